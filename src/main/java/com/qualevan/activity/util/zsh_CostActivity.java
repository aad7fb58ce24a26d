package com.qualevan.activity.util;

import android.os.Bundle;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a product's cost explanation (费用说明). Same endpoint as the itinerary and tips pages,
 * asked with Type 1; the text is the FeeService field of "data".
 */
public class zsh_CostActivity extends BaseDetailActivity
{
	public TextView titleText = null;
	public TextView contentText = null;
	public String title = "费用说明";

	public int type = 1;
	String costText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_cost_for_zsh);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData()
	{
		findViewById(R.id.iv_back).setOnClickListener(new CostBackClickListener(this));
		this.titleText = (TextView) findViewById(R.id.tv_header_title);
		this.titleText.setText(this.title);
		this.contentText = (TextView) findViewById(R.id.text_content);
	}

	/**
	 * Runs on the UI thread once bindDetail has read the text.
	 */
	@Override
	protected void onDataLoaded()
	{
		contentText.setText(costText);
	}

	@Override
	protected void bindDetail()
	{
		try
		{
			JSONObject detail = detailJson.getJSONObject("data");
			costText = detail.getString("FeeService");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onBeforeLoad()
	{
		requestUrl = ApiUrls.BASE_URL + "Get/linetrip.ashx";
		requestParams = new ParamList();
		requestParams.addItem("ProductID", label);
		requestParams.addItem("Type", String.valueOf(type));
	}

	@Override
	protected void initViews()
	{
		// The caller must supply an "Id" string extra.
		label = getIntent().getStringExtra("Id").toString();
	}

}
