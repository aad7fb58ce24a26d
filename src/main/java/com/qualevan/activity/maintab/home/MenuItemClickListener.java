/*
 * Opens a screen for the tapped category of the home grid: each position from 0 to 7 starts a
 * different activity with the fragment's context, and any other position does nothing.
 */
package com.qualevan.activity.maintab.home;

import android.view.View;
import android.widget.AdapterView;

import com.qualevan.activity.FeiyangGPSActivity;
import com.qualevan.activity.cruise.Cruise_InfoList_Activity;
import com.qualevan.activity.free.TravelInfoList_FreeTravel_Activity;
import com.qualevan.activity.self.TravelInfoList_SelfDriving_Activity;
import com.qualevan.activity.strategy.Strategy_Destination_Activity;
import com.qualevan.activity.team.TeamTrip_Type_Activity;
import com.qualevan.activity.ticket.TicketsInfoListActivity;
import com.qualevan.activity.visa.VisaInfoListActivity;

import me.lib.logic.MyIntent;

/**
 * Menu list item click listener
 */
class MenuItemClickListener implements
		AdapterView.OnItemClickListener
{
	final HomeFragment fragment;

	MenuItemClickListener(HomeFragment homeFragment)
	{
		this.fragment = homeFragment;
	}

	/**
	 * pos is the grid cell index, so these branches must follow the order of the titles and icons
	 * in GroupMenuAdapter; moving a cell there without moving its branch here opens the wrong
	 * screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int pos, long id)
	{
		// 菜单列表 依次是
		if (pos == 0)
		{// 0跟团游 列表
			// Each branch below makes the same create-then-start call, with only the target class
			// changing.
			MyIntent.create(fragment.context,
					TeamTrip_Type_Activity.class).start();
		// 1=自助
		} else if (pos == 1)
		{
			MyIntent.create(fragment.context,
					TravelInfoList_FreeTravel_Activity.class).start();
		// 2=邮轮
		} else if (pos == 2)
		{
			MyIntent.create(
					fragment.context,
					Cruise_InfoList_Activity.class)
					.start();
		// 3=自驾游
		} else if (pos == 3)
		{
			MyIntent.create(
					fragment.context,
					TravelInfoList_SelfDriving_Activity.class)
					.start();
		// 4=GPS
		} else if (pos == 4)
		{
			MyIntent.create(
					fragment.context,
					FeiyangGPSActivity.class).start();
		// 5=门票
		} else if (pos == 5)
		{
			MyIntent.create(
					fragment.context,
					TicketsInfoListActivity.class).start();
		// 6=签证
		} else if (pos == 6)
		{
			MyIntent.create(
					fragment.context,
					VisaInfoListActivity.class).start();
		// 7=攻略
		} else if (pos == 7)
		{
			MyIntent.create(
					fragment.context,
					Strategy_Destination_Activity.class)
					.start();
		}
	}
}
