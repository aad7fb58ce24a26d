/*
 * Feeds a gallery of center-cropped ImageViews from one of three sources: a list of items, a list
 * of row maps with a Pic entry, or, when neither is set, two placeholder cells. Each bound image
 * gets its position as its view ID and the shared click listener, so the listener can tell which
 * image was tapped from getId.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualevan.R;
import com.qualevan.ui.callback.ImageUrlProvider;

import java.util.List;
import java.util.Map;

import me.lib.fine.FineBitmap;

public class ImageGalleryAdapter extends BaseAdapter {

    private List<? extends Object> items;
		private Context context;
	private List<Map<String,Object>> mapItems;
		public ImageGalleryAdapter(Context context) {
			this.context = context;
		}

    @Override
    public int getCount() {
        // items takes precedence over mapItems; with neither set the count is 2, and each cell
        // shows the loadpic drawable.
        return items != null ? items.size() : mapItems != null ? mapItems.size() : 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    View.OnClickListener clickListener;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        // Only an ImageView is reused; anything else is replaced with a new one.
        if (convertView != null && convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				if (position == -1) {
					imageView.setImageResource(R.drawable.loadpic);
				} else {
					if (items != null) {
						Object object = items.get(position);
						// An item that is neither an ImageUrlProvider nor a String loads nothing,
						// so a reused view keeps its earlier image.
						if (object instanceof ImageUrlProvider) {
							FineBitmap.display(imageView, ((ImageUrlProvider) object).getImageUrlStr());
						} else if (object instanceof String) {
							FineBitmap.display(imageView, (String) object);
						}
					} else {
						if (mapItems != null) {
							FineBitmap.display(imageView, mapItems.get(position).get("Pic").toString());
						} else {
							FineBitmap.display(imageView, R.drawable.loadpic);
						}
					}
					imageView.setId(position);
					if (clickListener != null) {
						imageView.setOnClickListener(clickListener);
					}
				}
        return imageView;
    }

    public void setItems(List<? extends Object> items) {
        this.items = items;
    }
    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

	public void setMapItems(List<Map<String, Object>> mapItems) {
		this.mapItems = mapItems;
	}

}
