/*
 * Builds the booking-options tab of a free-travel detail screen as one flat list of row maps fed
 * to a TravelListAdapter. parseDetailJson reads the detail JSON from the arguments into per-option
 * traffic and hotel lists. It emits rows only for the default traffic option, the default hotel
 * option and every add-on. Each row's "type" string marks its kind: 0 section header, 1 traffic
 * child, 2 hotel child, 3 that child's HotelChildren entry, 4 add-on. setTrafficId and setHotelId
 * change the chosen option index and rebuild the rows from the stored lists. The adult and child
 * counters change the counts and push them to the adapter.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.adapter.TravelListAdapter;
import com.qualevan.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeDetailInfoFragment extends Fragment {

	private View rootView = null;
	// 详情页返回的json数据
	private String detailJson = null;
	// 可选日期json
	String dateTimeJson;
	// 列表
	public LinearLayoutForListView typeListView = null;

	// 适配器
	public TravelListAdapter adapter = null;
	// 交通
	private List<Map<String, Object>> trafficList = null;
	private List<Map<String, Object>> extraList = null;
	// 列表
	private List<Map<String, Object>> itemList = null;
	// 酒店
	private List<Map<String, Object>> hotelList = null;
	// 数量获取
	private LinearLayout quantityLayout = null;
	// 票日期TextView
	private TextView dateTextView = null;
	// 日期选择器
	private LinearLayout datePickerLayout = null;
	// 日期
	private String startDate;
	// 成人数量
	private TextView adultCountText = null;
	// 减按钮
	private ImageView adultDecreaseButton = null;
	// 加按钮
	private ImageView adultIncreaseButton = null;
	// 儿童数量
	private TextView childCountText = null;
	// 减按钮
	private ImageView childDecreaseButton = null;
	// 加按钮
	private ImageView childIncreaseButton = null;
	// 儿童数量
	private Integer childNum = 0;
	// 成人数量
	private Integer adultNum = 1;
	// 选择机票编号
	private Integer selectedTrafficId;
	private Integer pendingCount = 0;
	// 选择的酒店编号
	private Integer selectedHotelId = 0;

	// 日期申请码
	private static final int REQUEST_CODE_DATE = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_freedetail_info,
				container, false);
		// 加载上一个页面传递的参数数据
		loadArguments();
		// 绑定控件
		bindViews();
		// Must follow bindViews, because it writes the counts into adultCountText and
		// childCountText. Must precede bindAdapter, which hands itemList and startDate to the
		// views.
		parseDetailJson();
		// 绑定适配器
		bindAdapter();
		return rootView;
	}

	/**
	 * Sends message 0 to the host's scroll handler on every resume, so this fragment works only
	 * inside a TravelDetail_Free_zsh_Activity; any other host fails the cast.
	 */
	@Override
	public void onResume() {
		((TravelDetail_Free_zsh_Activity) getActivity()).scrollHandler.sendEmptyMessage(0);
		super.onResume();
	}

	/**
	 * 加载上一页面的参数
	 */
	private void loadArguments() {
		// 上一页面传递的详情json
		detailJson = getArguments().getString("jsonDetail");

	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		typeListView = (LinearLayoutForListView) rootView
				.findViewById(R.id.typeListView);
		quantityLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_product_qualtity);
		// The layout is shared with FreeTripInfoFragment, which hides this row, so this tab has to
		// show it explicitly.
		quantityLayout.setVisibility(View.VISIBLE);
		datePickerLayout = (LinearLayout) rootView
				.findViewById(R.id.datePicker);
		// The listener reads dateTimeJson when clicked, not now, so it sees the value
		// parseDetailJson stores later in onCreateView.
		datePickerLayout.setOnClickListener(new DatePickClickListener(this));
		dateTextView = (TextView) rootView.findViewById(R.id.dateTextView);
		adultCountText = (TextView) rootView
				.findViewById(R.id.tv_adult_quantity);
		adultDecreaseButton = (ImageView) rootView
				.findViewById(R.id.bt_adult_decrease);
		// Each of the four buttons gets its own QuantityClickListener instance, and every instance
		// tells the buttons apart by view id.
		adultDecreaseButton.setOnClickListener(new QuantityClickListener());
		adultIncreaseButton = (ImageView) rootView
				.findViewById(R.id.bt_adult_increase);
		adultIncreaseButton.setOnClickListener(new QuantityClickListener());
		childCountText = (TextView) rootView
				.findViewById(R.id.tv_child_quantity);
		childDecreaseButton = (ImageView) rootView
				.findViewById(R.id.bt_child_decrease);
		childDecreaseButton.setOnClickListener(new QuantityClickListener());
		childIncreaseButton = (ImageView) rootView
				.findViewById(R.id.bt_child_increase);
		childIncreaseButton.setOnClickListener(new QuantityClickListener());
	}

	/**
	 * 绑定Adapter
	 */
	public void bindAdapter() {
		// The adapter also receives the raw detail JSON and this fragment, alongside the row list
		// set next.
		adapter = new TravelListAdapter(this, typeListView,
				detailJson);
		adapter.setData(itemList);
		typeListView.setAdapter(adapter);
		// startDate stays null if parsing stopped before the dateTime key was read.
		dateTextView.setText(startDate);
	}

	/**
	 * parse详情json
	 */
	private void parseDetailJson() {
		// Every key is read with get, getJSONArray, getString or getInt, which throw JSONException
		// when the key is missing. The single catch then abandons the rest of the parse, leaving
		// itemList partly filled and later fields at their initial values.
		try {
			JSONObject jb = new JSONObject(detailJson);

			trafficList = new ArrayList<Map<String, Object>>();
			itemList = new ArrayList<Map<String, Object>>();
			JSONArray trafficArray = jb.getJSONArray("TrafficInfo");
			for (int i = 0; i < trafficArray.length(); i++) {
				Map<String, Object> trafficMap = new HashMap<String, Object>();
				JSONObject trafficObject = trafficArray.getJSONObject(i);
				// Values are stored as the raw JSON objects, number or string, which is why flags
				// are later compared through toString.
				trafficMap.put("ID", trafficObject.get("ID"));
				trafficMap.put("Title", trafficObject.get("Title"));
				trafficMap.put("IsDefault", trafficObject.get("IsDefault"));
				List<Map<String, Object>> dateList = new ArrayList<Map<String, Object>>();
				JSONArray dateArray = trafficObject.getJSONArray("Children");
				for (int j = 0; j < dateArray.length(); j++) {
					JSONObject dateObject = dateArray.getJSONObject(j);
					Map<String, Object> dateMap = new HashMap<String, Object>();
					dateMap.put("ID", dateObject.get("ID"));
					dateMap.put("PPRODID", dateObject.get("PPRODID"));
					dateMap.put("PostponeDay", dateObject.get("PostponeDay"));
					dateMap.put("PBAS1Title", dateObject.get("PBAS1Title"));
					dateMap.put("PPROD1Title", dateObject.get("PPROD1Title"));
					dateMap.put("TrifficMode", dateObject.get("TrifficMode"));
					dateMap.put("DefaultPrice", dateObject.get("DefaultPrice"));
					dateMap.put("ChildPrice", dateObject.get("ChildPrice"));
					dateMap.put("Model", dateObject.get("Model"));
					dateMap.put("PermitDel", dateObject.get("PermitDel"));
					dateMap.put("PermitBuy", dateObject.get("PermitBuy"));
					dateMap.put("StartTime", dateObject.get("StartTime"));
					dateMap.put("EndTime", dateObject.get("EndTime"));
					dateMap.put("ArrivePlace", dateObject.get("ArrivePlace"));
					dateMap.put("BeginPlace", dateObject.get("BeginPlace"));
					dateList.add(dateMap);
				}
				trafficMap.put("Children", dateList);
				// Comparing via toString makes both a numeric 1 and the string "1" count as
				// default.
				if (trafficObject.get("IsDefault").toString().equals("1")) {
					// The index i is stored, not the option's ID, because rebuildItems uses it
					// with trafficList.get. With no default option it stays null. With several,
					// each adds its own rows and the last one's index is kept.
					selectedTrafficId = i;
					Map<String, Object> trafficHeaderMap = new HashMap<String, Object>();
					trafficHeaderMap.put("title", "机票信息");
					trafficHeaderMap.put("type", "0");
					trafficHeaderMap.put("childtype", "0");
					trafficHeaderMap.put("trafficId", selectedTrafficId);
					// The header is marked clickable only when there is another traffic option to
					// switch to.
					if (trafficArray.length() > 1) {
						trafficHeaderMap.put("clickable", true);
					} else {
						trafficHeaderMap.put("clickable", false);
					}
					itemList.add(trafficHeaderMap);
					// These row maps are the same objects stored under Children in trafficList, so
					// the IsSelected and type keys written here persist into later rebuilds.
					for (int j = 0; j < dateList.size(); j++) {
						Map<String, Object> dateMap = dateList.get(j);
						if (dateMap.get("PermitDel").toString().equals("0")) {
							dateMap.put("IsSelected", true);
						} else {
							dateMap.put("IsSelected", true);
						}
						dateMap.put("type", "1");
						itemList.add(dateMap);
					}
				}
				trafficList.add(trafficMap);
			}

			// Two distinct keys: lowercase dateTime is the single start date shown, DateTime is
			// the array of selectable dates passed as text to the calendar picker.
			startDate = jb.getString("dateTime");
			dateTimeJson = jb.getJSONArray("DateTime").toString();
			// The counts from JSON replace the defaults of 1 adult and 0 children; if the traffic
			// loop threw, the defaults remain.
			adultNum = jb.getInt("adultNum");
			childNum = jb.getInt("childNum");
			adultCountText.setText(String.valueOf(adultNum));
			childCountText.setText(String.valueOf(childNum));
			extraList = new ArrayList<Map<String, Object>>();
			this.hotelList = new ArrayList<Map<String, Object>>();
			JSONArray hotelArray = jb.getJSONArray("HotelInfo");
			for (int i = 0; i < hotelArray.length(); i++) {
				Map<String, Object> hotelMap = new HashMap<String, Object>();
				JSONObject hotelObject = hotelArray.getJSONObject(i);
				hotelMap.put("ID", hotelObject.get("ID"));
				hotelMap.put("Title", hotelObject.get("Title"));
				hotelMap.put("IsDefault", hotelObject.get("IsDefault"));
				List<Map<String, Object>> hotelChildList = new ArrayList<Map<String, Object>>();
				JSONArray childArray = hotelObject.getJSONArray("Children");
				for (int j = 0; j < childArray.length(); j++) {
					JSONObject childObject = childArray.getJSONObject(j);
					Map<String, Object> childMap = new HashMap<String, Object>();
					childMap.put("ID", childObject.get("ID"));
					childMap.put("PostponeDay", childObject.get("PostponeDay"));
					childMap.put("EndTime", childObject.get("EndTime"));
					childMap.put("PBAS1Title", childObject.get("PBAS1Title"));
					childMap.put("DefaultPic", childObject.get("DefaultPic"));
					childMap.put("Grade", childObject.get("Grade"));
					childMap.put("StayNums", childObject.get("StayNums"));
					childMap.put("Address", childObject.get("Address"));
					List<Map<String, Object>> childList = new ArrayList<Map<String, Object>>();
					JSONArray hotelChildArray = childObject
							.getJSONArray("HotelChildren");
					for (int k = 0; k < hotelChildArray.length(); k++) {
						JSONObject hotelChildObject = hotelChildArray
								.getJSONObject(k);
						Map<String, Object> hotelChildMap = new HashMap<String, Object>();
						hotelChildMap.put("ID", hotelChildObject.get("ID"));
						hotelChildMap.put("PPRODID", hotelChildObject.get("PPRODID"));
						hotelChildMap.put("PPROD1Title", hotelChildObject.get("PPROD1Title"));
						hotelChildMap.put("DefaultPrice", hotelChildObject.get("DefaultPrice"));
						hotelChildMap.put("Model", hotelChildObject.get("Model"));
						hotelChildMap.put("BroadBand", hotelChildObject.get("BroadBand"));
						hotelChildMap.put("Breakfast", hotelChildObject.get("Breakfast"));
						hotelChildMap.put("Tenantable", hotelChildObject.get("Tenantable"));
						// Room maps take StayNums from their parent hotel child, not from the room
						// object itself.
						hotelChildMap.put("StayNums", childObject.get("StayNums"));
						hotelChildMap.put("PermitDel",
								hotelChildObject.get("PermitDel"));
						hotelChildMap.put("PermitBuy",
								hotelChildObject.get("PermitBuy"));
						hotelChildMap.put("IsDefault",
								hotelChildObject.get("IsDefault"));
						// IsSelected starts as the raw IsDefault value. It becomes a Boolean only
						// for rooms of the default hotel option below; rooms of other options keep
						// the raw value until rebuildItems first shows them.
						hotelChildMap.put("IsSelected",
								hotelChildObject.get("IsDefault"));
						childList.add(hotelChildMap);
					}
					childMap.put("HotelChildren", childList);
					hotelChildList.add(childMap);
				}
				hotelMap.put("Children", hotelChildList);
				// Same scheme as traffic: selectedHotelId is the list index. With no default hotel
				// it stays 0 and no hotel rows are emitted.
				if (hotelObject.get("IsDefault").toString().equals("1")) {
					selectedHotelId = i;
					Map<String, Object> hotelHeaderMap = new HashMap<String, Object>();
					hotelHeaderMap.put("title", "酒店信息");
					hotelHeaderMap.put("type", "0");
					if (hotelArray.length() > 1) {
						hotelHeaderMap.put("clickable", true);
					} else {
						hotelHeaderMap.put("clickable", false);
					}
					hotelHeaderMap.put("hotelId", selectedHotelId);
					hotelHeaderMap.put("childtype", "1");
					itemList.add(hotelHeaderMap);
					for (int j = 0; j < hotelChildList.size(); j++) {
						Map<String, Object> hotelChildMap = hotelChildList
								.get(j);
						hotelChildMap.put("type", "2");
						itemList.add(hotelChildMap);
						List<Map<String, Object>> grantchildList = (List<Map<String, Object>>) hotelChildMap
								.get("HotelChildren");
						for (int k = 0; k < grantchildList.size(); k++) {
							Map<String, Object> grantchildObject = grantchildList
									.get(k);
							// Here the value is still the raw IsDefault copy, so equals("1") is
							// enough. After this line it is a Boolean, which is why rebuildItems
							// also accepts "true".
							if (grantchildObject.get("IsSelected").toString()
									.equals("1")) {
								grantchildObject.put("IsSelected", true);
							} else {
								grantchildObject.put("IsSelected", false);
							}
							// Copying the parent's ID and PBAS1Title into each room lets a room
							// row carry its parent's identity without a lookup.
							grantchildObject.put("FatherID",
									hotelChildMap.get("ID"));
							grantchildObject.put("FatherTitle",
									hotelChildMap.get("PBAS1Title"));
							// num is the string "1" on room rows but an Integer on add-on rows, so
							// code reading num must not assume one type.
							grantchildObject.put("num", "1");
							grantchildObject.put("type", "3");
							itemList.add(grantchildObject);
						}
					}
				}
				this.hotelList.add(hotelMap);
			}
			JSONArray additionalArray = jb.getJSONArray("AdditionalInfo");
			// The add-on header is added only when at least one add-on exists.
			if (additionalArray.length() > 0) {
				Map<String, Object> additionalHeaderMap = new HashMap<String, Object>();
				additionalHeaderMap.put("title", "搭配套餐");
				additionalHeaderMap.put("type", "0");
				additionalHeaderMap.put("clickable", false);
				itemList.add(additionalHeaderMap);
				for (int i = 0; i < additionalArray.length(); i++) {
					Map<String, Object> additionalMap = new HashMap<String, Object>();
					JSONObject additionalObject = additionalArray
							.getJSONObject(i);
					additionalMap.put("type", "4");
					additionalMap.put("ID", additionalObject.get("PPRODID"));
					additionalMap.put("Title", additionalObject.get("Title"));

					additionalMap.put("IsSingeOrder",
							additionalObject.get("IsSingeOrder"));
					additionalMap.put("DefaultPrice",
							additionalObject.get("DefaultPrice"));
					additionalMap.put("IsDefault",
							additionalObject.get("IsDefault"));
					additionalMap
							.put("IsForbid", additionalObject.get("IsForbid"));
					additionalMap.put("PackageCount",
							additionalObject.get("PackageCount"));
					// A forbidden-quantity add-on gets one unit per traveller at parse time; for
					// example, 2 adults and 1 child give num 3. Any other add-on gets 1.
					if (additionalObject.get("IsForbid").toString()
							.equals("1")) {
						additionalMap.put("num",
								adultNum.intValue() + childNum.intValue());
					} else {
						additionalMap.put("num", 1);
					}
					if (additionalObject.get("IsDefault").toString()
							.equals("1")) {
						additionalMap.put("IsSelected", true);
					} else {
						additionalMap.put("IsSelected", false);
					}
					itemList.add(additionalMap);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live list. rebuildItems replaces itemList with a new list, so a reference held
	 * across a rebuild goes stale.
	 */
	public List<Map<String, Object>> getItemList() {
		return itemList;
	}

	/**
	 * Returns an array with one object holding both counts and startDate, or an empty array when
	 * adultNum is 0. The buttons never take adultNum below 1, so 0 can come only from the JSON.
	 */
	public JSONArray getPassengerJson() {
		JSONArray participantJson = new JSONArray();
		if (adultNum != 0) {
			try {
				JSONObject object = new JSONObject();
				object.put("AdultCount", adultNum);
				object.put("ChildCount", childNum);
				object.put("StartTime", startDate);
				participantJson.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return participantJson;
	}

	/**
	 * Adults are kept at 1 or more and children at 0 or more; neither has an upper bound.
	 */
	private class QuantityClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_adult_decrease:
				if (adultNum > 1) {
					adultNum--;
					adultCountText.setText(String.valueOf(adultNum));
				}

				break;
			case R.id.bt_adult_increase:
				adultNum++;
				adultCountText.setText(String.valueOf(adultNum));
				break;
			case R.id.bt_child_decrease:
				if (childNum > 0) {
					childNum--;
					childCountText.setText(String.valueOf(childNum));
				}

				break;
			case R.id.bt_child_increase:
				childNum++;
				childCountText.setText(String.valueOf(childNum));
				break;
			}
			// Runs after every click, even when a decrement was refused, so the adapter always
			// receives the current counts.
			adapter.updatePackageQuantity(childNum, adultNum);
		}
	}

	/**
	 * Rebuilds itemList from trafficList and hotelList for the selected indices, then re-reads
	 * add-ons from detailJson, because add-on rows are not stored anywhere else. Traffic and hotel
	 * rows are reused map objects, so selection flags set on them earlier survive. Add-on maps are
	 * new each time, so add-on selections return to IsDefault.
	 */
	private void rebuildItems() {
		// Unboxing selectedTrafficId needs a non-null index inside trafficList; it stays null when
		// no traffic option was marked default.
		Map<String, Object> trafficMap = trafficList.get(selectedTrafficId);
		List<Map<String, Object>> dateList = (List<Map<String, Object>>) trafficMap
				.get("Children");
		itemList = new ArrayList<Map<String, Object>>();
		{
			Map<String, Object> trafficHeaderMap = new HashMap<String, Object>();
			trafficHeaderMap.put("title", "机票信息");
			trafficHeaderMap.put("type", "0");
			trafficHeaderMap.put("childtype", "0");
			trafficHeaderMap.put("trafficId", selectedTrafficId);
			if(trafficList.size() > 1) {
				trafficHeaderMap.put("clickable", true);
			}else {
				trafficHeaderMap.put("clickable", false);
			}
			itemList.add(trafficHeaderMap);
			for (int j = 0; j < dateList.size(); j++) {
				Map<String, Object> dateMap = dateList.get(j);
				if (dateMap.get("PermitDel").toString().equals("0")) {
					dateMap.put("IsSelected", true);
				} else {
					dateMap.put("IsSelected", true);
				}
				dateMap.put("type", "1");
				itemList.add(dateMap);
			}
		}
		// The traffic section is always rebuilt, but the hotel section only when at least one
		// hotel option was parsed.
		if (this.hotelList != null && this.hotelList.size() > 0) {
			Map<String, Object> hotelMap = hotelList.get(selectedHotelId);
			List<Map<String, Object>> hotelChildList = (List<Map<String, Object>>) hotelMap
					.get("Children");
			Map<String, Object> hotelHeaderMap = new HashMap<String, Object>();
			hotelHeaderMap.put("title", "酒店信息");
			hotelHeaderMap.put("type", "0");
			if(hotelList.size() > 1) {
				hotelHeaderMap.put("clickable", true);
			}else {
				hotelHeaderMap.put("clickable", false);
			}
			hotelHeaderMap.put("hotelId", selectedHotelId);
			hotelHeaderMap.put("childtype", "1");
			itemList.add(hotelHeaderMap);
			for (int j = 0; j < hotelChildList.size(); j++) {
				Map<String, Object> hotelChildMap = hotelChildList.get(j);
				hotelChildMap.put("type", "2");
				itemList.add(hotelChildMap);
				List<Map<String, Object>> grantchildList = (List<Map<String, Object>>) hotelChildMap
						.get("HotelChildren");
				for (int k = 0; k < grantchildList.size(); k++) {
					Map<String, Object> grantchildObject = grantchildList
							.get(k);
					// A room shown before holds IsSelected as a Boolean already; it stays selected.
					if (grantchildObject.get("IsSelected").toString()
							.matches("1|true")) {
						grantchildObject.put("IsSelected", true);
					} else {
						grantchildObject.put("IsSelected", false);
					}
					grantchildObject.put("FatherID", hotelChildMap.get("ID"));
					grantchildObject.put("FatherTitle",
							hotelChildMap.get("PBAS1Title"));
					grantchildObject.put("num", "1");
					grantchildObject.put("type", "3");
					itemList.add(grantchildObject);
				}
			}
		}
		try {
			JSONObject jb = new JSONObject(detailJson);
			JSONArray additionalArray = jb.getJSONArray("AdditionalInfo");
			if (additionalArray.length() > 0) {
				Map<String, Object> additionalHeaderMap = new HashMap<String, Object>();
				additionalHeaderMap.put("title", "搭配套餐");
				additionalHeaderMap.put("type", "0");
				additionalHeaderMap.put("clickable", false);
				itemList.add(additionalHeaderMap);
				for (int i = 0; i < additionalArray.length(); i++) {
					Map<String, Object> additionalMap = new HashMap<String, Object>();
					JSONObject additionalObject = additionalArray
							.getJSONObject(i);
					additionalMap.put("type", "4");
					additionalMap.put("ID", additionalObject.get("PPRODID"));
					additionalMap.put("Title", additionalObject.get("Title"));

					additionalMap.put("IsSingeOrder",
							additionalObject.get("IsSingeOrder"));
					additionalMap.put("DefaultPrice",
							additionalObject.get("DefaultPrice"));
					additionalMap.put("IsDefault",
							additionalObject.get("IsDefault"));
					additionalMap
							.put("IsForbid", additionalObject.get("IsForbid"));
					additionalMap.put("PackageCount",
							additionalObject.get("PackageCount"));
					// Unlike parseDetailJson, num is always 1 here, whatever IsForbid and the
					// current counts are.
					additionalMap.put("num", 1);
					if (additionalObject.get("IsDefault").toString()
							.equals("1")) {
						additionalMap.put("IsSelected", true);
					} else {
						additionalMap.put("IsSelected", false);
					}
					itemList.add(additionalMap);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Uses the adapter and list view created in onCreateView, so rebuildItems cannot run
		// before the view exists.
		adapter.setData(itemList);
		typeListView.removeAllViews();
		typeListView.setAdapter(adapter);
	}

	/**
	 * trafficId is a position in trafficList, not the option's ID field, and the rows are rebuilt
	 * at once.
	 */
	public void setTrafficId(Integer trafficId) {
		this.selectedTrafficId = trafficId;
		this.rebuildItems();
	}

	/**
	 * hotelId is a position in hotelList, not the option's ID field, and the rows are rebuilt at
	 * once.
	 */
	public void setHotelId(Integer hotelId) {
		this.selectedHotelId = hotelId;
		this.rebuildItems();
	}

	public Integer getPendingCount() {
		return this.pendingCount;
	}
}
