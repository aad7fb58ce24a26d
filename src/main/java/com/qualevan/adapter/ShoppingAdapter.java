/*
 * Builds shopping list rows from the row maps in data, each either a section title or a product
 * entry chosen by the Type value. A title row shows only the title text; a product row shows name,
 * intro and a photo loaded through FineBitmap.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

import me.lib.fine.FineBitmap;

/**
 * 购物Adapter
 * 
 */
public class ShoppingAdapter extends BaseListAdapter {

	public ShoppingAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	static class ShoppingHolder {
		TextView nameText;
		ImageView photoImage;
		TextView introText;
		TextView titleNameText;
		RelativeLayout bodyLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map map = this.data.get(position);
		/**
		 * 布局
		 */
		{
			LayoutInflater inflater = LayoutInflater.from(this.context);
			// The passed convertView is replaced on every call, so each row gets a freshly
			// inflated layout and never carries visibility left from a title or product row shown
			// before.
			convertView = inflater.inflate(R.layout.info_list_shopping_item,
					null, false);
			ShoppingHolder shoppingHolder = null;
			/**
			 * 空间的转换
			 */
			shoppingHolder = new ShoppingHolder();
			shoppingHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_shopping_name);
			shoppingHolder.introText = (TextView) convertView
					.findViewById(R.id.tv_shopping_intro);
			shoppingHolder.photoImage = (ImageView) convertView
					.findViewById(R.id.imageView);

			shoppingHolder.titleNameText = (TextView) convertView
					.findViewById(R.id.tv_shopping_title_name);
			shoppingHolder.bodyLayout = (RelativeLayout) convertView
					.findViewById(R.id.ll_body_content);
			convertView.setTag(shoppingHolder);

			// Type "0" hides the body and shows only the title; any other value fills the product
			// body, whose title view keeps the layout's default visibility.
			if (map.get("Type").toString().equals("0")) {
				shoppingHolder.titleNameText.setVisibility(View.VISIBLE);
				shoppingHolder.bodyLayout.setVisibility(View.GONE);
				shoppingHolder.titleNameText.setText(map.get("Title").toString());
				return convertView;
			} else {
				shoppingHolder.nameText.setText(map.get("Title").toString());
				shoppingHolder.introText.setText(map.get("Intro").toString());
				String pictureUrl = map.get("Photo").toString();
				FineBitmap.display(shoppingHolder.photoImage, pictureUrl);
			}
		}
		return convertView;
	}
}
