/*
 * Horizontal scrolling tab strip with a sliding indicator under the selected tab. setTabs sizes
 * the tabs and adds one view per news type. Checking a tab reaches animateTo through the group
 * listener, which slides the indicator, notifies the OnTabSelectListener and scrolls the strip;
 * recoloring follows when the animation ends. selectedIndex, indicatorOffset and tabWidth are
 * shared by all these steps.
 */
package com.qualevan.activity.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.AppInfo;
import com.qualevan.R;
import com.qualevan.bean.news.NewsListBean;
import com.qualevan.ui.common.ThemeColors;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import me.lib.logic.MyShadow;

public class TabBar
{

	@ViewInject(R.id.radioGroup)
	RadioGroup				radioGroup;
	@ViewInject(R.id.img1)
	ImageView				indicator;
	@ViewInject(R.id.divider)
	View					divider;
	
	@ViewInject(R.id.horizontalScrollView)
	HorizontalScrollView 	scrollView;
	/** 当前选中tab的序号  */
	int selectedIndex = 0;
	OnTabSelectListener		listener;
	/**
	 * Tab views in insertion order; a view's list position is the tab index used by refreshColors
	 * and clickTab.
	 */
	ArrayList<TextView>		tabViews	= new ArrayList<TextView>();
	Animator.AnimatorListener animatorListener = new TabAnimatorListener(this );
	private LayoutInflater	inflater;
	private int selectedColor;
	private int unselectedColor;
	private int tabWidth;
	/**
	 * Indicator's translationX after the last animateTo, used as the start value of the next
	 * animation.
	 */
	private float indicatorOffset;

	public TabBar(Activity activity)
	{
		ViewUtils.inject(this, activity);
		inflater = activity.getLayoutInflater();
		selectedColor = activity.getResources().getColor(R.color.main_color);
		unselectedColor = activity.getResources().getColor(R.color.font_color_2);
		// Four tabs fill the screen width; setTabs widens them when there are fewer.
		tabWidth = AppInfo.screenWidth/4;
		indicator.getLayoutParams().width =  tabWidth ;
		radioGroup.setOnCheckedChangeListener(new OnTabCheckedListener(this));
	}
	/**
	 * This constructor leaves tabWidth at 0, so setTabs must run before tabs are laid out or the
	 * indicator is moved.
	 */
	public TabBar(View parent)
	{
		ViewUtils.inject(this, parent);
		inflater = LayoutInflater.from(parent.getContext());
		selectedColor = ThemeColors.getInstance().mainColor ;
		unselectedColor = ThemeColors.getInstance().fontColorSecondary ;
		radioGroup.setOnCheckedChangeListener(new OnTabRadioListener(this));
	}
	

	public void addTab(NewsTypeTab tab)
	{
		// Inflated without a parent, so the view has no layout params until addView; that is why
		// the width is set after adding.
		TextView item = (TextView) inflater.inflate(R.layout.z_radiobutton,null);
		item.setText(tab.title);
		item.setId(tab.id);
		tabViews.add(item);
		MyShadow.makeDefaultShadow(item);
		radioGroup.addView(item);
		item.getLayoutParams().width = tabWidth;
	}


	final void refreshColors()
	{
		int size = tabViews.size();
		TextView txt;
		for (int i = 0; i < size; i++)
		{
			// An index outside 0..size-1 leaves every tab in the unselected color.
			if (selectedIndex == i)
			{
				txt = tabViews.get(selectedIndex);
				txt.setTextColor(selectedColor);
			}
			else
			{
				tabViews.get(i).setTextColor(unselectedColor);
			}
		}
	}
	public interface OnTabSelectListener
	{
		void onTabSelected(int index);
	}

	public void setSelection(int index)
	{
		selectedIndex = index;
		refreshColors();
		// Resets the remembered offset and the scroll, so the next animateTo slides from the first
		// tab's position. The indicator's current translation is not changed here.
		indicatorOffset = 0;
		scrollView.smoothScrollTo(0,0);
	}
	
	public void clickTab(int index)
	{
		TextView v = tabViews.get(index);
		// Simulates a tap, which goes through the tab's own click handling and, when that checks
		// the button, the group listener.
		v.performClick();
	}

	public void setOnTabSelectListener(OnTabSelectListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 开始滑动动画 
	 * @param position
	 */
	public void animateTo(int position)
	{
		this.selectedIndex = position;
		float value = computeIndicatorX();
		// Slides from indicatorOffset to selectedIndex*tabWidth over 200 ms.
		ObjectAnimator ani = ObjectAnimator.ofFloat(indicator,"translationX", new float[]{indicatorOffset, value});
		ani.setDuration(200L);
		ani.addListener(animatorListener);
		ani.start();
		if (listener != null)
		{
			listener.onTabSelected(position);
		}
		indicatorOffset = value;
		// Scrolls so the tab before the selected one sits at the left edge. With tabWidth 270 and
		// index 3, the indicator moves to 810 and the strip scrolls to 540.
		scrollView.smoothScrollTo( (int)indicatorOffset-tabWidth,0);
	}

	private float computeIndicatorX()
	{
		return selectedIndex*tabWidth;
	}

	public void setTabs(ArrayList<NewsListBean.NewsType> titles)
	{
		int size = titles.size();
		// An empty list resizes nothing and adds no tabs.
		if (size > 0)
		{
			// Width is a quarter of the screen for more than four tabs and an even share
			// otherwise. A 1080-pixel screen gives 360 each for 3 tabs, and 270 each for 6 tabs,
			// which then scroll.
			if (size > 4)
			{
				tabWidth = AppInfo.screenWidth / 4;
			}
			else
			{
				tabWidth = AppInfo.screenWidth / size;
			}
			indicator.getLayoutParams().width = tabWidth;
			divider.getLayoutParams().width = AppInfo.screenWidth;
		}
		NewsTypeTab bean;
		for (int i = 0; i < size; i++)
		{
			bean = new NewsTypeTab();
			// The id equals the position, so the listeners can read the checked id as the index.
			bean.id = i;
			bean.title = titles.get(i).Title;
			addTab(bean);
		}
	}
}
