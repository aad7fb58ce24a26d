package com.qualevan.activity.news;

import android.widget.RadioGroup;

/**
 * Moves the tab bar to the checked tab, using the checked button's id as the index. setTabs gives
 * each tab its position as id, so the two agree.
 */
class OnTabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	final TabBar	owner;

	OnTabCheckedListener(TabBar owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int index)
	{
		owner.selectedIndex = index;
		owner.animateTo(owner.selectedIndex);
	}
}
