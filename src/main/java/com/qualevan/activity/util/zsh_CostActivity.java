package com.qualevan.activity.util;

import android.view.View;

import com.qualevan.R;

/**
 * Shows a product's cost explanation (费用说明). Same endpoint as the itinerary and tips pages,
 * asked with Type 1; the text is the FeeService field of "data".
 */
public class zsh_CostActivity extends ProductTextActivity
{
	public zsh_CostActivity()
	{
		super(R.layout.activity_cost_for_zsh, "费用说明", 1, "FeeService");
	}

	@Override
	protected View.OnClickListener backListener()
	{
		return new CostBackClickListener(this);
	}

}
