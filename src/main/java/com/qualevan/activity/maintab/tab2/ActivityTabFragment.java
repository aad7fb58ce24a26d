package com.qualevan.activity.maintab.tab2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.qualevan.R;
import com.qualevan.activity.photo.PhotoListActivity;
import com.qualevan.ui.common.HeaderHelper;

import me.lib.fine.FineFragment;
import me.lib.fine.Layout;

/**
 * 活动 tab: holds PromotionFragment in its pane. The list's header button opens WdtmFragment
 * (优惠特卖) in its own screen, whose back button closes that screen; 照片墙 on the header's left
 * opens the photo wall.
 */
@Layout(R.layout.main_framelayout)
public class ActivityTabFragment extends FineFragment {

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        tx.add(R.id.mainPane, new PromotionFragment(), "frag");
        tx.commit();
    }

    /**
     * The child transaction has run by now, so the list's header is inside this view.
     */
    @Override
    public void onStart() {
        super.onStart();
        new HeaderHelper(view).setSubmitButton("优惠特卖", new WdtmClickListener(this));
    }

    @OnClick(R.id.left_button)
    public void openPhotoWall(View v) {
        startActivity(new Intent(context, PhotoListActivity.class));
    }
}
