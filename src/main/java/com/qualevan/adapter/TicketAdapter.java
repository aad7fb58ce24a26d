/*
 * Binds ticket product rows from the row maps in data: picture loaded through FineBitmap, web
 * title, destination, price, buyer count, preferential text and a share label. Views are cached in
 * a TicketHolder kept in the view tag so recycled rows skip the lookups.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.view.SaveMoneyView;

import java.util.Map;

import me.lib.fine.FineBitmap;

/**
 * 
 * 门票列表 Adapter
 */
public class TicketAdapter extends BaseListAdapter {

	public TicketAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	static class TicketHolder {
		TextView titleText;
		TextView subTitleText;
		TextView peopleCountText;
		SaveMoneyView saveMoneyView;
		TextView priceText;
		ImageView imageView;
		TextView shareText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketHolder ticketHolder;
		// Inflate and look up views only when there is no recycled row.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.info_list_tickets_item,
					null, false);
			ticketHolder = new TicketHolder();  
			ticketHolder.titleText = (TextView) convertView  
					.findViewById(R.id.titleTextView);
 
			ticketHolder.subTitleText = (TextView) convertView
					.findViewById(R.id.subTitleTextView);
 
			ticketHolder.peopleCountText = (TextView) convertView
					.findViewById(R.id.ticketPeopleCountTextView);
 
			ticketHolder.saveMoneyView = (SaveMoneyView) convertView  
					.findViewById(R.id.distanceTextView); 
			ticketHolder.priceText = (TextView) convertView
					.findViewById(R.id.priceTextView);
			ticketHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			ticketHolder.shareText=(TextView)convertView.findViewById(R.id.text_share);
			convertView.setTag(ticketHolder);
		} else {
			ticketHolder = (TicketHolder) convertView.getTag();
		}

		// Every key read below must be present in the row map, since toString is called on each
		// value.
		Map map = data.get(position);
		String pictureUrl = map.get("DefaultPic").toString();
		FineBitmap.display(ticketHolder.imageView, pictureUrl);
		ticketHolder.titleText.setText(map.get("WebTitle").toString());
		ticketHolder.subTitleText.setText(map.get("Destination").toString());
		// DefaultPrice is shown as given, with no currency sign added here.
		ticketHolder.priceText.setText(map.get("DefaultPrice").toString());
		// Product_Num 120 shows as 120人购买.
		ticketHolder.peopleCountText.setText(map.get("Product_Num").toString() + "人购买");
		ticketHolder.saveMoneyView.setText(map.get("Preferential").toString());
		// Only CutType "1" shows the share label; both branches set visibility so a recycled row
		// never keeps the previous row's state.
		if(!map.get("CutType").toString().equals("1"))
		{
			ticketHolder.shareText.setVisibility(View.GONE);
		}
		else
		{
			ticketHolder.shareText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
