package com.qualevan.activity.util;

import android.view.View;

import com.qualevan.R;

/**
 * Shows a product's route recommendation (线路推荐). Same endpoint as the itinerary, cost and
 * tips pages, asked with Type 3; the text is the Features field of "data".
 */
public class zsh_lineActivity extends ProductTextActivity
{
	public zsh_lineActivity()
	{
		super(R.layout.activity_line_for_zsh, "线路推荐", 3, "Features");
	}

	@Override
	protected View.OnClickListener backListener()
	{
		return new LineFinishListener(this);
	}

}
