/*
 * Shows each destination bean as a grid cell with its title. The cell is marked activated when the
 * bean's isActive flag is set. The base adapter asks for the cell layout and a new holder, and the
 * holder fills its injected title view in loadData.
 */
package com.qualevan.activity.maintab.tab2.wdtm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.tab2.ActivityWdtmBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;
import me.lib.logic.LogUtil;

public class DestinationAdapter extends FineBaseAdapter<ActivityWdtmBean.WdtmDestinations>
{

	public DestinationAdapter(Context context)
	{
		super(context);

	}

	@Override
	public int getConvertViewId(int position)
	{
		return R.layout.wdtm_destination_item;
	}

	@Override
	public YunViewHolderInject<ActivityWdtmBean.WdtmDestinations> getNewHolder(int position)
	{
		return new DestinationHolder();
	}

	class DestinationHolder implements YunViewHolderInject<ActivityWdtmBean.WdtmDestinations>
	{
		@ViewInject(R.id.text1)
		TextView	titleView;

		@Override
		public void loadData(ActivityWdtmBean.WdtmDestinations t, int position, View convertView)
		{
			bind(t, position, convertView);
		}

		/**
		 * Both activated states are set explicitly, so the cell shows only this bean's flag and
		 * nothing left from an earlier bind. The load callback sets isActive to true for
		 * destinations already chosen.
		 */
		public void bind(ActivityWdtmBean.WdtmDestinations bean, int position, View convertView)
		{
			LogUtil.d("position", position);
			titleView.setText(bean.Title);
			if (bean.isActive)
			{
				convertView.setActivated(true);
			}
			else
			{
				convertView.setActivated(false);
			}
		}
	}
}
