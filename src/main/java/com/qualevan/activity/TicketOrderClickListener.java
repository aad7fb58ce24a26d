/*
 * Starts booking for the chosen ticket types. After loadTypeList runs, it counts true entries in
 * checkedStates. With none, a toast asks for at least one. Otherwise Ticket_TakeOrder_Activity
 * opens with the checked indices as strings under "checkList" and activity.detailArray as text
 * under "info".
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.qualevan.activity.ticket.Ticket_TakeOrder_Activity;

import java.util.ArrayList;

class TicketOrderClickListener implements View.OnClickListener{
	
	final TicketsDetailActivity activity;
	
	TicketOrderClickListener(TicketsDetailActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadTypeList();
		int total = 0;
		for (int i = 0 ;i < activity.checkedStates.size() ; i++)
		{
			if (activity.checkedStates.get(i))
			{
				total += 1;
			}
		}
		if (total == 0)
		{
			Toast.makeText(activity, "请至少选择1个套餐", Toast.LENGTH_LONG).show();
		}
		else
		{
			// 点击预订进入该点的预订页面
			Intent intent = new Intent(activity, Ticket_TakeOrder_Activity.class);
			Bundle extras = new Bundle();

			ArrayList<String> checkStatesList = new ArrayList<String>();
			
			for (int i = 0 ;i < activity.checkedStates.size() ; i++)
			{
				if (activity.checkedStates.get(i))
				{
					// Example: checkedStates [true, false, true] gives checkList ["0", "2"].
					checkStatesList.add(String.valueOf(i));
				}
			}
			
			extras.putStringArrayList("checkList", checkStatesList);
			extras.putString("info", activity.detailArray.toString());
			intent.putExtras(extras);

			activity.startActivity(intent);
		}

	}
}
