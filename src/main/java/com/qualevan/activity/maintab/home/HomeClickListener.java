/*
 * Handles the home header's two buttons: the phone button opens the hotline dialog, and the sites
 * button posts a CloseMenuRunnable that toggles the side menu after this click is handled; other
 * views are ignored.
 */
package com.qualevan.activity.maintab.home;

import android.view.View;

import com.qualevan.R;
import com.qualevan.ui.common.HotlineDialogAction;

class HomeClickListener implements View.OnClickListener
{
	final HomeFragment fragment;

	HomeClickListener(HomeFragment homeFragment)
	{
		this.fragment = homeFragment;
	}

	@Override
	public void onClick(View v)
	{
		if (R.id.call_phone == v.getId())
		{// 打电话
			new HotlineDialogAction(fragment.context).show();
		} else if (R.id.sites_btn == v.getId())
		{
			// 打开分站选择菜单
			v.post(new CloseMenuRunnable(this));
		}
	}
}
