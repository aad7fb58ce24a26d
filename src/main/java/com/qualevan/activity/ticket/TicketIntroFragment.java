/*
 * Shows a ticket's introduction taken from a JSON string passed in the fragment arguments under
 * "jsonDetail". onCreateView runs four steps in a fixed order. It reads the string, looks up the
 * views, parses the first array element into text fields and a list of picture-introduction
 * strings, then copies the text into the views. A tap on the picture-introduction row opens
 * Detail_Pic_Intro_Activity with that list, and each resume posts message 0 to the host's
 * scrollHandler.
 */
package com.qualevan.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.Detail_Pic_Intro_Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketIntroFragment extends Fragment {
	private View rootView = null;
	private String jsonDetail = null; // json

	private TextView introText1,introText2,introText3,introText4;
	private LinearLayout introTitle1Layout = null;
	private LinearLayout picIntroLayout = null;
	private TextView intro2ContentText = null;
	private TextView intro4ContentText = null;
	private TextView intro3ContentText = null;
	private List<Map<String, Object>> introList = null;

	private String introduceText = null;
	private String openTimeText = null;
	private String seasonText = null;
	private String addressText = null;
	/**
	 * After a JSONException the catch block puts an empty list here if it is still null, so the
	 * Intent extra built in onClick is then a list, not null.
	 */
	private ArrayList<String> picUrls = null; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_detail_introduce, container,
				false);

		// parseIntro must follow readArguments, and fillViews must follow both bindViews and
		// parseIntro, since each step reads fields the one before sets.
		readArguments();
		
		bindViews();
		
		parseIntro();
		
		fillViews();
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		((TicketsDetailActivity_zsh)getActivity()).scrollHandler.sendEmptyMessage(0);
		super.onResume();
	}
	
	/*
	 * 读取json串
	 */
	private void readArguments(){
		// getArguments() must be non-null here; the value is whatever string the creator stored
		// under jsonDetail.
		jsonDetail = getArguments().getString("jsonDetail");
	}
	
	/*
	 * 绑定控件
	 */
	private void bindViews() {
		introText1 = (TextView) rootView
				.findViewById(R.id.tv_intro1);
		introText2 = (TextView) rootView
				.findViewById(R.id.tv_intro2);
		introText3 = (TextView) rootView
				.findViewById(R.id.tv_intro3);
		introText4 = (TextView) rootView
				.findViewById(R.id.tv_intro4);
		introTitle1Layout = (LinearLayout)rootView.findViewById(R.id.intro_title1);
		picIntroLayout = (LinearLayout)rootView.findViewById(R.id.Ll_pic_introduce);
		intro2ContentText = (TextView)rootView.findViewById(R.id.tv_intro2_content);
		intro4ContentText = (TextView)rootView.findViewById(R.id.tv_intro4_content);
		intro3ContentText = (TextView)rootView.findViewById(R.id.tv_intro3_content);
		
		introTitle1Layout.setOnClickListener(new PicIntroClickListener());
		picIntroLayout.setOnClickListener(new PicIntroClickListener());
	}
	
	private void parseIntro(){
		introList = new ArrayList<Map<String, Object>>();
		try {
			// Only element 0 of the top-level array is read; an empty array makes get(0) throw
			// JSONException, so every text field stays null.
			JSONArray detailResult = new JSONArray(jsonDetail);
			JSONObject mywebsy = (JSONObject) detailResult.get(0);
			
			// These keys are read in order. A missing one throws, leaving that field and every
			// later one null; picUrls is then left empty.
			introduceText = mywebsy.get("TicketIntroduce").toString();
			openTimeText = mywebsy.get("AboutOpenTime").toString();
			seasonText = mywebsy.get("AboutVisitSeason").toString();
			addressText = mywebsy.get("Address").toString();
			
			//图文介绍
			JSONArray ticketPlays = new JSONArray(mywebsy.get("Graphic")
					.toString());
			picUrls = new ArrayList<String>();
			// Each Graphic entry must be an object with an Introduce key. If the third of five
			// entries lacks it, the loop stops with picUrls holding the first two, and the catch
			// keeps that partial list because it is no longer null.
			for (int x = 0; x < ticketPlays.length(); x++) {
				JSONObject obj = (JSONObject) ticketPlays.get(x);
				picUrls.add(obj.get("Introduce").toString());
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			if (picUrls == null) {
				picUrls = new ArrayList<String>();
			}
		}
		
	}
	
	private void fillViews(){
		// The mapping is not in number order: opening time goes to the third content view, season
		// to the fourth, and the address to introText1 rather than a content view. Fields left
		// null by a failed parse reach setText as null.
		intro2ContentText.setText(introduceText);
		intro4ContentText.setText(seasonText);
		intro3ContentText.setText(openTimeText);
		introText1.setText(addressText);
		
	}
	
	/*
	 * 自定义监听器
	 */
	private class PicIntroClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {
			// Only Ll_pic_introduce opens the picture screen. The URLs go as "introduceList" and
			// are empty if parsing failed before Graphic.
			case R.id.Ll_pic_introduce:
				intent = new Intent(getActivity(), Detail_Pic_Intro_Activity.class);
				intent.putStringArrayListExtra("introduceList", picUrls);
				startActivity(intent);
				break;
			}
		}
		
	}

}
