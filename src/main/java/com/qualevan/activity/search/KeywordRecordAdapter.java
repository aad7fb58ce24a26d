/*
 * Adapter for search result rows: a KeywordViewHolder binds each SearchData into the
 * item_keyword_search_record layout, and onItemClick opens that product's detail through
 * ActionRouter. The image display config lives in the adapter, so it is built once and then shared
 * by every row.
 */
package com.qualevan.activity.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.search.NewHeadSearch;
import com.qualevan.ui.common.ActionRouter;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;

public class KeywordRecordAdapter extends FineBaseAdapter<NewHeadSearch.SearchData> {// 搜索结果Item

    /**
     * Null until some row's image view has a measured width; rows bound before then pass null to
     * FineBitmap.display.
     */
    private BitmapDisplayConfig displayConfig;

    private ActionRouter actionRouter;

    public KeywordRecordAdapter(Context ctx) {
        super(ctx);
        actionRouter = new ActionRouter(ctx);
    }

    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_keyword_search_record;
    }

    @Override
    public YunViewHolderInject<NewHeadSearch.SearchData> getNewHolder(int posistion) {
        return new KeywordViewHolder();
    }

    @Override
    public boolean isItemClickAble() {
        return true;
    }

    /**
     * The position is unused; the detail is picked by the item's category code PBAS1ID and its ID.
     */
    public void recordSearch(Integer position, NewHeadSearch.SearchData searchData) {
        actionRouter.openDetail(searchData.PBAS1ID, searchData.ID);
    }

    @Override
    public void onItemClick(Integer integer, NewHeadSearch.SearchData o) {
        recordSearch(integer, o);
    }

    class KeywordViewHolder implements YunViewHolderInject<NewHeadSearch.SearchData> {// 搜索结果Item组件绑定
        @ViewInject(R.id.tip)
        TextView tipText;

        @ViewInject(R.id.priceTextView)
        TextView priceText;

        @ViewInject(R.id.travelDayTextView)
        TextView dayText;

        @ViewInject(R.id.travelPeopleCountTextView)
        TextView peopleCountText;

        @ViewInject(R.id.imageView)
        ImageView picture;

        @ViewInject(R.id.titleTextView)
        TextView titleText;

        @ViewInject(R.id.couponTextView)
        TextView couponText;

        @Override
        public void loadData(NewHeadSearch.SearchData data, int postion, View convertView) {
            bind(data, postion, convertView);
        }

        public void bind(NewHeadSearch.SearchData data, int posistion, View convertView) {
            // getWidth() is 0 before the ImageView is laid out, so the pixel-sized config is
            // created on the first bind after layout and reused afterwards.
            if (displayConfig == null && picture.getWidth() != 0) {
                displayConfig = FineBitmap.getBitmapDisplayConfigByPx(context, R.drawable.loadpic4, picture.getWidth(), picture.getHeight());
            }
            FineBitmap.display(picture, data.DefaultPic, displayConfig);
            titleText.setText(data.Title);
            priceText.setText(data.DefaultPrice);
            tipText.setText(SearchOptions.getCategoryName(data.PBAS1ID));
            tipText.setVisibility(View.VISIBLE);
            // Category code 3, which SearchOptions names 景点门票, puts the address in the day slot
            // and the saving in the coupon slot; for example, Preferential 50 gives 省50元. Other
            // codes show the trip length and the satisfaction score.
            if (data.PBAS1ID == 3) {
                dayText.setText(data.Address);
                couponText.setText("省" + data.Preferential + "元");
            } else {
                // With Daynum 0 the day text is cleared.
                if (data.Daynum != 0) {
                    dayText.setText(data.getTimeFormat());
                } else {
                    dayText.setText("");
                }
                couponText.setText("满意度：" + data.Scores + "%");
            }
            // A TotalCount of zero or below shows the 新线路 label instead of a sales total.
            if (data.TotalCount > 0) {
                peopleCountText.setText("总销量：" + data.TotalCount);
            } else {
                peopleCountText.setText("新线路");
            }
        }
    }
}
