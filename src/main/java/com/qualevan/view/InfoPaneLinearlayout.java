/*
 * LinearLayout whose existing children are filled in as a bordered list: each child gets an id, a
 * shared click listener, text and an icon looked up by that id, and a top, middle or bottom border
 * background. Children after the first overlap the one above by a negative top margin so adjacent
 * borders draw as one line.
 */
package com.qualevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.AppEnv;
import com.qualevan.AppInfo;
import com.qualevan.R;

/**
 * 信息列表布局  -1px 边框细线
 * 
 */
public class InfoPaneLinearlayout extends LinearLayout {

	public InfoPaneLinearlayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public InfoPaneLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoPaneLinearlayout(Context context) {
		super(context);
	}

	public void setupItems(String[] ss, int[] images, int idOffset,
			OnClickListener onClickListener) {
		// Negative margin in px: at density 2, round(1.4) gives -1.
		int margin = -Math.round(0.7f * AppInfo.density);// 防止是1.px的线被1px覆盖
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			// The id doubles as the array index, so ss and images must reach idOffset + childCount
			// - 1; offset 2 with three children reads indexes 2 to 4.
			view.setId(idOffset + i);
			if (onClickListener != null)
				view.setOnClickListener(onClickListener);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			TextView text = (TextView) view.findViewById(R.id.text);

			if (AppEnv.isDebug())
				text.setText(ss[view.getId()] + "_" + view.getId());
			else
				text.setText(ss[view.getId()]);
			img.setImageResource(images[view.getId()]);
			// 设置item的背景
			if (i == 0)
				view.setBackgroundResource(R.drawable.shape_border_top);
			else if (i == childCount - 1)
				view.setBackgroundResource(R.drawable.shape_border_bottom);
			else {
				view.setBackgroundResource(R.drawable.shape_border_middle);
			}
			if (i > 0)
				((LayoutParams) view.getLayoutParams()).topMargin = margin;
		}
	}

}
