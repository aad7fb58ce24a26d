/*
 * Builds order-form rows for a ListView from maps whose "type" value picks the layout: 0 a title,
 * 1 a block of purchase types with adult and child counters, 2 a fee line, 3 an insurance option
 * with expandable details, and 9 a discount line. Counter changes are written back into each
 * PurchaseType and trigger the activity's total recalculation through PriceCountCallback, so the
 * counts survive when the row is rebuilt. Every getView call inflates a new view instead of
 * reusing convertView, and taps are handed to small listener classes that receive this adapter.
 */
package com.qualevan.activity.team.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.BaseListAdapter;
import com.qualevan.ui.common.QuantityCounter;
import com.qualevan.ui.common.ViewAnimations;
import com.qualevan.util.PhoneValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.lib.view.textview.HtmlTextView;

public class OrderListAdapter extends BaseListAdapter {
    private LinearLayout container;
    private TextView titleView;
    /**
     * Host activity; PriceCountCallback reaches it through this field to recalculate the total.
     */
    Travel_Team_TakeOrder_Activity activity;
    private int selectedIndex = 0; //选择的是哪个
    private int selectedRow = 0;   // 选择的哪一行
    private int lastIndex = 0;
    private List<Map<String, Object>> data2 = null;
    /**
     * Only groups the view lookups inside one getView call; a new one is made each time and is
     * never stored on the view.
     */
    static class OrderListViewHolder {
        TextView titleText, subText;
        ImageView icon;
        TextView titleLabel, subLabel;
        TextView valueText;
        TextView priceText, priceTypeText,contentText;
        /**支付类型单位*/
        TextView unitText;
        TextView reservationTypeText,reservationPriceText;
        CheckBox reservationCheckBox;
        RelativeLayout reservationTitleLayout;
        LinearLayout reservationContentLayout;
        HtmlTextView reservationContentView;

    }
    private int firstType = 0;
    private int secondType = 0;
    private int thirdType = 0;
    private TextView emptyView = null;

    public OrderListAdapter(Travel_Team_TakeOrder_Activity activity, ListView listView, TextView emptyView,int firstType,int secondType,int thirdType) {
        super(activity, listView);
        this.titleView = emptyView;
        this.activity = activity;
        this.firstType = firstType;
        this.secondType = secondType;
        this.thirdType = thirdType;
    }

    /**
     * Each row map needs a "type" key plus every key its branch reads, since all values are read
     * through toString().
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 行数据
        Map<String, Object> dataMap = data.get(position);

        OrderListViewHolder holder = new OrderListViewHolder();

        // 行类型
        if (dataMap.get("type").toString().equals("0")) {
            // 标题行
            convertView = LayoutInflater.from(activity).inflate(R.layout.info_list_title, null, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_list_title);
            holder.titleText.setText(dataMap.get("title").toString());
        } else if (dataMap.get("type").toString().equals("1")) {

            // 价格类型行
            ArrayList<Travel_Team_TakeOrder_Activity.PurchaseType> purchases = (ArrayList<Travel_Team_TakeOrder_Activity.PurchaseType>) dataMap.get("PurchaseTypes");
            // A type-1 row holds an ArrayList of PurchaseType under "PurchaseTypes" (an unchecked
            // cast). A new vertical container is built on each call, holding one inflated item per
            // purchase type.
            container = new LinearLayout(this.activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(params);
            container.getLayoutParams();

            int count = purchases.size();
            // Stays true until some type has a saved adult count or has been given the default of
            // one adult.
            boolean needInitialPurchase = true;
            // Adult counters from every type are passed to joinGroup as one shared list; child
            // counters are only collected.
            ArrayList<QuantityCounter> adultCounters = new ArrayList<>();
            ArrayList<QuantityCounter> childCounters = new ArrayList<>();
            Travel_Team_TakeOrder_Activity.PurchaseType item;
            QuantityCounter adultPassengerCount,childPassengerCount;

            View priceTypeItem;
            TextView titleView;
            TextView adultPriceView,childPriceView;
            TextView adutCountView,childCountView;
            TextView siteView,childPriceTipView;

            for (int i = 0; i < count; i++) {
                item = purchases.get(i);
                //放主要内容区域
                priceTypeItem = LayoutInflater.from(activity).inflate(R.layout.order_price_type_item_new, null, false);
                container.addView(priceTypeItem);

                titleView = (TextView) priceTypeItem.findViewById(R.id.text_title);
                siteView = (TextView) priceTypeItem.findViewById(R.id.sites);
                adutCountView = (TextView) priceTypeItem.findViewById(R.id.tv_count_adult);
                childCountView = (TextView) priceTypeItem.findViewById(R.id.tv_count_child);
                adultPriceView = (TextView) priceTypeItem.findViewById(R.id.info1);
                childPriceView = (TextView) priceTypeItem.findViewById(R.id.info2);
                childPriceTipView = (TextView) priceTypeItem.findViewById(R.id.info2_unit);

                titleView.setText(item.title);
                siteView.setText(item.siteNums + "");
                adultPriceView.setText(item.defaultPrice + "");

                adultPassengerCount =QuantityCounter.create(adutCountView).setMinCount(0);
                childPassengerCount =QuantityCounter.create(childCountView).setMinCount(0);

                // A child price of 0 shows a phone-inquiry label, hides the child unit and caps
                // the child counter at zero.
                if (item.childPrice == 0) {
                    childPriceView.setText("请电询");
                    childPriceTipView.setVisibility(View.GONE);
                    childPassengerCount.setMaxCount(0);
                } else {
                    childPriceView.setText(item.childPrice+"");
                    childPriceTipView.setVisibility(View.VISIBLE);
                }

                adultCounters.add(adultPassengerCount);
                childCounters.add(childPassengerCount);

                childPassengerCount.linkTo(adultPassengerCount,item.siteNums);
                adultPassengerCount.joinGroup(adultCounters,1);

                // One callback serves both counters and tells them apart by identity.
                PriceCountCallback adultCountCallback = new PriceCountCallback(this,adultPassengerCount, item, childPassengerCount);
                adultPassengerCount.setOnCountChangeListener(adultCountCallback);
                childPassengerCount.setOnCountChangeListener(adultCountCallback);

                // Restores the counts saved by PriceCountCallback when this type already has
                // adults. Otherwise the first type with seats gets one adult, unless an earlier
                // type already had saved counts, and every other type starts at zero. Example:
                // types with 0, 5 and 3 seats and no saved counts start at 0, 1 and 0 adults.
                if (item.adultCount != 0){
                    needInitialPurchase = false;
                    adultPassengerCount.setCount(item.adultCount);
                    childPassengerCount.setCount(item.childCount);
                }else {
                    if (item.siteNums > 0) {
                        if (needInitialPurchase) {
                            needInitialPurchase = false;
                            adultPassengerCount.setCount(1);
                            childPassengerCount.setCount(0);
                        } else {
                            adultPassengerCount.setCount(0);
                            childPassengerCount.setCount(0);
                        }
                    } else {
                        adultPassengerCount.setCount(0);
                        childPassengerCount.setCount(0);
                    }
                }
                PassengerCountListener listener = new PassengerCountListener(this,adultPassengerCount, item);
                adultPassengerCount.setOnLimitListener(listener);
                childPassengerCount.setOnLimitListener(listener);
                dataMap.put("PurchaseTypes" ,purchases);
            }
            // The container itself becomes the row, using the AbsListView layout params set above.
            convertView =container;

        } else if (dataMap.get("type").toString().equals("2")) {
            // A price of "0" produces a zero-size placeholder, so the row takes no space but a
            // view is still returned for this position.
            if (dataMap.get("price").toString().equals("0")) {
                convertView = new View(activity);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
                convertView.setLayoutParams(params);
            } else {
                // 机建燃油费行
                convertView = LayoutInflater.from(activity).inflate(R.layout.order_oil_info_item, null, false);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_oil_price);
                holder.priceText.setText(dataMap.get("price").toString());

                holder.priceTypeText = (TextView) convertView.findViewById(R.id.tv_oil_price_title);
                // Each digit 0 to 4 in priceType is replaced by its fee label. The labels contain
                // no digits, so later replacements cannot alter earlier ones, and "02" would
                // become two labels joined together.
                holder.priceTypeText.setText(dataMap.get("priceType").toString().replaceAll("0", "机建燃油费成人价").replaceAll("1", "机建燃油费儿童价").replaceAll("2", "成人港务费").replaceAll("3", "儿童港务费").replaceAll("4", "签证费"));
            }
        }
        // This check starts a separate chain from the one above, so for types 0, 1 and 2 it and
        // the type 9 check are skipped and convertView keeps the view built earlier.
        if (dataMap.get("type").toString().equals("3")) {
            System.out.println("type:3");
            // 保险行
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_reservation_info_item, null, false);
            holder.reservationTypeText = (TextView) convertView.findViewById(R.id.reservationTypeTV);
            holder.reservationPriceText = (TextView) convertView.findViewById(R.id.PriceTextView);
            holder.reservationCheckBox = (CheckBox) convertView.findViewById(R.id.reservationCheckBox);
            holder.reservationTitleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reservation_title);
            holder.reservationContentLayout = (LinearLayout) convertView.findViewById(R.id.ll_reservation_content);
            holder.reservationContentView = (HtmlTextView) convertView.findViewById(R.id.tv_reservation_content);

            // Insureinfo is HTML shown in the collapsible content area; the title's listener gets
            // the text and this holder so it can toggle that area.
            String reservationInfo = dataMap.get("Insureinfo").toString();
            holder.reservationContentView.setHtml(reservationInfo);
            holder.reservationTitleLayout.setOnClickListener(new ExpandToggleListener(this,reservationInfo,holder));

            holder.reservationTypeText.setText(dataMap.get("InsureTitle").toString());
            // InsurePrice must parse as a double, and it is shown as a price per number of days
            // taken from "Day".
            double price = Double.valueOf(dataMap.get("InsurePrice").toString());
            holder.reservationPriceText.setText("￥" + (price) + "/" + dataMap.get("Day") + "天");
            // Boolean.valueOf is true only for the text "true" in any case, so any other
            // IsSelected value leaves the box unchecked.
            holder.reservationCheckBox.setChecked(Boolean.valueOf(dataMap.get("IsSelected").toString()));

            // Attached after setChecked, so setting the saved state does not fire it; the row
            // position tells the listener which insurance item changed.
            holder.reservationCheckBox.setOnCheckedChangeListener(new SelectionChangeListener(this,position));

        } else if (dataMap.get("type").toString().equals("9")) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_favourable_info_item, null, false);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_oil_price);
            holder.priceText.setText(dataMap.get("price").toString());
            holder.priceTypeText = (TextView) convertView.findViewById(R.id.tv_oil_price_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_favourable_content);
            holder.unitText = (TextView) convertView.findViewById(R.id.unitTextView);

            holder.priceTypeText.setText(dataMap.get("title").toString());
            String content = dataMap.get("description").toString();
            if(isConcurrent(dataMap)){
                // Concurrent discounts let the activity fill in the description, so the
                // "description" value is not shown.
                activity.showConcDescription(holder.contentText);
            }else {
                holder.contentText.setText(content);
            }
            holder.unitText.setText("/" + dataMap.get("unit").toString());
            // Both animations run every time the row is built, including when it scrolls back into
            // view.
            ViewAnimations.slideInFromRight(holder.priceTypeText);
            ViewAnimations.bounceView(holder.priceText);

            // Only when mustLogin is "1": a logged-out user's tap on the text goes to
            // LoginRedirectListener, and a logged-in user's tap does nothing.
            if(dataMap.get("mustLogin").toString().equals("1")){
                if(!PhoneValidator.isLoggedIn()){
                    holder.contentText.setOnClickListener(new LoginRedirectListener(this));
                }else {
                    holder.contentText.setOnClickListener(null);
                }
            }

            // The discount layout reuses the ll_reservation_content id; a tap anywhere on the row
            // toggles it through ArrowToggleListener.
            final LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_reservation_content);

            convertView.setOnClickListener(new ArrowToggleListener(this, layout));
        }

        return convertView;
    }

    /**判断此代金券是否为 并发优惠*/
    private boolean isConcurrent(Map<String, Object> map) {
        // A missing isConc means not concurrent; otherwise only the text "true", in any case,
        // counts as concurrent.
        Object value = map.get("isConc");
        return value == null ? false : Boolean.valueOf(value.toString());
    }

    /**
     * Records which row, and which item within it, is selected.
     */
    public void setPositions(int row, int index) {
        selectedRow = row;
        selectedIndex = index;
    }


    public void setData2(List<Map<String, Object>> data2) {
        this.data2 = data2;
    }


    /**
     * Drops the view in from 20 pixels above its place over 800 ms; the set holds only this one
     * translation.
     */
    public void animateView(final TextView textView) {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
        AnimationSet androidAnim = new AnimationSet(true);
        androidAnim.addAnimation(animation);
        androidAnim.setDuration(800);
        textView.startAnimation(androidAnim);
    }



}
