/*
 * Shows the day-by-day itinerary tab of a free-travel detail screen. On view creation it reads the
 * detail JSON from its arguments and copies each TripInfo entry's Day, Title and Notes into a map.
 * The resulting list goes to an ItineraryAdapter bound to the list view. The tab reuses the layout
 * of the booking-options tab but hides its quantity row. On resume it sends message 0 to the
 * host's scroll handler, so the host must be a TravelDetail_Free_zsh_Activity.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualevan.R;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.adapter.ItineraryAdapter;
import com.qualevan.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeTripInfoFragment extends Fragment {

	private View rootView = null;
	// 详情页返回的json数据
	private String detailJson = null;

	// 列表
	public LinearLayoutForListView typeListView = null;
	// 适配器
	private ItineraryAdapter adapter = null;
	// 行程信息
	private List<Map<String, Object>> tripList = null;
	// 数量获取
	private LinearLayout quantityLayout = null;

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
		// parse详情json
		parseTripInfo();
		// 绑定适配器
		bindAdapter();
		return rootView;
	}

	@Override
	public void onResume() {
		System.out.println("onResume");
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
		// FreeDetailInfoFragment shows this row in the shared layout; here it is hidden.
		quantityLayout.setVisibility(View.GONE);

		getActivity().getLayoutInflater().inflate(
				R.layout.activity_ticketdetail_info_footer, null, false);
	}

	/**
	 * 绑定Adapter
	 */
	public void bindAdapter() {
		adapter = new ItineraryAdapter(this, typeListView);
		// tripList is null if the detail JSON failed to parse before TripInfo was read.
		adapter.setData(tripList);
		typeListView.setAdapter(adapter);
	}

	/**
	 * parse详情json
	 */
	private void parseTripInfo() {
		try {
			JSONObject jb = new JSONObject(detailJson);

			JSONArray tripArray = jb.getJSONArray("TripInfo");
			tripList = new ArrayList<Map<String, Object>>();
			// An entry missing any of the three keys throws, which ends the loop; tripList then
			// keeps only the entries read before it.
			for (int i = 0; i < tripArray.length(); i++) {
				JSONObject tripObject = tripArray.getJSONObject(i);
				Map<String, Object> tripMap = new HashMap<String, Object>();
				tripMap.put("Day", tripObject.get("Day"));
				tripMap.put("Title", tripObject.get("Title"));
				tripMap.put("Notes", tripObject.get("Notes"));
				tripList.add(tripMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
