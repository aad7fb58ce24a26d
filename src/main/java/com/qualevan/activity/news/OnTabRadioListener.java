package com.qualevan.activity.news;

import android.widget.RadioGroup;

/**
 * Same as OnTabCheckedListener, but registered by the View-based TabBar constructor. The checked
 * button's id, equal to its position when tabs come from setTabs, becomes the selected index.
 */
class OnTabRadioListener implements RadioGroup.OnCheckedChangeListener
{
	final TabBar	owner;

	OnTabRadioListener(TabBar owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		owner.selectedIndex = checkedId ;
		owner.animateTo(owner.selectedIndex);
	}
}
