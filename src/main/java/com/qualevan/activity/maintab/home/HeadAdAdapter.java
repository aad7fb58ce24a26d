/*
 * Supplies the home page's banner: each HeadADData item is shown in an item_viewflow view whose
 * image is loaded from the item's image URL. A tap on an item goes to a ContentRouter built from
 * the same context, which opens that item's content.
 */
package com.qualevan.activity.maintab.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qualevan.R;
import com.qualevan.bean.main.HeadADData;
import com.qualevan.ui.common.ContentRouter;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;

public class HeadAdAdapter extends FineBaseAdapter {

	private ContentRouter clickHandler;
	
	
	
	/**
	 * The cast assumes every item handed to setData is a HeadADData.
	 */
	@Override
	public void onItemClick(Integer pos, Object obj) {
		handleClick(pos, (HeadADData) obj);
	}




	public HeadAdAdapter(Context context) {
		super(context);
		// One router is made per adapter and reused for every tap.
		clickHandler = new ContentRouter(context);
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.item_viewflow;
	}


	@Override
	public YunViewHolderInject<HeadADData> getNewHolder(int position) {
		return new HeadAdHolder();
	}

	class HeadAdHolder implements YunViewHolderInject<HeadADData> {

		@ViewInject(R.id.img)
		ImageView image;

		@Override
		public void loadData(HeadADData data, int position, View convertView) {
			bindImage(data, position, convertView);
		}

		public void bindImage(HeadADData data, int position, View convertView) {
			FineBitmap.display(image, data.getImageUrlStr());
		}

	}
	
	
	
	@Override
	public boolean isItemClickAble() {
		return true;
	}

	public void handleClick(Integer pos, HeadADData data) {
		clickHandler.openContent(data);
	}
	
}
