package com.qualevan.activity.util;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One text of a product on a page of its own (zsh_CostActivity, zsh_lineActivity): asks
 * linetrip.ashx for the product ("Id") with the page's Type and shows one string field of "data".
 */
abstract class ProductTextActivity extends BaseDetailActivity
{
	public TextView titleText = null;
	public TextView contentText = null;
	public String title;

	public int type;
	private final int layout;
	private final String field;
	String text;

	ProductTextActivity(int layout, String title, int type, String field)
	{
		this.layout = layout;
		this.title = title;
		this.type = type;
		this.field = field;
	}

	/**
	 * The listener that finishes this page when its back arrow is clicked.
	 */
	protected abstract View.OnClickListener backListener();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData()
	{
		findViewById(R.id.iv_back).setOnClickListener(backListener());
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
		contentText.setText(text);
	}

	@Override
	protected void bindDetail()
	{
		try
		{
			JSONObject detail = detailJson.getJSONObject("data");
			text = detail.getString(field);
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
