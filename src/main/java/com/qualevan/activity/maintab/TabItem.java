/*
 * Describes one tab and builds its indicator view once, in the constructor: an inflated layout
 * holding the icon and the title, whose text colour is a state list made from the theme's main
 * colour and secondary font colour.
 */
package com.qualevan.activity.maintab;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.ui.common.ThemeColors;

import me.lib.logic.MyColorState;
import me.lib.logic.MyShadow;

public class TabItem
{
	public String title;
	public String tag;
	public Class<?> targetClass;
	public View view;
	public int iconRes;
	public ColorStateList colorList;
	private Activity activity;

	public TabItem(Activity activity, String title, int iconRes,
			Class<?> targetClass)
	{
		this.activity = activity;
		this.title = title;
		this.targetClass = targetClass;
		// The tag is the title, so two tabs with the same title would share one tag.
		this.tag = title;
		int mainColor = ThemeColors.getInstance().mainColor;
		colorList = MyColorState.createSelectColorStateList(mainColor,
				ThemeColors.getInstance().fontColorSecondary);
		// Must be set before buildView on the next line, which reads iconRes, title and colorList.
		this.iconRes = iconRes;
		view = buildView();
	}

	public View getView()
	{
		return view;
	}

	/** 创建一个TabView */
	private View buildView()
	{
		// 创建并获取Tab的View

		View Indicator = activity.getLayoutInflater().inflate(
				R.layout.tab_item_view, null);
		ImageView img = (ImageView) Indicator
				.findViewById(R.id.imageview);
		TextView text = (TextView) Indicator
				.findViewById(R.id.textview);
		img.setImageResource(iconRes);
		text.setText(title);
		// 设置文字颜色
		text.setTextColor(colorList);
		MyShadow.makeDefaultShadow(text);
		return Indicator;
	}
}
