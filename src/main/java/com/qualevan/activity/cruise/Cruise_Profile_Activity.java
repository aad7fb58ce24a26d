/*
 * Unlike a screen annotated with @Layout, this one sets act_cruise_roomtype_activity itself in
 * onCreate. It then runs setup, whose body is empty, and starts one CruiseProfileLoader load.
 */
package com.qualevan.activity.cruise;

import android.os.Bundle;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.net.request.CruiseProfileLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineActivity;

public class Cruise_Profile_Activity extends FineActivity {
	private Cruise_Profile_Activity selfRef;

	@ViewInject(R.id.tv_header_title)
	TextView titleText;
	
	CruiseProfileLoader profileLoader = new CruiseProfileLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_cruise_roomtype_activity);
		this.setup();
		profileLoader.load();
	}
	
	private void setup(){
	}
}
