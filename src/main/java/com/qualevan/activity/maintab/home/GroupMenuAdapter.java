/*
 * Supplies the eight fixed cells of the home category grid: each cell shows the title and the icon
 * at its position in two parallel arrays, and the item value itself is never read.
 */
package com.qualevan.activity.maintab.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBitmap;
import me.lib.fine.FineStaticAdapter;

public class GroupMenuAdapter extends FineStaticAdapter<Integer>
{
	/**
	 * Titles and icons must keep the same length and order, and index i must match the branch for
	 * pos i in MenuItemClickListener.
	 */
	String[] titles = new String[] { "跟团游", "自助游", "邮轮", "自驾游", "海报",
			"门票", "签证", "攻略" };
	int[] icons = new int[] { R.drawable.group1, R.drawable.group2,
			R.drawable.group3, R.drawable.group4, R.drawable.group5,
			R.drawable.group6, R.drawable.group7, R.drawable.group8 };

	public GroupMenuAdapter(Context context)
	{
		super(context);
		// The row count comes from the titles array, so it is 8.
		setCount(titles.length);
	}

	@Override
	public int getConvertViewId(int position)
	{
		return R.layout.group_menu_cell;
	}

	@Override
	public YunViewHolderInject<Integer> getNewHolder(int position)
	{
		return new GroupMenuHolder();
	}

	class GroupMenuHolder implements YunViewHolderInject<Integer>
	{
		@ViewInject(R.id.img)
		ImageView icon;

		@ViewInject(R.id.text)
		TextView title;

		@Override
		public void loadData(Integer itemData, int position, View view)
		{
			bindView(itemData, position, view);
		}

		public void bindView(Integer home, int position, View view)
		{
			title.setText(titles[position]);
			FineBitmap.display(icon, icons[position]);
		}
	}
}
