/*
 * Toggles a tapped destination cell's activated state, and unchecking any cell also clears the
 * select-all box. Only the view changes here, not the bean's isActive flag.
 */
package com.qualevan.activity.maintab.tab2.wdtm;

import android.view.View;
import android.widget.AdapterView;

class DestinationItemClickListener implements AdapterView.OnItemClickListener
{
	final WdtmFragment	fragment;

	DestinationItemClickListener(WdtmFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		if (v.isActivated())
		{
			v.setActivated(false);
			if (fragment.selectAllBox.isSelected())
				fragment.selectAllBox.setSelected(false);
		}
		else
		{
			v.setActivated(true);
		}
	}
}
