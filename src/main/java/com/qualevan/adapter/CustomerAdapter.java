/*
 * Binds customer review rows from the row maps in data: user name, review time, score with a
 * percent sign and review text. Views are built once per recycled row and their TextViews cached
 * in a CustomerHolder kept in the view's tag.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.view.LinearLayoutForListView;

import java.util.Map;

/***
 * 客户评论 Adapter 
 *
 */
public class CustomerAdapter extends BaseListAdapter {
	
	public CustomerAdapter(Context context, LinearLayoutForListView linearListView) {
		super(context, linearListView);
	}
	
	static class CustomerHolder
	{
		TextView userName;     // 显示用户名
		TextView dateText;     // 显示日期
		TextView contentText;  // 显示用户评价 
		TextView scoreText;    // 显示分数 
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CustomerHolder customerHolder = null;
		// A null convertView means nothing to recycle, so the layout is inflated and its views
		// looked up once; otherwise the cached holder is reused.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.info_list_customer_item_zsh, null, false);
			customerHolder = new CustomerHolder();
			customerHolder.userName = (TextView) convertView.findViewById(R.id.userTextView);
			customerHolder.dateText = (TextView) convertView.findViewById(R.id.dateTextView);
			customerHolder.scoreText = (TextView) convertView.findViewById(R.id.staisfaction_num);
			customerHolder.contentText = (TextView) convertView.findViewById(R.id.contentTextView);			
			convertView.setTag(customerHolder);
		} else {
			customerHolder = (CustomerHolder) convertView.getTag();
		}
		
		Map map = this.data.get(position);
		customerHolder.userName.setText(map.get("FullName").toString());
		customerHolder.dateText.setText(map.get("RvTime").toString());
		// TotalScores 87 shows as 87%; each of the four keys must be present, since toString is
		// called on every value.
		customerHolder.scoreText.setText(map.get("TotalScores").toString() + "%");
		customerHolder.contentText.setText(map.get("Notes").toString());
		return convertView;
	}
}
