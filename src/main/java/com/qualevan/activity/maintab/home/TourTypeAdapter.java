/*
 * Binds NewHead.TourType items into the same cell layout as the category grid: the caption comes
 * from a fixed title array by position, and the icon is loaded from the item's Pic with a
 * placeholder config made once in the constructor.
 */
package com.qualevan.activity.maintab.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.main.NewHead;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;

public class TourTypeAdapter extends FineBaseAdapter<NewHead.TourType>
{
	String[] titles = new String[] { "跟团游", "自助游", "邮轮", "自驾游", "海报",
			"门票", "签证", "攻略" };
	private BitmapDisplayConfig displayConfig;

	public TourTypeAdapter(Context context)
	{
		super(context);
		displayConfig = FineBitmap.getBitmapDisplayConfig(context,
				R.drawable.group_menu_load);
	}

	@Override
	public int getConvertViewId(int position)
	{
		return R.layout.group_menu_cell;
	}

	@Override
	public YunViewHolderInject<NewHead.TourType> getNewHolder(int position)
	{
		return new TourTypeHolder();
	}

	class TourTypeHolder implements YunViewHolderInject<NewHead.TourType>
	{
		@ViewInject(R.id.img)
		ImageView icon;

		@ViewInject(R.id.text)
		TextView title;

		@Override
		public void loadData(NewHead.TourType itemData, int position, View view)
		{
			bindView(itemData, position, view);
		}

		public void bindView(NewHead.TourType data, int position, View view)
		{
			// Only Pic is read from the item; the caption is looked up by position, so the list
			// must hold at most eight items, one per title.
			title.setText(titles[position]);
			FineBitmap.display(icon, data.Pic, displayConfig);
		}
	}
}
