/*
 * Shows six tabbed text panels for one product, fetched by product id. initViews reads the "Id"
 * extra into label, onBeforeLoad builds a request to linetrip.ashx with that id and Type 2, and
 * bindDetail copies six strings from the response's data object into aboutInfo. onDataLoaded then
 * clicks the traffic tab so its text appears first. Every tab click resets all tabs to their plain
 * look, then highlights the clicked tab and puts its text into contentText. aboutInfo is shared by
 * bindDetail and the click listener, and while it is null every tab shows empty text.
 */
package com.qualevan.activity.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.model.ParamList;

import org.json.JSONException;
import org.json.JSONObject;

public class zsh_PromptActivity extends BaseDetailActivity

{
	public RelativeLayout trafficTab = null;
	public RelativeLayout tourTab = null;
	public RelativeLayout stayTab = null;
	public RelativeLayout diningTab = null;
	public RelativeLayout guideTab = null;
	public RelativeLayout buyTab = null;
	public ImageView trafficIcon = null;
	public ImageView browseIcon = null;
	public ImageView hotelIcon = null;
	public ImageView footIcon = null;
	public ImageView guideIcon = null;
	public TextView trafficText = null;
	public TextView browseText = null;
	public TextView hotelText = null;
	public TextView footText = null;
	public TextView guideText = null;
	public TextView contentText = null;
	public TextView titleText = null;
	public String title = null;

	/**
	 * Sent as the Type request parameter. onCreate sets it to 2, so the request carries the string
	 * "2".
	 */
	public int type = 0;
	/**
	 * Holds the six panel texts. It is null until bindDetail runs, so the click handler checks it
	 * before every read.
	 */
	PayInfo aboutInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate, so the field already holds 2 if any code run from the
		// base class reads it.
		this.type = 2;
		// The layout is set before super.onCreate, so its views already exist if the base class
		// looks any of them up.
		setContentView(R.layout.activity_prompt_for_zsh);
		super.onCreate(savedInstanceState);
		// Assigned before initData runs, because initData copies it into the header title view.
		this.title = "全透明提示";

		initViews();
		initData();
	}

	@Override
	protected void initData()
	{
		findViewById(R.id.iv_back).setOnClickListener(new PromptBackClickListener(this));

		this.trafficTab = (RelativeLayout) findViewById(R.id.rl_about_traffic);
		this.tourTab = (RelativeLayout) findViewById(R.id.rl_about_tour);
		this.stayTab = (RelativeLayout) findViewById(R.id.rl_about_stay);
		this.diningTab = (RelativeLayout) findViewById(R.id.rl_about_dining);
		this.guideTab = (RelativeLayout) findViewById(R.id.rl_about_guide);
		this.buyTab = (RelativeLayout) findViewById(R.id.rl_about_buy);

		this.titleText = (TextView) findViewById(R.id.tv_header_title);
		this.contentText = (TextView) findViewById(R.id.text_content);
		this.titleText.setText(this.title);

		this.trafficIcon = (ImageView) findViewById(R.id.image_traffic);
		this.browseIcon = (ImageView) findViewById(R.id.image_browse);
		this.hotelIcon = (ImageView) findViewById(R.id.image_hotel);
		this.footIcon = (ImageView) findViewById(R.id.image_foot);
		this.guideIcon = (ImageView) findViewById(R.id.image_guide);

		this.trafficText = (TextView) findViewById(R.id.text_traffic);
		this.browseText = (TextView) findViewById(R.id.text_browse);
		this.hotelText = (TextView) findViewById(R.id.text_hotel);
		this.footText = (TextView) findViewById(R.id.text_foot);
		this.guideText = (TextView) findViewById(R.id.text_guide);

		// Each tab gets its own listener instance. All of them run the same switch on the clicked
		// view's id.
		this.trafficTab.setOnClickListener(new AboutTabClickListener());
		this.tourTab.setOnClickListener(new AboutTabClickListener());
		this.stayTab.setOnClickListener(new AboutTabClickListener());
		this.diningTab.setOnClickListener(new AboutTabClickListener());
		this.guideTab.setOnClickListener(new AboutTabClickListener());
		this.buyTab.setOnClickListener(new AboutTabClickListener());
	}

	/**
	 * Puts every tab back to the unselected look. The buy tab has no icon or label view, so only
	 * its background is reset; the other five tabs also get black text and their plain icons. The
	 * click handler calls this first, so only one tab is highlighted at a time.
	 */
	public void resetTabColors()
	{
		this.trafficTab.setBackgroundResource(R.color.main_background);
		this.tourTab.setBackgroundResource(R.color.main_background);
		this.stayTab.setBackgroundResource(R.color.main_background);
		this.diningTab.setBackgroundResource(R.color.main_background);
		this.guideTab.setBackgroundResource(R.color.main_background);
		this.buyTab.setBackgroundResource(R.color.main_background);

		this.trafficText.setTextColor(getResources().getColor(R.color.black));
		this.browseText.setTextColor(getResources().getColor(R.color.black));
		this.hotelText.setTextColor(getResources().getColor(R.color.black));
		this.footText.setTextColor(getResources().getColor(R.color.black));
		this.guideText.setTextColor(getResources().getColor(R.color.black));

		this.trafficIcon.setImageResource(R.drawable.about_traffic);
		this.browseIcon.setImageResource(R.drawable.about_browse);
		this.hotelIcon.setImageResource(R.drawable.about_hotel);
		this.footIcon.setImageResource(R.drawable.about_foot);
		this.guideIcon.setImageResource(R.drawable.about_guide);
	}

	class AboutTabClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// Any exception is swallowed. While aboutInfo is still null the content text is cleared.
			// Steps already done before the throw, such as the reset and the new background, stay
			// applied.
			try
			{
				resetTabColors();
				switch (view.getId())
				{
				case R.id.rl_about_traffic:
					trafficTab.setBackgroundResource(R.color.bgcolor);
					trafficIcon.setImageResource(R.drawable.about_traffic_click);
					// The + "" turns the getter's value into a String. If the value is null, Java
					// string concatenation turns it into the four-letter text "null".
					contentText.setText(aboutInfo == null ? "" : aboutInfo.getText1() + "");
					trafficText.setTextColor(getResources().getColor(R.color.red));
					break;
				case R.id.rl_about_tour:
					tourTab.setBackgroundResource(R.color.bgcolor);
					browseIcon.setImageResource(R.drawable.about_browse_click);
					contentText.setText(aboutInfo == null ? "" : aboutInfo.getText4() + "");
					browseText.setTextColor(getResources().getColor(R.color.red));
					break;
				case R.id.rl_about_stay:
					stayTab.setBackgroundResource(R.color.bgcolor);
					hotelIcon.setImageResource(R.drawable.about_hotel_click);
					contentText.setText(aboutInfo == null ? "" : aboutInfo.getText2() + "");
					hotelText.setTextColor(getResources().getColor(R.color.red));
					break;
				case R.id.rl_about_dining:
					diningTab.setBackgroundResource(R.color.bgcolor);
					footIcon.setImageResource(R.drawable.about_foot_click);
					contentText.setText(aboutInfo == null ? "" : aboutInfo.getText3() + "");
					footText.setTextColor(getResources().getColor(R.color.red));
					break;
				case R.id.rl_about_guide:
					guideTab.setBackgroundResource(R.color.bgcolor);
					guideIcon.setImageResource(R.drawable.about_guide_click);
					contentText.setText(aboutInfo == null ? "" : aboutInfo.getText5() + "");
					guideText.setTextColor(getResources().getColor(R.color.red));
					break;
				// The buy tab has only a background to highlight, because it has no icon or label
				// view.
				case R.id.rl_about_buy:
					buyTab.setBackgroundResource(R.color.bgcolor);
					contentText.setText(aboutInfo == null ? "" : aboutInfo.getText6() + "");
					break;
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	protected void onDataLoaded()
	{
		// Simulates a tap on the traffic tab. After the data is bound, that tab is highlighted and
		// Text1 is shown without any user input.
		trafficTab.performClick();
	}

	@Override
	protected void bindDetail()
	{
		try
		{
			// Mapping of keys to texts: AboutTraffic to 1, AboutQuarter to 2, AboutEatery to 3,
			// AboutVisit to 4, AboutDragoman to 5 and AboutBuy to 6. These match the traffic,
			// stay, dining, tour, guide and buy tabs in the click handler.
			JSONObject detail = detailJson.getJSONObject("data");
			// aboutInfo is created before the reads. If a later key is missing, getString throws,
			// the catch logs the error, and aboutInfo keeps only the fields set before that key.
			aboutInfo = new PayInfo();
			aboutInfo.setText1(detail.getString("AboutTraffic"));
			aboutInfo.setText2(detail.getString("AboutQuarter"));
			aboutInfo.setText4(detail.getString("AboutVisit"));
			aboutInfo.setText5(detail.getString("AboutDragoman"));
			aboutInfo.setText3(detail.getString("AboutEatery"));
			aboutInfo.setText6(detail.getString("AboutBuy"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onBeforeLoad()
	{
		// Asks for product ProductID = label with Type = "2".
		requestUrl = com.qualevan.config.ApiUrls.BASE_URL + "Get/linetrip.ashx";
		requestParams = new ParamList();
		requestParams.addItem("ProductID", label);
		requestParams.addItem("Type", String.valueOf(type));
	
	}

	@Override
	protected void initViews()
	{
		// If the intent has no "Id" extra, getStringExtra returns null and the toString call
		// throws a NullPointerException inside onCreate.
		label = getIntent().getStringExtra("Id").toString();
	
	}

}
