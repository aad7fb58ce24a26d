/*
 * Binds each row of the inherited data list to the add-on product row layout, showing a numbered
 * heading, the title, an order count and an amount prefixed with the ￥ sign. Rows are recycled
 * through a holder kept in the view's tag.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

public class AddProductAdapter extends BaseListAdapter {

	public AddProductAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddProductHolder holder = null;
		// A recycled convertView already carries its holder in its tag, so the four TextViews are
		// looked up only when a new row is inflated.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.addpro_info_item, null,false);	
			holder = new AddProductHolder();
			holder.insureTitle=(TextView)convertView.findViewById(R.id.insure_info_title);
			holder.title=(TextView)convertView.findViewById(R.id.tv_title);
			holder.insureNum=(TextView)convertView.findViewById(R.id.tv_insure_num);
			holder.insureMoney=(TextView)convertView.findViewById(R.id.tv_insure_momey);
			convertView.setTag(holder);
		}else{
			holder = (AddProductHolder)convertView.getTag();
		}
			Map<String, Object> map = data.get(position);
			
			// The heading number is 1-based, so position 0 shows the label followed by 1.
			holder.insureTitle.setText("附加产品"+(position+1));
			// Title, OrderCount and OrderMoney must all be present in the row map, since toString
			// is called on each.
			holder.title.setText(map.get("Title").toString());
			holder.insureNum.setText(map.get("OrderCount").toString());
			holder.insureMoney.setText("￥"+map.get("OrderMoney").toString());
		
		return convertView;
	}
	static class AddProductHolder{
		TextView insureTitle;
		TextView title;
		TextView insureNum;
		TextView insureMoney;
	}
}
