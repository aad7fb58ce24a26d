/*
 * Shows the "about" screen with a version label and rows that open the hotline dialog or a web
 * page. The layout comes from the @Layout annotation, and the xUtils @ViewInject and @OnClick
 * annotations bind the fields and handlers. onCreate relies on those injected fields already being
 * set once super.onCreate returns. The MultiClicker created in onCreate has to be unregistered in
 * onDestroy.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.AppEnv;
import com.qualevan.AppInfo;
import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.HotlineDialogAction;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import me.lib.fine.FineActivity;
import me.lib.fine.Layout;
import me.lib.logic.MultiClicker;

/**
 * 关于我们页面
 *
 */
@Layout(R.layout.activity_about)
public class AboutActivity extends FineActivity{

	@OnClick(R.id.ll_tel)
	public void ll_tel(View v){
		new HotlineDialogAction(context).show();
	}
	
	@OnClick(R.id.ll_web)
	public void ll_web(View v){
		// Opens the fixed address in whatever app handles ACTION_VIEW for an http Uri.
		Uri uri= Uri.parse("http://www.tour-agency.example/");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it); 
	}
	
	/**
	 * Does the same thing as ll_web, so both rows lead to the same page.
	 */
	@OnClick(R.id.ll_web2)
	public void ll_web2(View v ){
		Uri uri= Uri.parse("http://www.tour-agency.example/");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it); 
	}
	
	@ViewInject(R.id.ll_tel)
	LinearLayout telLayout;
	
	@ViewInject(R.id.ll_web)
	LinearLayout webLayout;
	
	@ViewInject(R.id.ll_web2)
	LinearLayout web2Layout;
	
	@ViewInject(R.id.text_version)
	TextView versionText;
	
	@ViewInject(R.id.ll_version)
	View versionLayout;
	
	@ViewInject(R.id.info2)
	TextView info2Text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		HeaderHelper header=new HeaderHelper(context);
		header.setTitle("关于我们");
		header.setBackVisible(true);
		
		// Builds a label of app name, "->", version name, then an engineering or release suffix
		// chosen by AppEnv.
		if(AppEnv.isEngineering())
			versionText.setText(this.getString(R.string.app_name)+"->"+AppInfo.getVersionName()+"     工程版");
		else
			versionText.setText(this.getString(R.string.app_name)+"->"+AppInfo.getVersionName()+"     正式版");
		
		// The clicker watches the version row with a 2000 duration, and AboutLogCallBack receives
		// its callback.
		clicker = new MultiClicker(versionLayout);
		clicker.setDuration(2000);
		clicker.register();
		clicker.setCallBack(new AboutLogCallBack(this));
		versionLayout.setOnClickListener(new AboutClickListener(this));
	}

	/**
	 * Set only in onCreate; onDestroy dereferences it, so onCreate must have run.
	 */
	private MultiClicker clicker;
	@Override
	protected void onDestroy() {
		clicker.unregister();
		super.onDestroy();
	}
}
