/*
 * Paged list of the user's saved items, showing one product type per screen. resetList reads the
 * title and ProductType from the "orderBundle" extra. showLoading fills the request for
 * COLLECTION_LIST_URL with size, page, user id and type. initData picks an adapter by type, and
 * onDataLoaded turns each JSON page into maps appended to dataList. The item listener opens the
 * detail screen for that type. productType must be set before initData, showLoading, onDataLoaded
 * or a click use it, because Integer.valueOf(null) throws NumberFormatException.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.self.TravelDetail_SelfDActivity_zsh;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.activity.ticket.TicketsDetailActivity_zsh;
import com.qualevan.adapter.DestCollectionAdapter;
import com.qualevan.adapter.TicketAdapter;
import com.qualevan.adapter.TravelItemAdapter;
import com.qualevan.base.PagedListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表
 * 
 */
public class CollectionListActivity extends PagedListActivity {
	private String productType = null;
	private TextView headerTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void showLoading() {
		// Runs on every load, so each request carries the current requestPage.
		requestUrlBase = ApiUrls.COLLECTION_LIST_URL;
		requestParams = new ParamList();
		// Sends a literal page size of 10. onDataLoaded compares the reply against pageSize, so
		// the two must match for paging to stop at the right page.
		requestParams.addItem("Size", "10");
		requestParams.addItem("page", String.valueOf(this.requestPage));
		requestParams.addItem("UID", UserSession.userId);
		requestParams.addItem("Type", productType);
		// Message for when the list is fully loaded; it reads as "all <title> loaded".
		this.toastMessage = "全部" + title + "加载完成";
	}

	@SuppressWarnings("static-access")
	@Override
	public void initData() {
		// Types 1, 4 and 5 use TravelItemAdapter with the type passed in, 2 uses
		// DestCollectionAdapter and 3 uses TicketAdapter. Any other value leaves the adapter
		// untouched here.
		switch (Integer.valueOf(productType)) {
		case 2:
			adapter = new DestCollectionAdapter(this, this.listView);
			this.listView.setOnItemClickListener(new ItemClickListener());
			break;
		case 3:
			adapter = new TicketAdapter(this, this.listView);
			this.listView.setOnItemClickListener(new ItemClickListener());
			break;
		case 1:
		case 4:
			adapter = new TravelItemAdapter(this, this.listView, productType);
			this.listView.setOnItemClickListener(new ItemClickListener());
			break;
		case 5:
			adapter = new TravelItemAdapter(this, this.listView, productType);
			this.listView.setOnItemClickListener(new ItemClickListener());
			break;
		}
	}

	@Override
	public void onDataLoaded(String requestResult) {
		try {
			// Error code 10003 ends paging without reading the body.
			if (errorCode.equals("10003")) {
				noMoreData = true;
			} else {
				jsonArray = new JSONArray(requestResult);
				// With pageSize 10, a page of 7 items sets noMoreData, while a full page of 10
				// advances requestPage for the next call. When the last page holds exactly 10
				// items, one more request is needed to end paging.
				if (jsonArray.length() < this.pageSize) {
					noMoreData = true;
				} else {
					this.requestPage++;
				}
				switch (Integer.valueOf(productType)) {
				// Uses getInt/getString, so a missing key or a non-convertible value throws, and
				// the server's WebTitle is stored under "Title".
				case 1:
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject ob = (JSONObject) jsonArray.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ID", ob.getInt("ID"));
						map.put("rw", ob.getInt("rw"));
						map.put("BasicNO", ob.getString("BasicNO"));
						map.put("Title", ob.getString("WebTitle"));
						map.put("DefaultPic", ob.getString("DefaultPic"));
						map.put("Daynum", ob.getInt("Daynum"));
						map.put("DepartID", ob.getInt("DepartID"));
						map.put("Destination", ob.getString("Destination"));
						map.put("Gaddrid", ob.getInt("Gaddrid"));
						map.put("DefaultPrice", ob.getInt("DefaultPrice"));
						map.put("TotalCount", ob.getString("TotalCount"));
						map.put("Scores", ob.getInt("Scores"));
						map.put("StartTime", ob.getString("StartTime"));
						dataList.add(map);
					}
					break;
				case 2:
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject ob = (JSONObject) jsonArray.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ID", ob.getInt("ID"));
						map.put("CollectingNum", ob.getInt("CollectingNum"));
						map.put("Photo", ob.getString("Photo"));
						map.put("Title", ob.getString("Title"));
						dataList.add(map);
					}
					break;
				case 3:
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject ob = (JSONObject) jsonArray.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						// Types 3 to 5 use get(), which keeps raw JSON values and still throws on
						// a missing key.
						map.put("ID", ob.get("ID"));
						map.put("WebTitle", ob.get("WebTitle"));
						map.put("SubTitle", ob.get("SubTitle"));
						map.put("Destination", ob.get("Destination"));
						map.put("DefaultPic", ob.get("DefaultPic"));
						map.put("DefaultPrice", ob.get("DefaultPrice"));
						map.put("MapLng", ob.get("MapLng"));
						map.put("MapLat", ob.get("MapLat"));
						map.put("Product_Num", ob.get("Product_Num"));
						map.put("Preferential", ob.get("Preferential"));
						map.put("CutType", ob.get("CutType"));
						map.put("rw", ob.get("rw"));
						map.put("AddTime", ob.get("AddTime"));
						dataList.add(map);
					}
					break;
				case 4:
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject ob = (JSONObject) jsonArray.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ID", ob.get("ID"));
						map.put("rw", ob.get("rw"));
						map.put("BasicNO", ob.get("BasicNO"));
						map.put("Title", ob.get("Title"));
						map.put("DefaultPic", ob.get("DefaultPic"));
						map.put("Daynum", ob.get("Daynum"));
						map.put("DepartID", ob.get("DepartID"));
						map.put("Destination", ob.get("Destination"));
						map.put("Gaddrid", ob.get("Gaddrid"));
						map.put("DefaultPrice", ob.get("DefaultPrice"));
						map.put("TotalCount", ob.get("TotalCount"));
						map.put("Scores", ob.get("Scores"));
						map.put("StartTime", ob.get("StartTime"));
						map.put("AddTime", ob.get("AddTime"));
						dataList.add(map);
					}
					break;
				case 5:
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject ob = (JSONObject) jsonArray.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ID", ob.get("ID"));
						map.put("rw", ob.get("rw"));
						map.put("BasicNO", ob.get("BasicNO"));
						map.put("Title", ob.get("Title"));
						map.put("DefaultPic", ob.get("DefaultPic"));
						map.put("Daynum", ob.get("Daynum"));
						map.put("Destination", ob.get("Destination"));
						map.put("DefaultPrice", ob.get("DefaultPrice"));
						map.put("TotalCount", ob.get("TotalCount"));
						map.put("Scores", ob.get("Scores"));
						map.put("AddTime", ob.get("AddTime"));
						dataList.add(map);
					}
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void initViews() {
		super.initViews();
		// 标题
		headerTitle = (TextView) this.findViewById(R.id.tv_header_title);
		headerTitle.setText(title);
	}

	@Override
	public void resetList() {
		super.resetList();
		// The intent must carry "orderBundle" with "title" and "ProductType", otherwise bundle is
		// null here.
		Bundle bundle = getIntent().getBundleExtra("orderBundle");
		title = bundle.getString("title");
		productType = bundle.getString("ProductType");
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions are one ahead of adapter items, e.g. list position 1 reads item 0.
			Map<String, Object> map = (Map<String, Object>) adapter
					.getItem(position - 1);
			Intent intent = new Intent();
			// Each type needs its own extras: type 4 uses "ProductID", type 2 sends "GaddrID" and
			// the item's own Title, and type 1 passes the screen title. Types outside 1 to 5 keep
			// the blank Intent.
			switch (Integer.valueOf(productType)) {
			case 1:
				intent = new Intent(context, TeamTrip_Detail_Activity.class);
				intent.putExtra("ID", map.get("ID").toString());
				intent.putExtra("Title", title);
				break;
			case 4:
				intent = new Intent(context, TravelDetail_Free_zsh_Activity.class);
				intent.putExtra("ProductID", map.get("ID").toString());
				break;
			case 5:
				intent = new Intent(context, TravelDetail_SelfDActivity_zsh.class);
				intent.putExtra("ID", map.get("ID").toString());
				break;
			case 3:
				intent = new Intent(context, TicketsDetailActivity_zsh.class);
				intent.putExtra("ID", map.get("ID").toString());
				break;
			case 2:
				intent = new Intent(context, DestinationDetail_Index_Activity.class);
				intent.putExtra("GaddrID", map.get("ID").toString());
				intent.putExtra("Title", map.get("Title").toString());
				break;
			}
			startActivity(intent);
		}

	}
}
