/*
 * Shows a product's introduction tab from the "jsonDetail" argument. onCreateView reads the
 * argument, binds views, parses the first detail object and fills the text fields, in that order:
 * parseDetail needs jsonDetail, and showDetail needs both views and parsed values. The "Introduce"
 * text of each "Graphic" entry is collected into graphicIntroList and passed to
 * Detail_Pic_Intro_Activity when the picture area is tapped. On resume it sends message 0 to the
 * host's scrollHandler.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.self.TravelDetail_SelfDActivity_zsh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntroduceFragment extends Fragment
{

	private View rootView = null;
	private String jsonDetail = null;

	private TextView introTv1;
	private TextView introTv2;
	private TextView introTv3;
	private TextView introTv4;

	private LinearLayout titleLayout1 = null;
	private LinearLayout picLayout = null;
	private TextView introContentText = null;

	private TextView intro3ContentText = null;
	
	private LinearLayout titleLayout4 = null;
	private LinearLayout titleLayout3 = null;

	private List<Map<String, Object>> introList = null;

	private String introduce = null;
	private String introText = null;
	private String address = null;

	private ArrayList<String> graphicIntroList = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.activity_detail_introduce,
				container, false);

		readArguments();

		initViews();

		parseDetail();
		
		showDetail();

		return rootView;
	}

	@Override
	public void onResume()
	{
		System.out.println("onResume");

		// The host must be TravelDetail_SelfDActivity_zsh, otherwise this cast throws
		// ClassCastException.
		TravelDetail_SelfDActivity_zsh host = (TravelDetail_SelfDActivity_zsh) getActivity();
		host.scrollHandler.sendEmptyMessage(0);

		super.onResume();
	}

	private void readArguments()
	{
		Bundle args = getArguments();

		// If no arguments were set, getArguments() returns null and this line throws.
		jsonDetail = args.getString("jsonDetail");

	}

	private void initViews()
	{
		introTv1 = (TextView) rootView.findViewById(R.id.tv_intro1);
		introTv2 = (TextView) rootView.findViewById(R.id.tv_intro2);
		introTv3 = (TextView) rootView.findViewById(R.id.tv_intro3);
		introTv4 = (TextView) rootView.findViewById(R.id.tv_intro4);

		titleLayout1 = (LinearLayout) rootView.findViewById(R.id.intro_title1);
		picLayout = (LinearLayout) rootView.findViewById(R.id.Ll_pic_introduce);
		introContentText = (TextView) rootView
				.findViewById(R.id.tv_intro2_content);
		
		titleLayout4 = (LinearLayout) rootView.findViewById(R.id.intro_title4);
		
		// Sections 3 and 4 start hidden, and nothing in this class shows them again.
		titleLayout4.setVisibility(View.GONE);
		
		titleLayout3 = (LinearLayout) rootView.findViewById(R.id.intro_title3);
		titleLayout3.setVisibility(View.GONE);
		intro3ContentText = (TextView) rootView
				.findViewById(R.id.tv_intro3_content);

		// Both layouts get the listener, but onClick matches only R.id.Ll_pic_introduce, so a tap
		// on titleLayout1 starts nothing.
		titleLayout1.setOnClickListener(new IntroPicClickListener());
		picLayout.setOnClickListener(new IntroPicClickListener());

	}

	private class IntroPicClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.Ll_pic_introduce:
				Intent intent = new Intent(getActivity(),
						Detail_Pic_Intro_Activity.class);
				// graphicIntroList is empty when parsing fails before it is created.
				intent.putStringArrayListExtra("introduceList",
						graphicIntroList);
				startActivity(intent);
				break;
			}
		}

	}

	private void parseDetail()
	{

		introList = new ArrayList<Map<String, Object>>();

		try
		{
			JSONArray jsonArray = new JSONArray(jsonDetail);
			// Only the first object is used. "Graphic" is turned into text with toString() and
			// parsed again, which works whether it holds a nested array or a string containing
			// one.
			JSONObject detailInfo = (JSONObject) jsonArray.get(0);
			introduce = detailInfo.get("Introduce").toString();
			address = detailInfo.get("Address").toString();

			String graphicJsonString = detailInfo.get("Graphic").toString();
			JSONArray graphicJsonArray = new JSONArray(graphicJsonString);

			graphicIntroList = new ArrayList<String>();

			// Example: a Graphic of [{"Introduce":"a"},{"Introduce":"b"}] gives the list
			// ["a","b"].
			for (int i = 0; i < graphicJsonArray.length(); i++)
			{

				JSONObject introObject = (JSONObject) graphicJsonArray.get(i);
				String intro = introObject.get("Introduce").toString();

				graphicIntroList.add(intro);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// After a failure mid-loop the list keeps the entries already added; this check only
			// creates the list when parsing failed before it existed.
			if (graphicIntroList == null) {
				graphicIntroList = new ArrayList<String>();
			}
		}
	}
	
	private void showDetail() {
		
		// Both values stay null if parseDetail failed before reading them.
		introContentText.setText(introduce);
		introTv1.setText(address);
	}

}
