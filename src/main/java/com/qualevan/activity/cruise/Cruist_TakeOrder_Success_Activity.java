/*
 * Shows the booking success screen, which has only a titled header and a back button.
 */
package com.qualevan.activity.cruise;

import android.os.Bundle;

import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;

import me.lib.fine.FineActivity;

public class Cruist_TakeOrder_Success_Activity extends FineActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_order_success2);

		HeaderHelper header = new HeaderHelper(context);
		header.setTitle("预订成功");
		header.setBackVisible(true);
	}

}
