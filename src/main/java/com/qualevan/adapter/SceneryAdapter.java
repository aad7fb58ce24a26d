/*
 * Binds rows that each show two scenery items side by side, taken from the row map's Left and
 * Right entries, with titles and images loaded through FineBitmap. Left must be present; Right may
 * be null, and then the right side is blanked. Click listeners get only the position and look the
 * item up again when clicked.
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

import java.util.Map;

import me.lib.fine.FineBitmap;

/**
 * 
 * 景点Adapter
 * 
 */
public class SceneryAdapter extends BaseListAdapter {

	public String name = null;

	public SceneryAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	static class SceneryHolder {
		TextView leftTitle;
		TextView rightTitle;
		ImageView leftImage;
		ImageView rightImage;
	}

	/**
	 * 数据的显示
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SceneryHolder sceneryHolder = null;
		// Inflate and cache the four views only when there is no recycled row; otherwise reuse the
		// holder from the tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.info_list_scenery_item,
					null, false);
			sceneryHolder = new SceneryHolder();
			sceneryHolder.leftTitle = (TextView) convertView.findViewById(R.id.tv_left);
			sceneryHolder.rightTitle = (TextView) convertView.findViewById(R.id.tv_right);
			sceneryHolder.leftImage = (ImageView) convertView.findViewById(R.id.img_left);
			sceneryHolder.rightImage = (ImageView) convertView.findViewById(R.id.img_right);
			convertView.setTag(sceneryHolder);
		} else {
			sceneryHolder = (SceneryHolder) convertView.getTag();
		}
		// Tags are rewritten on every bind, so a recycled image view carries the current position,
		// for example 4left and 4right for position 4.
		sceneryHolder.leftImage.setTag(position + "left");
		sceneryHolder.rightImage.setTag(position + "right");

		Map<String, Object> data = this.data.get(position);
		final Map leftMap = (Map) data.get("Left");
		final Map rightMap = (Map) data.get("Right");
		
		/**
		 * 图片点击事件
		 */
		sceneryHolder.leftImage.setOnClickListener(new SceneryLeftClickListener(this, position));
		sceneryHolder.rightImage.setOnClickListener(new SceneryRightClickListener(this, position));
		/**
		 * 左边标题显示
		 */
		sceneryHolder.leftTitle.setText(leftMap.get("Title").toString());
		String leftpicturUrl = leftMap.get("DefaultPic").toString();
		FineBitmap.display(sceneryHolder.leftImage, leftpicturUrl);
		/**
		 * 右边标题显示
		 */
		if (rightMap != null) {
			// This branch sets the right-hand views; otherwise they are cleared.
			sceneryHolder.rightTitle.setText(rightMap.get("Title").toString());
			String rightpicturUrl = rightMap.get("DefaultPic").toString();
			FineBitmap.display(sceneryHolder.rightImage, rightpicturUrl);
		} else {
			// A recycled row may still show the previous row's right item, so the title, image and
			// keyed tag are cleared explicitly.
			sceneryHolder.rightTitle.setText("");
			sceneryHolder.rightImage.setImageDrawable(null);
			sceneryHolder.rightImage.setTag(R.id.key, null);
		}
		return convertView;
	}
}
