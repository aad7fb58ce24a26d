package com.brilavia.ui.card;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.model.BankInfo;
import com.brilavia.ui.ImageLoader;
import com.brilavia.util.Screen;

import java.util.List;

/**
 * Bank choice screen: the title bar, two tab buttons and one list of banks under each tab. The
 * tab buttons and lists are found by BrilaviaChooseCardActivity through the IDs below; a touched
 * bank row is reported to the listener. Sizes follow the screen, so the screen-size variants
 * (ui.hvga, ui.wvga, ...) use this layout too.
 */
public class ChooseCardLayoutSmall {

	public interface OnBankSelectedListener {
		void onBankSelected(LinearLayout layout, BankInfo bankInfo);
	}

	public static final int TITLE_BAR_ID = 130000;
	public static final int TAB_BAR_ID = 130001;
	public static final int TAB_ONE_ID = 130002;
	public static final int TAB_TWO_ID = 130003;
	public static final int SCROLL_ID = 130004;
	public static final int LIST_ONE_ID = 130005;
	public static final int LIST_TWO_ID = 130006;

	public View createView(Activity gui, List<BankInfo> firstTabBanks, List<BankInfo> secondTabBanks, OnBankSelectedListener listener) {
		RelativeLayout mainLayout = PayFormLayout.createScreen(gui, TITLE_BAR_ID);

		// The tab bar is 7% of the screen height, or 60 px when the screen size is unknown.
		int tabHeight = PayFormLayout.heightShare(0.07F, 60);
		LinearLayout tabBar = new LinearLayout(gui);
		tabBar.setId(TAB_BAR_ID);
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tabBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, tabHeight);
		tabBarParams.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
		tabBarParams.topMargin = 10;
		tabBarParams.leftMargin = 10;
		tabBarParams.rightMargin = 10;
		mainLayout.addView(tabBar, tabBarParams);

		tabBar.addView(createTab(gui, TAB_ONE_ID, "储蓄卡"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1));
		tabBar.addView(createTab(gui, TAB_TWO_ID, "信用卡"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1));

		ScrollView scroll = new ScrollView(gui);
		scroll.setId(SCROLL_ID);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The lists fill the rest of the screen below the tabs.
		scrollParams.addRule(RelativeLayout.BELOW, TAB_BAR_ID);
		scrollParams.leftMargin = 10;
		scrollParams.rightMargin = 10;
		mainLayout.addView(scroll, scrollParams);

		// A ScrollView holds one child, so both lists go in this wrapper; the activity shows one
		// of them at a time.
		LinearLayout lists = new LinearLayout(gui);
		lists.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(lists, new ScrollView.LayoutParams(ScrollView.LayoutParams.FILL_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));

		lists.addView(createBankList(gui, LIST_ONE_ID, firstTabBanks, listener), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		lists.addView(createBankList(gui, LIST_TWO_ID, secondTabBanks, listener), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return mainLayout;
	}

	private TextView createTab(Activity gui, int id, String text) {
		TextView tab = new TextView(gui);
		tab.setId(id);
		tab.setText(text);
		tab.setTextSize(16);
		tab.setTextColor(0xff404040);
		tab.setGravity(Gravity.CENTER);
		return tab;
	}

	/**
	 * One row per bank: its logo, named "bank_" plus the lower-case bank id, and its name. A null
	 * list gives an empty list.
	 */
	private LinearLayout createBankList(Activity gui, int id, List<BankInfo> banks, OnBankSelectedListener listener) {
		LinearLayout bankList = new LinearLayout(gui);
		bankList.setId(id);
		bankList.setOrientation(LinearLayout.VERTICAL);
		if (banks == null) {
			return bankList;
		}
		int rowHeight = PayFormLayout.rowHeight();
		for (BankInfo bank : banks) {
			LinearLayout row = new LinearLayout(gui);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setBackgroundColor(Color.WHITE);
			row.setPadding(10, 0, 10, 0);
			row.setOnClickListener(new BankRowClickListener(row, bank, listener));

			ImageView logo = new ImageView(gui);
			logo.setImageBitmap(ImageLoader.getBitmap(gui, Screen.prefix + "bank_" + String.valueOf(bank.getBankId()).toLowerCase()));
			logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			row.addView(logo, new LinearLayout.LayoutParams(rowHeight * 3 / 5, rowHeight * 3 / 5));

			TextView name = new TextView(gui);
			name.setText(bank.getBankName());
			name.setTextSize(16);
			name.setTextColor(0xff404040);
			name.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			nameParams.leftMargin = 12;
			row.addView(name, nameParams);

			bankList.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight));

			TextView divider = new TextView(gui);
			divider.setBackgroundColor(0xffcfcfcf);
			bankList.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
		}
		return bankList;
	}

	private static class BankRowClickListener implements View.OnClickListener {
		private final LinearLayout row;
		private final BankInfo bank;
		private final OnBankSelectedListener listener;

		BankRowClickListener(LinearLayout row, BankInfo bank, OnBankSelectedListener listener) {
			this.row = row;
			this.bank = bank;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			listener.onBankSelected(row, bank);
		}
	}
}
