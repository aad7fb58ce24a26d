/*
 * Implements the pull-to-refresh header by inflating one layout in the constructor and caching its
 * arrow, loading image, hint and time views. Every later call forwards to those cached views, so
 * they must exist in the layout under the ids looked up in initViews. The height is 60 dp, derived
 * from AppInfo.density.
 */
package com.qualevan.view.pulldown;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.AppInfo;

public class PullDownTopHeader implements PullDownHeader {
    private View headerView;
    private ImageView arrowImage;
    private ImageView loadingImage;
    private TextView hintText;
    private TextView timeText;
    private Context context;

    public PullDownTopHeader(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the view is not yet in any hierarchy when getHeaderView
        // hands it out.
        headerView = LayoutInflater.from(context).inflate(R.layout.pulldowm_refresh_top_item, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
        timeText = (TextView) headerView.findViewById(R.id.refresh_time);
        loadingImage = (ImageView) headerView.findViewById(R.id.anim_img);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public int getHeaderHeight() {
        // The result is truncated to an int: density 2.0 gives 120 px and density 2.625 gives 157
        // px.
        return (int) (AppInfo.density * 60f);
    }

    @Override
    public void setArrowVisibility(int visibility) {
        arrowImage.setVisibility(visibility);
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        loadingImage.setVisibility(visibility);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws; making
        // the image visible starts its frames.
        if (visibility == View.VISIBLE) {
            ((AnimationDrawable) loadingImage.getDrawable()).start();
        }
    }

    @Override
    public void setTimeVisibility(int visibility) {
        timeText.setVisibility(View.GONE);
    }

    @Override
    public void setHintText(String text) {
        hintText.setText(text);
    }

    @Override
    public void setTimeText(String text) {
        timeText.setText(text);
    }

    @Override
    public void clearArrowAnimation() {
        arrowImage.clearAnimation();
    }

    @Override
    public void playAnimation(Animation animation) {
    }

    @Override
    public void setStateAndAnimate(int state, boolean animate) {
    }

}
