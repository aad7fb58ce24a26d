/*
 * Hosts a single fragment named in the launching intent, so a screen can be a fragment without its
 * own activity class. onCreate builds a FrameLayout with the mainPane id and reads the class name
 * from the FRAGMENT_NAME extra. It creates that class through its no-argument constructor by
 * reflection and adds it under the tag frag. startWith is the matching launcher that writes that
 * extra.
 */
package me.lib.fine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.qualevan.R;

import me.lib.logic.MyIntent;

/**
 * Activity-Fragment公共类
 * 将Fragment放入Activity中,复用单个Fragment,不用启动多个activity
 */
public class FineFragmentActivity  extends FragmentActivity
{
    public final static String FRAG_NAME="FRAGMENT_NAME";
    private FineFragmentActivity context; 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    { 
        // 设置布局 
        super.onCreate(savedInstanceState);
        context=this;
        FrameLayout rl=new FrameLayout(context); //还有可能是线性容器 
        rl.setId(R.id.mainPane);
        this.setContentView(rl);
        
        Intent intent = getIntent();        
        String fragment  = intent.getStringExtra(FRAG_NAME);
        
        // Any failure, such as a missing extra or a class without a public no-argument
        // constructor, is only printed, leaving the pane empty.
        try {
               Fragment instantiate = (Fragment) Class.forName(fragment).newInstance();
               FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
               ft.add(R.id.mainPane, instantiate, "frag");
               ft.commit();
        } catch (Exception e) { 
               e.printStackTrace(); 
        } 
        
    }
	public static void startWith(Context context,
			Class<? extends Fragment> fragmentClass) {
		MyIntent.create(context, FineFragmentActivity.class)
				.put(FRAG_NAME, fragmentClass.getName()).start();

	}  
 
}
