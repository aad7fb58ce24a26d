/*
 * Builds the rows of a booking screen from row maps whose Type picks the layout: "0" a section
 * title, "1" a product with quantity buttons, "2" an insurance item with a checkbox and expandable
 * HTML details, "9" an offer line with animations. Every call inflates a fresh layout and a new
 * TicketTypeHolder, which is handed to the click listeners rather than stored in the view tag.
 * Quantity changes go through TicketDecreaseListener and TicketIncreaseListener, which edit the
 * row map's num and call host.refresh.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.ui.callback.Refreshable;
import com.qualevan.ui.common.ViewAnimations;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

import me.lib.view.textview.HtmlTextView;

/**
 * 
 * 预订中的产品类型
 * 
 */
public class TicketTypeAdapter extends BaseListAdapter {
	private TextView hintView = null;
	private Integer minCount = 0;
	private Integer maxCount = 0;
	@SuppressWarnings("unused")
	private static HashMap<Integer, Boolean> checkedStates = null;
	private int mode = 0;
	private int count = 0;

	SocializeListeners.SnsPostListener shareListener;
	private boolean expanded = false;
	Refreshable host;

	public TicketTypeAdapter(Context context, ListView listView,
			TextView hintView, int mode) {
		super(context, listView);
		// The Context must implement Refreshable, otherwise this cast throws ClassCastException;
		// the quantity listeners call refresh on it.
		this.host = (Refreshable) context;
		this.hintView = hintView;
		this.mode = mode;
	}

	/**
	 * Holds the views of whichever row type was inflated; only the fields for that type are
	 * filled, the rest stay null.
	 */
	static class TicketTypeHolder {
		TextView titleText;
		TextView priceText;
		TextView nameText;
		TextView contentText;
		TextView unitText;

		TextView ticketTypeText;
		TextView nowPriceText;
		TextView quantityText;
		ImageView decreaseButton;
		ImageView increaseButton;
		TextView insureTitleText;
		TextView insurePriceText;
		CheckBox insureCheckBox;
		RelativeLayout insureTitleLayout;
		LinearLayout insureContentLayout;
		HtmlTextView htmlContent;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every row map needs a Type value, since toString is called on it for each of the checks
		// below.
		Map map = data.get(position);
		TicketTypeHolder ticketTypeHolder = new TicketTypeHolder();
		// The Type checks are separate ifs, not an else chain; a Type matching none of 0, 1, 2 or
		// 9 returns the convertView passed in, which may be null.
		if (map.get("Type").toString().equals("0")) // 类型为 0 表示 为 标题
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.info_list_title, null,
					false);
			ticketTypeHolder.titleText = (TextView) convertView
					.findViewById(R.id.tv_list_title);
			// Title rows use the lowercase key title, unlike the Title key of product rows.
			ticketTypeHolder.titleText.setText(map.get("title").toString()); // 设置题目内容
		}
		// Prints the whole row map to standard output on every bind.
		System.out.println(map.toString());
		if (map.get("Type").toString().equals("1")) // 类型为 1 表示为 产品 
		{
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.ticket_type_checked_item,
					null, false);
			ticketTypeHolder.ticketTypeText = (TextView) convertView
					.findViewById(R.id.ticketTypeTextView);
			ticketTypeHolder.nowPriceText = (TextView) convertView
					.findViewById(R.id.nowPriceTextView);
			ticketTypeHolder.quantityText = (TextView) convertView
					.findViewById(R.id.tv_quantity);

			ticketTypeHolder.decreaseButton = (ImageView) convertView
					.findViewById(R.id.bt_decrease);
			ticketTypeHolder.increaseButton = (ImageView) convertView
					.findViewById(R.id.bt_increase);

			// Title A with Include 2 shows A(包含2人).
			ticketTypeHolder.ticketTypeText.setText(map.get("Title").toString()
					+ "(包含" + map.get("Include").toString() + "人)");
			// DefaultPrice 99 shows as ￥99.
			String nowPriceText = "￥" + map.get("DefaultPrice").toString();
			ticketTypeHolder.nowPriceText.setText(nowPriceText);
			
			// The listeners get this holder so they can update quantityText directly, and the
			// position to find the row map.
			ticketTypeHolder.decreaseButton.setOnClickListener(new TicketDecreaseListener(this, position, ticketTypeHolder));
			ticketTypeHolder.increaseButton.setOnClickListener(new TicketIncreaseListener(this, position, ticketTypeHolder));

			// num must already be set in the row map; the listeners read and replace it.
			ticketTypeHolder.quantityText.setText(map.get("num").toString());
		}
		
		/**
		 * 作为条目显示，同时保险的信息是详情 
		 */
		if (map.get("Type").toString().equals("2")) // 类型为 2 表示为 保险
		{
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.order_reservation_info_item, null, false);
			
			/**
			 * 空间通信
			 */
			ticketTypeHolder.insureTitleText = (TextView) convertView.findViewById(R.id.reservationTypeTV);
			ticketTypeHolder.insurePriceText = (TextView) convertView.findViewById(R.id.PriceTextView);
			ticketTypeHolder.insureCheckBox = (CheckBox) convertView.findViewById(R.id.reservationCheckBox);
			ticketTypeHolder.insureTitleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reservation_title);
			// The detail area found here is the one InsureTitleClickListener shows or hides.
			ticketTypeHolder.insureContentLayout = (LinearLayout) convertView.findViewById(R.id.ll_reservation_content);
			ticketTypeHolder.htmlContent = (HtmlTextView) convertView.findViewById(R.id.tv_reservation_content);
			
			/**
			 * 获取详细信息 
			 */
			final String info = map.get("Insureinfo").toString();
			// The same info string is given to the click listener, which opens the details only
			// when it is non-empty.
			ticketTypeHolder.htmlContent.setHtml(info);
			/**
			 * 当点击一条保险时 对其详细信息进行显示或隐藏
			 */
			ticketTypeHolder.insureTitleLayout.setOnClickListener(new InsureTitleClickListener(this, info, ticketTypeHolder));

			/**
			 * 设置title内容，即价格内容
			 */
			ticketTypeHolder.insureTitleText.setText(map.get("InsureTitle").toString());
			// Parsing through double changes the text form: InsurePrice 20 becomes ￥20.0/3天 when
			// Day is 3.
			double price = Double.valueOf(map.get("InsurePrice").toString());
			String insurePrice =  "￥"  + price + "/" + map.get("Day") + "天";
			ticketTypeHolder.insurePriceText.setText(insurePrice);
		
			/**
			 * 当前 checkBox 是否被选中
			 */
			boolean selected = Boolean.valueOf(map.get("IsSelected").toString());
			// setChecked sets the box's checked state before the listener is attached.
			ticketTypeHolder.insureCheckBox.setChecked(selected); 
			
			/**
			 * checkBox 选中状态变化监听
			 */
			ticketTypeHolder.insureCheckBox.setOnCheckedChangeListener(new TicketCheckListener(this, position));			
		}
		
		/**
		 * 优惠信息 
		 */
		if (map.get("Type").toString().equals("9")) // 类型为 9 表示 优惠信息
		{
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.order_favourable_info_item, null, false);
			
			/**
			 * 空间通信 
			 */
			ticketTypeHolder.priceText = (TextView) convertView.findViewById(R.id.tv_oil_price);
			// Offer rows need price, title, description and unit; a unit of L shows as /L next to
			// the price.
			ticketTypeHolder.priceText.setText(map.get("price").toString());
			ticketTypeHolder.nameText = (TextView) convertView.findViewById(R.id.tv_oil_price_title);
			ticketTypeHolder.contentText = (TextView) convertView.findViewById(R.id.tv_favourable_content);
			ticketTypeHolder.unitText = (TextView) convertView.findViewById(R.id.unitTextView);

			ticketTypeHolder.nameText.setText(map.get("title").toString());
			ticketTypeHolder.contentText.setText(map.get("description").toString());
			ticketTypeHolder.unitText.setText("/" + map.get("unit").toString());
			
			// 开始动画 要播放两个
			ViewAnimations.slideInFromRight(ticketTypeHolder.nameText);
			ViewAnimations.bounceView(ticketTypeHolder.priceText);
			
			// The description text and the whole row get click listeners that are given this
			// adapter; the row's listener also gets the ll_reservation_content layout found in
			// this offer layout.
			ticketTypeHolder.contentText.setOnClickListener(new ShareClickListener(this));
			LinearLayout llReservationContent = (LinearLayout) convertView.findViewById(R.id.ll_reservation_content);
			convertView.setOnClickListener(new ExpandArrowListener(this, llReservationContent));
		}
		// For types 0, 1, 2 and 9 this is the layout inflated above.
		return convertView;
	}
	
	/**
	 * Share Listener
	 * 
	 * @param shareListener
	 */
	public void setShareListener(SocializeListeners.SnsPostListener shareListener) { this.shareListener = shareListener; }	
	/**
	 * 设置是否展开隐藏内容
	 * @param expanded
	 */
	public void setExpanded(boolean expanded) { this.expanded = expanded; }
	
	// 从上方滑入的动画
	public void playShakeAnimation(TextView target) {
		// true makes the animations in the set share its interpolator.
		AnimationSet set = new AnimationSet(true);
		// The set moves the view from 20 pixels above its place down to it, over 800 milliseconds
		// applied to all animations in the set.
		set.addAnimation(new TranslateAnimation(0, 0, -20, 0));
		set.setDuration(800);
		target.startAnimation(set);
	}
}
