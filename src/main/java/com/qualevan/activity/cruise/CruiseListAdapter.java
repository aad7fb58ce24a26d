/*
 * Binds each cruise record to one row of the list. The base adapter asks for the row layout and a
 * fresh holder per row, and the holder fills in the image, title, route, departure, duration,
 * price, optional company logo, rating and traveller count. The image display config is built
 * once, from the first picture view that has been measured, and is then kept in the adapter field
 * for every later row.
 */
package com.qualevan.activity.cruise;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.cruise.CruiseList;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;
import me.lib.logic.IntegerToChinese;
import me.lib.logic.ViewHelp;

public class CruiseListAdapter extends FineBaseAdapter<CruiseList.Data.Cruise> {
	/**
	 * Shared by all holders. It stays null until some row's picture view reports a non-zero width,
	 * so rows bound before that display with a null config.
	 */
	public BitmapDisplayConfig displayConfig;

	public CruiseListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getConvertViewId( int postion ) {
		return R.layout.act_info_list_cruise_item;
	}

	@Override
	public YunViewHolderInject<CruiseList.Data.Cruise> getNewHolder( int position ) {
		return new CruiseItemHolder();
	}

    class CruiseItemHolder implements YunViewHolderInject<CruiseList.Data.Cruise> {
        //图片
        @ViewInject(R.id.imageView)
        ImageView pictureView;
        @ViewInject(R.id.tv_title)
        TextView titleText;
        @ViewInject(R.id.airLine)
        TextView airLineText;
        @ViewInject(R.id.text_depart_content)
        TextView departText;
        @ViewInject(R.id.text_night_and_day)
        TextView dayNightText;
        @ViewInject(R.id.price2)
        TextView priceText;
        @ViewInject(R.id.logoPic)
        ImageView logoView;
        @ViewInject(R.id.tv_score)
        TextView scoreText;
        @ViewInject(R.id.tv_count)
        TextView countText;


        @Override
        public void loadData( CruiseList.Data.Cruise data, int position, View convertView ) {
            bindCruise(data, position, convertView);
        }

        public void bindCruise( CruiseList.Data.Cruise info, int position, View convertView ) {
            // The width is 0 before layout has run, so the config is built only once a measured
            // view appears. For example, a 320 by 180 picture view yields a config built from
            // those pixel sizes, which is reused for every later row.
            if ( displayConfig == null && pictureView.getWidth() != 0 ) {
                displayConfig = FineBitmap.getBitmapDisplayConfigByPx(
                        context, 0,
                        pictureView.getWidth(), pictureView.getHeight());
            }
            FineBitmap.display(pictureView, info.getImageUrlStr(), displayConfig);
            // Appending an empty string converts the price to a String, so setText receives text
            // rather than a number.
            priceText.setText(info.DefaultPrice + "");
            titleText.setText(info.Title);
            airLineText.setText(info.AirLine);
            departText.setText(info.Depart + "出发");
            dayNightText.setText(IntegerToChinese.formatToNum(info.DayNum, info.Night));
            // A null or empty logo string takes the else branch and hides the logo view. A
            // recycled row therefore never keeps the logo of a cruise it showed earlier.
            if ( info.LogoPic != null && info.LogoPic.length() > 0 ) {
                FineBitmap.display(logoView, info.LogoPic);
                ViewHelp.visible(logoView);
            } else {
                ViewHelp.gone(logoView);
            }
            // A score of 0 is shown as a new-product label instead of a 0% rating. Any other
            // value, for example 95, shows as a percentage.
            if ( info.Scores == 0 ) {
                scoreText.setText("新产品上线");
            } else {
                scoreText.setText("好评率：" + info.Scores + "%");
            }
            countText.setText("已有" + info.TotalCount + "人出海远洋");
            if ( info.LogoPic != null ) {
                int length = info.LogoPic.length();
                if ( length > 0 ) {
                }
            }


        }
    }
}
