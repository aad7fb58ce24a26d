/*
 * Builds the order request when the book button on the detail screen is clicked. It reads the
 * ticket fragment's product rows and passenger JSON, then sorts each selected row by its type into
 * traffic (1), hotel (3) or meal (4) entries. If at least one row was picked, it packs these with
 * product fields into a Buy JSON string and starts Travel_Free_TakeOrder_Activity. The activity's
 * loaded field records whether anything was selected.
 */
package com.qualevan.activity.free;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.FreeDetailInfoFragment;
import com.qualevan.util.ToastUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TravelDetailOrderClickListener implements View.OnClickListener {
	TravelDetailOrderClickListener(TravelDetail_Free_zsh_Activity detailActivity) {
		activity = detailActivity;
	}

	final TravelDetail_Free_zsh_Activity activity;
	public void onClick(View v) {
			Intent intent = null;
			try {
					intent = new Intent(activity, Travel_Free_TakeOrder_Activity.class);
					List<Map<String, Object>> buyTypeListData = ((FreeDetailInfoFragment)activity.ticketFragment).adapter.getData();
					JSONArray pjsonA = ((FreeDetailInfoFragment)activity.ticketFragment).getPassengerJson();
					// With no passengers the click does nothing: no toast is shown and no screen
					// is opened.
					if (pjsonA.length() != 0) {
						JSONObject jsonObj = new JSONObject();
							JSONArray jsonTra = new JSONArray();
							JSONArray jsonHot = new JSONArray();
							JSONArray jsonMel = new JSONArray();
							// loaded is cleared before the loop and set by any selected row; as a
							// field on the activity, it keeps its value after the click.
							activity.loaded = false;
							for(int i=0; i<buyTypeListData.size(); i++){
								Map<String, Object> map = buyTypeListData.get(i);
								JSONObject trafficItem = null;
								// type and IsSelected are read with toString, so each row needs
								// both; IsSelected counts only when its text is "true", ignoring
								// case.
								if ((map.get("type").toString().equals("1")) && Boolean.valueOf(map.get("IsSelected").toString()))//是否选中 IsSelected true 车票
								{
									trafficItem = new JSONObject();								
									trafficItem.put("ID", map.get("ID"));
									trafficItem.put("PPRODID", map.get("PPRODID"));//产品ID
									trafficItem.put("DefaultPrice", map.get("DefaultPrice"));
									trafficItem.put("ChildPrice", map.get("ChildPrice"));
									trafficItem.put("TrifficMode", map.get("TrifficMode"));
									trafficItem.put("PostponeDay", map.get("PostponeDay"));
									trafficItem.put("ArrivePlace", map.get("ArrivePlace"));
									trafficItem.put("BeginPlace", map.get("BeginPlace"));
									jsonTra.put(trafficItem);
									activity.loaded = true;
								}
								JSONObject hotelItem = null;
								if ((map.get("type").toString().equals("3")) && Boolean.valueOf(map.get("IsSelected").toString()))//酒店
								{
									hotelItem = new JSONObject();								
									hotelItem.put("ID", map.get("ID"));
									hotelItem.put("PPRODID", map.get("PPRODID"));
									hotelItem.put("DefaultPrice", map.get("DefaultPrice"));									
									hotelItem.put("PPROD1Title", map.get("PPROD1Title"));
									hotelItem.put("num", map.get("num"));
									hotelItem.put("FatherID", map.get("FatherID"));
									hotelItem.put("FatherTitle", map.get("FatherTitle"));									
									hotelItem.put("StayNums", map.get("StayNums"));	
									
									jsonHot.put(hotelItem);
									activity.loaded = true;
								}
								JSONObject mealItem = null;
								if ((map.get("type").toString().equals("4")) && Boolean.valueOf(map.get("IsSelected").toString()))//套餐
								{
									mealItem = new JSONObject();								
									mealItem.put("ID", map.get("ID"));
									mealItem.put("DefaultPrice", map.get("DefaultPrice"));
									mealItem.put("Title", map.get("Title"));
									mealItem.put("num", map.get("num"));
									mealItem.put("IsForbid", map.get("IsForbid"));
									mealItem.put("PackageCount", map.get("PackageCount"));
									
									jsonMel.put(mealItem);
									activity.loaded = true;
								}
							}
							// Example: two rows of types 1 and 4 that are both unselected leave
							// loaded false, so a toast asks for at least one product and nothing
							// is started.
							if(!activity.loaded){
								ToastUtil.show(activity, "至少选择一项产品");
								return;
							}
								jsonObj.put("orderPlane", 0);
								jsonObj.put("Traffic", jsonTra);
								jsonObj.put("Hotel", jsonHot);
								jsonObj.put("Meal", jsonMel);
								jsonObj.put("WarmPrompt",activity.productInfo.get("WarmPrompt"));
								jsonObj.put("WebTitle", activity.productInfo.get("WebTitle"));
								jsonObj.put("ID", activity.productInfo.get("ID"));
								// PPRODID at the top level comes from the activity's
								// selectedPprodId, not from any row.
								jsonObj.put("PPRODID", activity.selectedPprodId);
								jsonObj.put("IsSingeOrder", 0);
								jsonObj.put("Father", pjsonA);
								// DateTime goes across as JSON text that the next screen must
								// parse; if productJson lacks it, getJSONArray throws and the
								// click ends in the catch.
								intent.putExtra("strDateTime",activity.productJson.getJSONArray("DateTime").toString());
								intent.putExtra("Buy", jsonObj.toString());
								intent.putExtra("PrivilegePrice", activity.privilegePrice);
								activity.startActivity(intent);
					}
			} catch (JSONException e) {
				// A JSON failure only prints a stack trace, and no screen is opened.
				e.printStackTrace();
			}
	}
}
