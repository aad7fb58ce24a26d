/*
 * Fetches a destination's summary text and shows it in a single TextView: the request carries Type
 * "1" and the GaddrID from the intent, bindDetail keeps the response's "Intro" string, and
 * onDataLoaded displays it.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationDetail_Summary_Activity extends BaseDetailActivity
{

	private TextView summaryView;
	private String gaddrId;
	private String intro;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_strategy_summary);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData()
	{
		summaryView = (TextView)findViewById(R.id.tv_summary);
		
	}

	@Override
	protected void onDataLoaded()
	{
		// If parsing failed, intro stays null and the TextView is set to null.
		summaryView.setText(intro);
	}

	@Override
	protected void bindDetail()
	{
		try
		{
			JSONObject dataObj = detailJson.getJSONObject("data");
			// Only this one string is taken from the "data" object, and any other fields are
			// ignored.
			intro = dataObj.getString("Intro");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onBeforeLoad()
	{
		requestUrl = ApiUrls.GADDR_INFO_URL;
		requestParams = new ParamList();
		requestParams.addItem("Type", "1");
		requestParams.addItem("GaddrID", gaddrId);
	}

	@Override
	protected void initViews()
	{
		gaddrId = getIntent().getStringExtra("GaddrID");
	}

}
