/*
 * Shows a paged list of sceneries for one place, two per row. The place id comes from the
 * launching Intent. showLoading sets the URL and parameters for the current page. onDataLoaded
 * parses each response, advances or ends paging, and appends paired rows to the inherited
 * dataList.
 */
package com.qualevan.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.SceneryAdapter;
import com.qualevan.base.PagedListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点大全Activity
 *
 */
public class DestinationDetail_Scenery_Activity extends PagedListActivity {

	private String gaddrId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scenery_list);
		// The layout is set and gaddrId is read before super.onCreate, so both are ready for
		// anything the base class runs in its own onCreate.
		this.loadIntentExtras();
		super.onCreate(savedInstanceState);
		TextView tvHeaderTitle = (TextView)findViewById(R.id.tv_header_title);
		tvHeaderTitle.setText("景点大全");
	}

	@Override
	public void showLoading() {
		// Once requestPage passes 6 and a list exists, noMoreData is set, but the parameters below
		// are still built for the current page.
		if(dataList != null && requestPage > 6) {
			noMoreData = true;
		}
		requestUrlBase = ApiUrls.GADDR_INFO_URL;
		requestParams = new ParamList();
		requestParams.addItem("GaddrID", gaddrId);
		requestParams.addItem("Type", "2");
		requestParams.addItem("size", "10");
		requestParams.addItem("Page", String.valueOf(requestPage));
	}

	@Override
	public void initData() {
		adapter = new SceneryAdapter(this, listView);
		toastMessage = "所有景点加载完毕";
	}

	@Override
	public void onDataLoaded(String response) {
		try {
			JSONObject json = new JSONObject(response);
			JSONArray dataArr = json.getJSONArray("Cate");
			// A page shorter than pageSize is taken as the last one; a full page moves requestPage
			// on for the next request.
			if (dataArr.length() < pageSize) {
				noMoreData = true;
			} else {
				requestPage++;
			}
			// With 7 items, 7/2 = 3 rows pair indices 0-1, 2-3 and 4-5 as Left and Right, and
			// index 6 goes to the odd branch below.
			for (int i = 0; i < dataArr.length() / 2; i++) {
				JSONObject dataJson = dataArr.getJSONObject(i * 2);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("rw", dataJson.get("rw"));
				map.put("PBASID", dataJson.get("PBASID"));
				map.put("Title", dataJson.get("Title"));
				map.put("DefaultPic", dataJson.get("DefaultPic"));
				JSONObject dataJson2 = dataArr.getJSONObject(i * 2 + 1);
				Map<String, Object> map2 = new HashMap<String, Object>();
				map2.put("rw", dataJson2.get("rw"));
				map2.put("PBASID", dataJson2.get("PBASID"));
				map2.put("Title", dataJson2.get("Title"));
				map2.put("DefaultPic", dataJson2.get("DefaultPic"));
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("Left", map);
				item.put("Right", map2);
				dataList.add(item);
			}
			if(dataArr.length() % 2 != 0) {
				// odd count: the last item fills the left column alone
				JSONObject dataJson = dataArr.getJSONObject(dataArr.length() - 1);
				Map<String, Object> item = new HashMap<String, Object>();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("rw", dataJson.get("rw"));
				map.put("PBASID", dataJson.get("PBASID"));
				map.put("Title", dataJson.get("Title"));
				map.put("DefaultPic", dataJson.get("DefaultPic"));
				item.put("Left", map);
				item.put("Right", null);
				dataList.add(item);
			}
		} catch (JSONException e) {
			// Errors are only printed. Rows added before the failure stay in dataList, and
			// requestPage or noMoreData may already have been updated.
			e.printStackTrace();
		}
	}
	private void loadIntentExtras() {
		Intent intent = getIntent();
		// gaddrId is null if the Intent has no GaddrID extra.
		gaddrId = intent.getStringExtra("GaddrID");
	}
}
