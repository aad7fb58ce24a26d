/*
 * Lists the entries of one visa personnel category. The "personnel" extra is a JSON array string
 * sent by VisaDetailActivity. parsePersonnelData takes element personnelIndex-1 of it and turns
 * each object of its "PersonnelData" array into a map of the Title, Notes, Stencil and Sample
 * strings. onCreate runs readIntentExtras, initViews and parsePersonnelData in that order, then
 * binds the list to VisaPersonnelAdapter. refreshAdapter pushes a re-parsed list into that same
 * adapter.
 */
package com.qualevan.activity.visa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.VisaPersonnelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签证在职人员页面的Activity
 * 
 */
public class VisaDetail_Personal_Activity extends Activity
{
	// 返回按钮
	private ImageView backButton;
	private TextView headerTitleText = null;

	private Intent intent = null;
	private String personnelType = null;
	private List<Map<String, Object>> personnelList = null;
	private ListView personnelListView = null;
	
	// 底部导航栏
	private LinearLayout bottomMenuLayout = null;
	// 选项弹出层
	RelativeLayout optionPopupLayout = null;
	// 人员类别索引，从1开始
	int personnelIndex = 1;

	private VisaPersonnelAdapter personnelAdapter = null;
	// progressdialog
	private ProgressDialog progressDialog = null;
	// 收藏按钮
	private ImageView collectionButton = null;

	// OnCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_personnel);
		// 获取参数
		readIntentExtras();
		// 初始化控件
		initViews();
		// 解析数据
		parsePersonnelData();
		// 数据适配器
		personnelAdapter = new VisaPersonnelAdapter(this, personnelListView);
		// personnelList is null here if parsing threw before the list was created, and it is
		// partial if parsing threw mid-loop.
		personnelAdapter.setData(personnelList);
		personnelListView.setAdapter(personnelAdapter);
	}

	/**
	 * 获取传递的数据
	 */
	public void readIntentExtras()
	{
		intent = getIntent();
		personnelType = intent.getStringExtra("personnel");
	}

	/**
	 * 初始化控件
	 */
	public void initViews()
	{
		headerTitleText = (TextView) findViewById(R.id.tv_header_title);
		headerTitleText.setText("在职人员");
		// 返回
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new PersonalBackListener(this));

		// 收藏
		collectionButton = (ImageView) findViewById(R.id.iv_collection);
		collectionButton.setOnClickListener(new ShowPanelListener(this));

		optionPopupLayout = (RelativeLayout) findViewById(R.id.layout_option_popup);
		personnelListView = (ListView) findViewById(R.id.visaPersonnelLV);
		bottomMenuLayout = (LinearLayout) findViewById(R.id.layout_bottom_menu);
		
		progressDialog = new ProgressDialog(this);
		// Every child of the bottom menu is cast to TextView, so that layout must hold only
		// TextViews. Each child gets its own TagSelectListener.
		for (int i = 0; i < bottomMenuLayout.getChildCount(); i++)
		{
			((TextView) bottomMenuLayout.getChildAt(i)).setOnClickListener(new TagSelectListener(this));
		}

	}

	/**
	 * 解析数据
	 */
	final void parsePersonnelData()
	{
		try
		{
			// personnelIndex starts at 1, so the first parse reads element 0.
			JSONArray array = new JSONArray(personnelType);
			JSONObject tempObject = (JSONObject) array.get(personnelIndex - 1);
			JSONArray detailArray = new JSONArray(tempObject.get("PersonnelData").toString());
			// Each call creates a fresh list, so a re-parse for another index replaces the old
			// entries instead of appending to them. If an object lacks one of the four keys,
			// parsing stops there and the list keeps only the entries before it.
			personnelList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < detailArray.length(); i++)
			{
				JSONObject object = (JSONObject) detailArray.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Title", object.get("Title").toString());
				map.put("Notes", object.get("Notes").toString());
				map.put("Stencil", object.get("Stencil").toString());
				map.put("Sample", object.get("Sample").toString());
				personnelList.add(map);
			}
		}
		catch (JSONException e)
		{
			// Errors are only printed, and the screen then shows whatever list was built.
			e.printStackTrace();
		}
	}

	/**
	 * 刷新BaseAdapter
	 */
	final void refreshAdapter()
	{
		// notifyDataSetChanged makes the ListView re-query the adapter, so the list from the
		// latest parsePersonnelData run is shown.
		personnelAdapter.setData(personnelList);
		personnelAdapter.notifyDataSetChanged();
	}
}
