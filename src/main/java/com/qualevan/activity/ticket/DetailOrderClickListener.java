/*
 * Builds an order from the ticket types the user ticked and opens the order screen. The rows come
 * from the type fragment's adapter, and the order-level ID, Title and Buy come from the detail
 * JSON. Each selected row is copied into a "Ticket" array. The finished JSON string is passed as
 * the "info" extra, along with the activity's privilegePrice. If no row is ticked, a long toast is
 * shown instead, and a JSON parse error is only printed.
 */
package com.qualevan.activity.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetailOrderClickListener implements View.OnClickListener {
    final TicketsDetailActivity_zsh activity;

    DetailOrderClickListener(TicketsDetailActivity_zsh activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
		/**
		 * 获取选中的数据
		 */
		try{
			// This assumes ticketFragment is a TicketTypeFragment; any other type throws
			// ClassCastException.
			List<Map<String,Object>> typeData = ((TicketTypeFragment)this.activity.ticketFragment).typeAdapter.getData();
			// The order-level ID, Title and Buy come from the first element of detailJsonText.
			JSONObject tickets = (JSONObject) new JSONArray(this.activity.detailJsonText).get(0);
			JSONObject data = new JSONObject();
			JSONArray array = new JSONArray();
			/**
			 * 提取选中的数据
			 */
			for(int i = 0; i<typeData.size(); i++){
				Map<String,Object> temp = typeData.get(i);
				
				// IsSelected is compared through its text, so a Boolean true or the string "true"
				// in any case selects the row and anything else skips it. A missing key throws
				// NullPointerException, which the JSONException catch does not handle.
				if(Boolean.valueOf(temp.get("IsSelected").toString()) ){
					JSONObject t = new JSONObject();
					t.put("ID", temp.get("ID"));
					t.put("Title", temp.get("Title"));
					t.put("OriginalPrice", temp.get("OriginalPrice"));
					t.put("DefaultPrice", temp.get("DefaultPrice"));
					
					t.put("CutMoney", temp.get("CutMoney"));
					t.put("CutType", temp.get("CutType"));
					t.put("BookingMin", temp.get("BookingMin"));
					t.put("BookingMax", temp.get("BookingMax"));
					t.put("Include", temp.get("Include"));
					
					// StartBuyTime alone is stored as text, so a null value here throws
					// NullPointerException.
					t.put("StartBuyTime", temp.get("StartBuyTime").toString());
					t.put("CONCPrice", temp.get("CONCPrice"));
					t.put("CONCUnit", temp.get("CONCUnit"));
					t.put("ConcTitle", temp.get("ConcTitle"));
					t.put("PhoneNums", temp.get("PhoneNums"));
					t.put("ConcID", temp.get("ConcID"));
					
					array.put(t);
				
				}
			}
			// The order screen opens only when at least one row was copied. For example, three
			// types with one ticked give a one-element Ticket array.
			if(array.length()>0){
				System.out.println(array.toString());
				data.put("Ticket", array);
				data.put("ID", tickets.get("ID"));
				data.put("Title", tickets.get("Title"));
				data.put("Buy", tickets.get("Buy"));
				Intent intent = new Intent(this.activity,Ticket_TakeOrder_Activity.class);
				intent.putExtra("info", data.toString());
				intent.putExtra("PrivilegePrice", this.activity.privilegePrice);
				this.activity.startActivity(intent);
			}else{
				Toast.makeText(this.activity, "请至少选择1个套餐", Toast.LENGTH_LONG).show();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}

    }
}
