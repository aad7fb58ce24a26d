/*
 * Builds the JSON array of insured persons from the adapter's rows, then shows a progress dialog
 * and runs activity.loadTask on a new thread. Rows flagged isContacts are left out. A new
 * insureArray replaces the old one on each click. The thread starts even when building the array
 * hit a JSONException, in which case only the rows put before the error are in it.
 */
package com.qualevan.activity;

import android.view.View;

import com.qualevan.util.CommonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitVisitorsClickListener implements View.OnClickListener {
	
	final Insure_Personal_Info_Activity activity;
	
	SubmitVisitorsClickListener(Insure_Personal_Info_Activity act)
	{
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Focus is cleared before getData(), so the read comes after any focus-change handling in
		// the list.
		if(activity.adapter.getFocusedView()!=null)
			activity.adapter.getFocusedView().clearFocus();
		List<Map<String,Object>> itemsList = activity.adapter.getData();

		try {

			activity.insureArray = new JSONArray();
				for (int i = 0; i < itemsList.size(); i++) {
					JSONObject object = new JSONObject();
					Map<String, Object> _TransforJsonMap = itemsList
							.get(i);
					// The row must contain "isContacts"; a missing value makes toString() throw
					// NullPointerException, which the JSONException catch does not stop.
					Boolean isContactInfo = Boolean
							.valueOf(_TransforJsonMap
									.get("isContacts").toString());
					// 往服务端传递信息中不包含联系人信息
					if (!isContactInfo) {
						object.put("CONTName",
								_TransforJsonMap.get("ContactsName"));
						object.put("CertNo",
								_TransforJsonMap.get("CertNo"));
						// The replacements run in order. Example: "0" passes the first two
						// unchanged and becomes "1"; "1" becomes "3"; "2" becomes "7". Running the
						// "0" step first would turn "0" into "1" and then into "3".
						object.put("CertType",
								_TransforJsonMap.get("CertType")
										.toString().replaceAll("2", "7")
										.replaceAll("1", "3")
										.replaceAll("0", "1"));
						object.put("BirthDay",
								_TransforJsonMap.get("BirthDay"));
						object.put("MT",
								_TransforJsonMap.get("MT"));
						activity.insureArray.put(object);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CommonUtils.showProgress(activity.progressDialog,"正在加载数据，请稍候...", true);
			new Thread(activity.loadTask).start();
	}
}
