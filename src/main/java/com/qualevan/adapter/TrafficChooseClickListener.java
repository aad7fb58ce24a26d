/*
 * Handles the choose button on a title row. It marks that title selected and every other title row
 * unselected. It then returns the row's ID to the caller as the TrafficId extra with RESULT_OK and
 * finishes the activity.
 */
package com.qualevan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.Map;

class TrafficChooseClickListener implements View.OnClickListener {
	final TrafficListAdapter adapter;
	private final int position;

	TrafficChooseClickListener(TrafficListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		for (int i = 0; i < this.adapter.data.size(); i++) {
			Map<String, Object> object = this.adapter.data.get(i);
			// Only type "0" title rows are touched; detail rows keep their own IsSelected value.
			if(object.get("type").toString().equals("0")){
				if(i!=position){
					object.put("IsSelected", false);
				}else{
					object.put("IsSelected", true);
				}
				this.adapter.data.remove(i);
				this.adapter.data.add(i, object);
			}
		}
		
		Map<String, Object> map = this.adapter.data.get(position);
		Log.i("eoe",map.get("ID").toString());
		// activity is set only by the adapter's Activity constructor, and the activity's own
		// launching intent is reused to carry the result.
		Intent intent = this.adapter.activity.getIntent();
		intent.putExtra("TrafficId", map.get("ID").toString());
		//设置resultCode，onActivityResult的第一个参数requestCode，第二个参数resultCode
		this.adapter.activity.setResult(Activity.RESULT_OK,intent);
		this.adapter.activity.finish();
		
	}

}
