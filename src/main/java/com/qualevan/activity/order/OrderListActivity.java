/*
 * Shows the user's orders as a paged list on top of PagedListActivity, filtered by a product type
 * passed in the launching intent. resetList reads the title and product type from the
 * "orderBundle" extra. showLoading builds the request URL and parameters from them, from the user
 * id in UserSession and from the current page. onDataLoaded turns each JSON order into a map in
 * dataList and decides whether another page exists. Tapping a row opens OrderDetailActivity for
 * that order; the base class decides when these hooks run.
 */
package com.qualevan.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.OrderListAdapter;
import com.qualevan.activity.login.UserSession;
import com.qualevan.base.PagedListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends PagedListActivity {

    private String productType = null;
    private TextView headerTitle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate, so anything that method does already
        // sees activity_order_list.
        setContentView(R.layout.activity_order_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoading() {
        requestUrlBase = ApiUrls.ORDER_LIST_URL;
        // A new ParamList on every call replaces the previous request's parameters instead of
        // adding to them.
        requestParams = new ParamList();
        requestParams.addItem("Size", "10");
        // The page number is copied as text at this moment. Later changes to requestPage in
        // onDataLoaded() only reach the request when showLoading() runs again.
        requestParams.addItem("page", String.valueOf(requestPage));
        requestParams.addItem("UID", UserSession.userId);
        // productType is assigned only in resetList() and is null until then.
        requestParams.addItem("ProductType", productType);
        // Built from title, so it carries whatever resetList last stored.
        toastMessage = "全部" + title + "加载完成";
    }

    @Override
    public void initData() {
        adapter = new OrderListAdapter(OrderListActivity.this, listView);
        listView.setOnItemClickListener(new OrderItemClickListener());
    }

    /**
     * Opens OrderDetailActivity for the tapped order. The order's ID goes in as orderInfo and its
     * PBAS1ID as ProductType, inside a Bundle stored under the "Bundle" extra.
     */
    class OrderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The list position is shifted down by one to index dataList, so tapping position
                // 1 reads entry 0. Both values were stored as Integers by onDataLoaded, hence
                // toString().
                String orderId = dataList.get(position - 1).get("ID").toString();
                Bundle orderBundle = new Bundle();
                orderBundle.putString("orderInfo", orderId);
                orderBundle.putString("ProductType", dataList.get(position - 1).get("PBAS1ID").toString());
                intent.putExtra("Bundle", orderBundle);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onDataLoaded(String json) {

        try {
            jsonArray = new JSONArray(json);
            int jsonLength = jsonArray.length();
            // Paging is settled before the rows are read: fewer rows than pageSize marks the end,
            // and a full page advances requestPage. With pageSize 10, 7 rows set noMoreData, while
            // 10 rows move requestPage on, for example from 1 to 2.
            if (jsonLength < pageSize) {
                noMoreData = true;
            } else {
                requestPage++;
            }
            for (int i = 0; i < jsonLength; i++) {
                JSONObject orderInfoJson = jsonArray.getJSONObject(i);
                // Each order becomes a map keyed by its JSON field names; fields read with getInt
                // are stored as Integer.
                Map<String, Object> orderInfo = new HashMap<String, Object>();
                orderInfo.put("ID", orderInfoJson.getInt("ID"));
                orderInfo.put("OrderNo", orderInfoJson.getString("OrderNo"));
                orderInfo.put("PBASTitle",
                        orderInfoJson.getString("PBASTitle"));
                orderInfo.put("PBAS1ID", orderInfoJson.getInt("PBAS1ID"));
                orderInfo.put("TotalMoney",
                        orderInfoJson.getInt("TotalMoney"));
                orderInfo.put("Status", orderInfoJson.getInt("Status"));

                orderInfo.put("ProductStarttime",
                        orderInfoJson.getString("ProductStarttime"));
                orderInfo.put("Prepay", orderInfoJson.getInt("Prepay"));
                orderInfo.put("Unpaid", orderInfoJson.getInt("Unpaid"));
                orderInfo.put("rw", orderInfoJson.getInt("rw"));

                orderInfo.put("FullName", orderInfoJson.getString("FullName"));
                orderInfo.put("OfficeTel", orderInfoJson.getString("OfficeTel"));
                orderInfo.put("DefaultPic", orderInfoJson.getString("DefaultPic"));
                dataList.add(orderInfo);
            }

        } catch (JSONException e) {
            // A JSON error stops the loop at the first bad order. Rows added before it stay in
            // dataList, and the paging decision above has already been made.
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The header shows title as it is when initViews runs; resetList is where this class sets
        // it.
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(title);
    }

    @Override
    public void resetList() {
        super.resetList();
        Intent intent = getIntent();
        // The launching intent has to carry an "orderBundle" extra; without it, getString is
        // called on a null bundle and throws.
        Bundle orderBundle = intent.getBundleExtra("orderBundle");
        title = orderBundle.getString("title");
        productType = orderBundle.getString("ProductType");
    }

}
