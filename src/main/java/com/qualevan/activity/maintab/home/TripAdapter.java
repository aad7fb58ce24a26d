/*
 * Binds TripData rows into the home trip list. Each bind fills the picture, title, subtitle, a
 * departure and length line and a price, and rows marked as section heads also show a header with
 * an optional more link. A tap on the row goes to ContentRouter.openContent through
 * TripClickListener, and a tap on more goes to TripTypeClickListener.
 */
package com.qualevan.activity.maintab.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.main.TripData;
import com.qualevan.ui.common.ContentRouter;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;
import me.lib.logic.MyColorState;

public class TripAdapter extends FineBaseAdapter<TripData>
{
	ContentRouter helper;
	/**
	 * Made lazily by the first bind whose image already has a width, sized to that image, then
	 * shared by all rows; binds before that pass null.
	 */
	public BitmapDisplayConfig displayConfig;

	public TripAdapter(Context context)
	{
		super(context);
		helper = new ContentRouter(context);
	}

	@Override
	public int getConvertViewId(int position)
	{
		return R.layout.item_list_like;
	}

	@Override
	public YunViewHolderInject<TripData> getNewHolder(int position)
	{
		return new TripHolder();
	}

	class TripHolder implements YunViewHolderInject<TripData>
	{
		// 供外部点击监听访问所属的适配器
		final TripAdapter adapter = TripAdapter.this;

		@ViewInject(R.id.img)
		ImageView image;

		@ViewInject(R.id.info1)
		TextView info1;

		@ViewInject(R.id.info2)
		TextView titleText;

		@ViewInject(R.id.info3)
		TextView subTitleText;

		@ViewInject(R.id.info4)
		TextView priceText;

		@ViewInject(R.id.price1_sign)
		TextView priceSign1;

		@ViewInject(R.id.price1_sign2)
		TextView priceSign2;
		@ViewInject(R.id.main_item)
		View mainItem;

		@ViewInject(R.id.head)
		View headView;

		@ViewInject(R.id.h_text1)
		TextView typeTitleText;

		@ViewInject(R.id.h_more)
		TextView moreText;

		@Override
		public void loadData(TripData itemData, int position, View view)
		{
			bindView(itemData, position, view);
		}

		public void bindView(final TripData data, int position, View view)
		{
			if (displayConfig == null && image.getWidth() != 0)
			{
				displayConfig = FineBitmap.getBitmapDisplayConfigByPx(
						adapter.context, R.drawable.loadpic2, image.getWidth(),
						image.getHeight());
			}
			FineBitmap.display(image, data.DefaultPic, displayConfig);
			titleText.setText(data.Title);
			subTitleText.setText(data.SubTitle);
			// For example, Depart "Shanghai", Daynum 5 and Night 4 give "Shanghai出发 | 5天4晚".
			info1.setText(data.Depart + "出发 | " + data.Daynum + "天"
					+ data.Night + "晚");
			// The price string "0" means no price: both currency signs are hidden and the text
			// asks the user to call; any other string is shown as it is.
			if (data.DefaultPrice.equals("0"))
			{
				priceSign1.setVisibility(View.GONE);
				priceSign2.setVisibility(View.GONE);
				priceText.setText("请电询");
			} else
			{
				priceSign1.setVisibility(View.VISIBLE);
				priceSign2.setVisibility(View.VISIBLE);
				priceText.setText(data.DefaultPrice);
			}

			// TypeTitle
			if (data.isTypeHead)
			{
				// Each branch sets visibility both ways, so a row view bound again does not keep
				// the header or more link of its earlier data.
				headView.setVisibility(View.VISIBLE);
				typeTitleText.setText(data.typeTitle);
				if (data.typeVisible == 1)
				{
					moreText.setVisibility(View.VISIBLE);
					MyColorState.makePressedTransColor(moreText);
					moreText.setOnClickListener(new TripTypeClickListener(this,
							data));
				} else
					moreText.setVisibility(View.GONE);
			} else
				headView.setVisibility(View.GONE);
			// A new listener is set on each bind, replacing the one for the row's earlier data.
			mainItem.setOnClickListener(new TripClickListener(this, data));
		}
	}
}
