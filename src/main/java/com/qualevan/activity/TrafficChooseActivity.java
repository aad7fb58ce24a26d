/*
 * Turns a JSON traffic description passed in the intent into a flat list that a ListView shows.
 * Each entry of "TrafficInfo" becomes a group row of type "0" followed by one row of type "1" per
 * element of its "Children". The list goes to a TrafficListAdapter. onCreate's order matters:
 * readExtras supplies jsonDetail and trafficId before loadTrafficData parses them, and initViews
 * finds infoListView before setupAdapter attaches the adapter to it.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.TrafficListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficChooseActivity extends Activity {

	private String jsonDetail;
	private List<Map<String, Object>> trafficList = null;
	public TrafficListAdapter adapter = null;
	private Integer trafficId;
	private ListView infoListView = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_traffic);
		readExtras();
		initViews();
		loadTrafficData();
		setupAdapter();
	}

	protected void readExtras() {

		Bundle extras = getIntent().getExtras();
		jsonDetail = extras.getString("jsonDetail");
		// Bundle.getInt returns 0 when the key is absent, so without a "trafficId" extra the first
		// group row is marked selected.
		trafficId = extras.getInt("trafficId");

	}

	private void initViews() {

		// 设置标题
		TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
		headerTitle.setText("机票信息");

		// listview
		infoListView = (ListView) findViewById(R.id.infoListView);
	}

	private void loadTrafficData() {

		try {
			JSONObject mJSONObject = new JSONObject(jsonDetail);
			Map<String, Object> map = null;
			// If the JSON text cannot be parsed, the constructor above throws before this line and
			// trafficList stays null when setupAdapter runs. A failure further on leaves only the
			// rows added so far.
			trafficList = new ArrayList<Map<String, Object>>();
			JSONArray orderArray = mJSONObject.getJSONArray("TrafficInfo");
			for (int j = 0; j < orderArray.length(); j++) {
				map = new HashMap<String, Object>();
				JSONObject subset = orderArray.getJSONObject(j);
				// Group rows use their position j as "ID", while child rows take the server's
				// "ID". The "type" value is what separates the two kinds of row in the list.
				map.put("ID", j);
				map.put("title", subset.get("Title"));
				Boolean sel = false;
				if (trafficId == j) {
					sel = true;
				}
				map.put("IsSelected", sel);
				map.put("type", "0");
				trafficList.add(map);

				JSONArray secArray = subset.getJSONArray("Children");
				for (int k = 0; k < secArray.length(); k++) {
					JSONObject secSubset = secArray.getJSONObject(k);
					map = new HashMap<String, Object>();
					map.put("ID", secSubset.get("ID"));
					map.put("PPRODID", secSubset.get("PPRODID"));
					map.put("PostponeDay", secSubset.get("PostponeDay"));
					map.put("PBAS1Title", secSubset.get("PBAS1Title"));
					map.put("PPROD1Title", secSubset.get("PPROD1Title"));
					map.put("TrifficMode", secSubset.get("TrifficMode"));
					map.put("DefaultPrice", secSubset.get("DefaultPrice"));
					map.put("Model", secSubset.get("Model"));
					map.put("PermitDel", secSubset.get("PermitDel"));
					map.put("PermitBuy", secSubset.get("PermitBuy"));
					map.put("StartTime", secSubset.get("StartTime"));
					map.put("EndTime", secSubset.get("EndTime"));
					map.put("ArrivePlace", secSubset.get("ArrivePlace"));
					map.put("BeginPlace", secSubset.get("BeginPlace"));
					String tid = secSubset.get("PermitDel").toString();
					// A child row starts selected only when its PermitDel text is exactly "0". For
					// example, PermitDel 0 gives true, and 1 or any other value gives false.
					if (tid.equals("0")) {
						map.put("IsSelected", true);
					} else {
						map.put("IsSelected", false);
					}

					map.put("type", "1");
					trafficList.add(map);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void setupAdapter() {
		adapter = new TrafficListAdapter(this, infoListView);
		adapter.setData(trafficList);
		infoListView.setAdapter(adapter);
	}

}
