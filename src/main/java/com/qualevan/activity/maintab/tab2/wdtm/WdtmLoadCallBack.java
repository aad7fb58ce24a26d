/*
 * Applies the loaded page bean to the fragment. It stores the bean, sets the header title, labels,
 * hint and button text, and binds the rule list. It then marks the destinations the user already
 * chose before handing the list to the grid adapter.
 */
package com.qualevan.activity.maintab.tab2.wdtm;

import com.qualevan.bean.tab2.ActivityWdtmBean;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class WdtmLoadCallBack extends BaseCallBack<ActivityWdtmBean>
{
	final WdtmFragment	fragment;

	WdtmLoadCallBack(WdtmFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onLoadSuccess(ActivityWdtmBean result)
	{
		bindBean(result);
	}

	public void bindBean(ActivityWdtmBean bean)
	{
		fragment.data = bean;
		ActivityWdtmBean.WdTitle titleBean = bean.data.WdTitle;
		fragment.titleBar.setTitle(titleBean.Title);
		fragment.titleLabel1.setText(titleBean.Label1Text);
		fragment.titleLabel2.setText(bean.data.WdTitle.Label2Text);
		fragment.demandInput.setHint( bean.data.WdTitle.Label2Hint);
		fragment.attendButton.setText(titleBean.AttentText);
		fragment.ruleAdapter.setData(bean.data.Rule);
		fragment.ruleContainer.setAdapter(fragment.ruleAdapter);
		ArrayList<ActivityWdtmBean.WdtmDestinations> dests = bean.data.Destinations;
		ActivityWdtmBean.Attend attend = bean.data.Attend;
		// IsAttend 1 means an earlier submission exists, so its demand text and the IDs in MddStr
		// are restored.
		if (attend.IsAttend == 1)
		{
			fragment.demandInput.setText(attend.Demand);
			fragment.attendButton.setText(titleBean.AttentText);
			// Each ID in MddStr flags the first destination whose ID equals it: "3,7" activates
			// destinations 3 and 7. IDs with no match are ignored.
			String[] ids = attend.MddStr.split(",");
			for (int i = 0, len = ids.length; i < len; i++)
			{
				for (ActivityWdtmBean.WdtmDestinations d : dests)
				{
					if (ids[i].equals(d.ID))
					{
						d.isActive = true;
						break;
					}
				}
			}
		}
		// Set after the flags, so the adapter binds cells with isActive already filled in.
		fragment.destinationAdapter.setData(dests);
	}
}
