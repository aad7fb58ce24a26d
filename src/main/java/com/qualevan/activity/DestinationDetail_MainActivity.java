/*
 * Hosts the destination section pages as child activities inside a ViewPager, with a scrolling row
 * of five tabs and a sliding indicator kept in step with the pager. onCreate reads Type, GaddrID
 * and Title, builds seven pages (blank, five child activities each given GaddrID, blank) and opens
 * the page whose index is Type. Checking a tab moves the pager, animates the indicator and scrolls
 * the tab row. Swiping to a page clicks the matching tab, and the blank edge pages bounce back to
 * pages 1 and 5. A LocalActivityManager forwards this activity's lifecycle to the children.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualevan.R;

import java.util.ArrayList;

public class DestinationDetail_MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    private ImageView backButton;
    private TextView titleView;
    private RadioGroup tabGroup;
    private RadioButton tabButton1;
    private RadioButton tabButton2;
    private RadioButton tabButton3;
    private RadioButton tabButton4;
    private RadioButton tabButton5;
    private ImageView indicatorView;
    HorizontalScrollView tabScroll;
    /**
     * The indicator's x position, equal to the dimension of the tab last checked. Each indicator
     * animation starts from this value.
     */
    float indicatorOffset;

    private ViewPager pager;
    private ArrayList<View> pageViews;

    public ProgressDialog loadingDialog = null;

    private String type;
    private String gaddrId;
    private String title;

    private LocalActivityManager activityManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_detail_main);

        // true selects single mode, where at most one child activity is resumed at a time.
        // dispatchCreate hands the saved state to the children.
        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(savedInstanceState);

        type = getIntent().getExtras().getString("Type");
        gaddrId = getIntent().getExtras().getString("GaddrID");
        title = getIntent().getExtras().getString("Title");

        // initViews must run first, because it finds the pager that initPages gives an adapter and
        // that the next two calls use.
        initViews();
        initPages();
        bindListeners();
        // Type must be a decimal string, or Integer.valueOf throws. Listeners are bound before
        // this call so that selecting the starting page can reach TabPageChangeListener and check
        // the matching tab.
        pager.setCurrentItem(Integer.valueOf(type));
        new DestinationMainScrollTask(this).execute();
    }

    private void initPages() {
        pageViews = new ArrayList<View>();

        // Blank pages 0 and 6 pad the ends. Pages 1 to 5 are summary, delicacy, traffic, shopping
        // and notes, matching tabs btn1 to btn5.
        pageViews.add(getLayoutInflater().inflate(R.layout.activity_default, null));

        Intent summaryIntent = new Intent(this, DestinationDetail_Summary_Activity.class);
        summaryIntent.putExtra("GaddrID", gaddrId);
        // Each child activity is keyed in the manager by the id string and receives the
        // destination id as its GaddrID extra.
        pageViews.add(startChildView("summary_info", summaryIntent));

        Intent delicacyIntent = new Intent(this, DestinationDetail_Delicacy_Activity.class);
        delicacyIntent.putExtra("GaddrID", gaddrId);
        pageViews.add(startChildView("delicacy_info", delicacyIntent));

        Intent trafficIntent = new Intent(this, DestinationDetail_Traffic_Activity.class);
        trafficIntent.putExtra("GaddrID", gaddrId);
        pageViews.add(startChildView("traffic_info", trafficIntent));

        Intent shoppingIntent = new Intent(this, DestinationDetail_Shopping_Activity.class);
        shoppingIntent.putExtra("GaddrID", gaddrId);
        pageViews.add(startChildView("shopping_info", shoppingIntent));

        Intent notesIntent = new Intent(this, DestinationDetail_Notes_Activity.class);
        notesIntent.putExtra("GaddrID", gaddrId);
        pageViews.add(startChildView("notes_info", notesIntent));

        pageViews.add(getLayoutInflater().inflate(R.layout.activity_default, null));

        pager.setAdapter(new PageViewAdapter());
    }

    /**
     * 页面滑动管理器设置
     */
    private class PageViewAdapter extends PagerAdapter {

        /**
         * All pages are built once up front. destroyItem only detaches a view, so instantiateItem
         * can add the same view back later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return pageViews.size(); // 返回页面数量
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // 添加page
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so comparing identity is enough here.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state of its own.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * RadioGroup状态切换
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // cur starts at 1, so an id matching no case leaves the pager on page 1.
        int cur = 1;
        TranslateAnimation ta = null;
        AnimationSet as = new AnimationSet(true);
        Log.i("zj", "checkedid=" + checkedId);
        switch (checkedId) {
            case R.id.btn1:
                ta = new TranslateAnimation(indicatorOffset, getResources().getDimension(R.dimen.rdo1), 0, 0); // 设置位移动画的属性
                cur = 1;
                break;

            case R.id.btn2:
                ta = new TranslateAnimation(indicatorOffset, getResources().getDimension(R.dimen.rdo2), 0, 0); // 设置位移动画的属性
                cur = 2;
                break;

            case R.id.btn3:
                ta = new TranslateAnimation(indicatorOffset, getResources().getDimension(R.dimen.rdo3), 0, 0); // 设置位移动画的属性
                cur = 3;
                break;

            case R.id.btn4:
                ta = new TranslateAnimation(indicatorOffset, getResources().getDimension(R.dimen.rdo4), 0, 0); // 设置位移动画的属性
                cur = 4;
                break;

            case R.id.btn5:
                ta = new TranslateAnimation(indicatorOffset, getResources().getDimension(R.dimen.rdo5), 0, 0); // 设置位移动画的属性
                cur = 5;
                break;
        }

        // fillAfter keeps the indicator at its end position after the 100 ms run, so the next
        // animation can start from indicatorOffset.
        as.addAnimation(ta);
        as.setFillBefore(false);
        as.setFillAfter(true);
        as.setDuration(100);
        indicatorView.startAnimation(as);
        // The pager and tab listeners call each other. The chain stops because setCurrentItem on
        // the current page and performClick on an already checked RadioButton change nothing.
        pager.setCurrentItem(cur);

        // Recomputed from the tab that is now checked, as the start point of the next animation.
        indicatorOffset = computeIndicatorOffset();

        // Scrolls so the checked tab sits about one tab in from the left. For example, with rdo2
        // at 80px and rdo4 at 240px, checking tab 4 scrolls to 160. The negative value tab 1 can
        // give is clamped to 0 by the scroll view.
        tabScroll.smoothScrollTo((int) indicatorOffset - (int) getResources().getDimension(R.dimen.rdo2), 0);
    }

    final float computeIndicatorOffset() {

        // Stays 0 when no tab is checked.
        float offset = 0;
        if (tabButton1.isChecked()) {
            offset = getResources().getDimension(R.dimen.rdo1);
        } else if (tabButton2.isChecked()) {
            offset = getResources().getDimension(R.dimen.rdo2);
        } else if (tabButton3.isChecked()) {
            offset = getResources().getDimension(R.dimen.rdo3);
        } else if (tabButton4.isChecked()) {
            offset = getResources().getDimension(R.dimen.rdo4);
        } else if (tabButton5.isChecked()) {
            offset = getResources().getDimension(R.dimen.rdo5);
        }

        return offset;
    }

    private void bindListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        pager.setOnPageChangeListener(new TabPageChangeListener());
    }

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new DestinationMainCloseListener(this));

        titleView = (TextView) findViewById(R.id.tv_header_title);
        titleView.setText(title);

        tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
        tabButton1 = (RadioButton) findViewById(R.id.btn1);
        tabButton2 = (RadioButton) findViewById(R.id.btn2);
        tabButton3 = (RadioButton) findViewById(R.id.btn3);
        tabButton4 = (RadioButton) findViewById(R.id.btn4);
        tabButton5 = (RadioButton) findViewById(R.id.btn5);
        loadingDialog = new ProgressDialog(this);

        indicatorView = (ImageView) findViewById(R.id.img1);
        tabScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

        pager = (ViewPager) findViewById(R.id.pager);
    }

    /**
     * 页面状态切换
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int state) {

            // state is the index of the newly selected page.
            switch (state) {
                case 1:
                    tabButton1.performClick();
                    break;
                case 2:
                    tabButton2.performClick();
                    break;
                case 3:
                    tabButton3.performClick();
                    break;
                case 4:
                    tabButton4.performClick();
                    break;
                case 5:
                    tabButton5.performClick();
                    break;
                case 0:
                    // The blank edge pages are never left showing: page 0 bounces to page 1, and
                    // page 6 to page 5.
                    pager.setCurrentItem(1);
                    break;
                case 6:
                    pager.setCurrentItem(5);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int value) {
        }

    }

    private View startChildView(String id, final Intent intent) {
        System.out.println("getView");
        final String id2 = id;
        // Starts the child activity under the given id; the decor view of the returned window
        // becomes the page view.
        activityManager.startActivity(id, intent);
        return activityManager.startActivity(id2, intent).getDecorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume, pause and destroy keeps the child activities in step with this host.
        // isFinishing tells the children whether the host is going away for good.
        activityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityManager.dispatchDestroy(isFinishing());
    }

    @Override
    public void onBackPressed() {
        System.out.println("back");
        super.onBackPressed();
    }
}
