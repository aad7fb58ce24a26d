/*
 * Shows the bank list the user picks a card from, split across two tabs, and returns the choice to
 * the caller. onCreate inflates a layout chosen by screen size and fills it from
 * GlobalConfig.firstTabBanks and secondTabBanks. It then looks up the shared view IDs, opens the
 * first tab and wires the click listeners. A bank tap arrives through onBankSelected, is stored in
 * selectedBank and ends the screen through finishWithResult. The back button and back key use the
 * same method, so every exit goes through one path that attaches the bank only when one was
 * chosen.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavia.BasePayActivity;
import com.brilavia.model.BankInfo;
import com.brilavia.ui.card.ChooseCardLayoutSmall;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.GlobalConfig;

/**
 * 
 * 选择银行卡Activity
 *
 */
public class BrilaviaChooseCardActivity extends BasePayActivity implements OnClickListener, ChooseCardLayoutSmall.OnBankSelectedListener, com.brilavia.ui.hvga.ChooseCardLayout.OnBankSelectedListener,
		com.brilavia.ui.wvga.ChooseCardLayout.OnBankSelectedListener,com.brilavia.ui.fwvga.ChooseCardLayout.OnBankSelectedListener,com.brilavia.ui.qhd.ChooseCardLayout.OnBankSelectedListener,
		com.brilavia.ui.wsvga.ChooseCardLayout.OnBankSelectedListener,com.brilavia.ui.dvga.ChooseCardLayout.OnBankSelectedListener,com.brilavia.ui.hd.ChooseCardLayout.OnBankSelectedListener,
		com.brilavia.ui.wxga.ChooseCardLayout.OnBankSelectedListener{

	private static final String logTag = ">>>>>QmoneyChooseCardActivity<<<<<";
	
	
	private TextView backButton;
	private TextView titleLeft;
	private TextView titleRight;
	private TextView tabOneButton;
	private TextView tabTwoButton;
	private LinearLayout listOne;
	private LinearLayout listTwo;
	private static final int TAB_ZERO = 0;
	private static final int TAB_ONE = 1;
	/**
	 * Starts as TAB_ONE, not TAB_ZERO, so the selectTab(TAB_ZERO) call in findViews gets past the
	 * early return in selectTab. That call then applies the first tab's backgrounds and list
	 * visibility.
	 */
	private int selectedTab = TAB_ONE;
	private BankInfo selectedBank;
	private Drawable tabBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView();
		
		findViews();

		setListeners();
	}

	private void setupContentView() {
		// The activity is registered with activityManager here and removed in finishWithResult
		// before finish().
		activityManager.pushActivity(this);

		// Branches are tried in order and the first one whose width and height limits both hold
		// wins, so the order matters. For example, 600*960 falls into the 640*960 branch, while
		// 600*1024 fails that branch on height and reaches the 600*1024 one. Each layout gets this
		// activity as its listener, which is why the class implements one OnBankSelectedListener
		// interface per layout package.
		if (GlobalConfig.screenWidth <= 240 && GlobalConfig.screenHeight <= 320) {
			// QVGA (240*320)
			ChooseCardLayoutSmall layout = new ChooseCardLayoutSmall();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		} else if (GlobalConfig.screenWidth <= 320 && GlobalConfig.screenHeight <= 480) {
			//HVGA(320*480)
			com.brilavia.ui.hvga.ChooseCardLayout layout = new com.brilavia.ui.hvga.ChooseCardLayout();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		} else if (GlobalConfig.screenWidth <= 480 && GlobalConfig.screenHeight <= 800){
			//WVGA(480*800)
			com.brilavia.ui.wvga.ChooseCardLayout layout = new com.brilavia.ui.wvga.ChooseCardLayout();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		} else if(GlobalConfig.screenWidth <= 480 && GlobalConfig.screenHeight <= 854){
			//FWVGA(480*854)
	        com.brilavia.ui.fwvga.ChooseCardLayout layout = new com.brilavia.ui.fwvga.ChooseCardLayout();
	        setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
	    } else if (GlobalConfig.screenWidth <= 540 && GlobalConfig.screenHeight <= 960) {
			// qhd (540*960)
			com.brilavia.ui.qhd.ChooseCardLayout layout = new com.brilavia.ui.qhd.ChooseCardLayout();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		}else if (GlobalConfig.screenWidth <= 640 && GlobalConfig.screenHeight <= 960) {
			// 640*960
			com.brilavia.ui.dvga.ChooseCardLayout layout = new com.brilavia.ui.dvga.ChooseCardLayout();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		}  else if (GlobalConfig.screenWidth <= 600 && GlobalConfig.screenHeight <= 1024) {
			// 600*1024
			com.brilavia.ui.wsvga.ChooseCardLayout layout = new com.brilavia.ui.wsvga.ChooseCardLayout();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		} else if (GlobalConfig.screenWidth <= 720 && GlobalConfig.screenHeight <= 1280) {
			// xhdpi 720*1280
			com.brilavia.ui.hd.ChooseCardLayout layout = new com.brilavia.ui.hd.ChooseCardLayout();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		} else if (GlobalConfig.screenWidth <= 800 && GlobalConfig.screenHeight <= 1280) {
			// hd 800*1280
			com.brilavia.ui.wxga.ChooseCardLayout layout = new com.brilavia.ui.wxga.ChooseCardLayout();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		} else {
			// larger screens also use the 800*1280 layout
			com.brilavia.ui.wxga.ChooseCardLayout layout = new com.brilavia.ui.wxga.ChooseCardLayout();
			setContentView(layout.createView(this, GlobalConfig.firstTabBanks, GlobalConfig.secondTabBanks, this));
		}
	}

	private void findViews() {
		backButton = (TextView) findViewById(TopBarLayout.backButtonId);
		titleLeft = (TextView) findViewById(TopBarLayout.cancelButtonId);
		titleRight = (TextView) findViewById(TopBarLayout.settingsButtonId);

		titleLeft.setVisibility(View.GONE);
		titleRight.setVisibility(View.GONE);

		backButton.setVisibility(View.VISIBLE);

		// The tab and list IDs come from ChooseCardLayoutSmall whichever layout was inflated.
		// Every layout variant must therefore give these views the same IDs, or these lookups come
		// back empty.
		tabOneButton = (TextView) findViewById(ChooseCardLayoutSmall.TAB_ONE_ID);
		tabTwoButton = (TextView) findViewById(ChooseCardLayoutSmall.TAB_TWO_ID);
		// One drawable is shared by both tab buttons, and selectTab moves it from one to the
		// other.
		tabBackground = ImageLoader.getDrawable(this,
				GlobalConfig.resPath + "a00000_tab_btn");
		listOne = (LinearLayout) findViewById(ChooseCardLayoutSmall.LIST_ONE_ID);
		listTwo = (LinearLayout) findViewById(ChooseCardLayoutSmall.LIST_TWO_ID);
		selectTab(TAB_ZERO);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		tabOneButton.setOnClickListener(this);
		tabTwoButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ChooseCardLayoutSmall.TAB_ONE_ID:
			selectTab(TAB_ZERO);
			break;
		case ChooseCardLayoutSmall.TAB_TWO_ID:
			selectTab(TAB_ONE);
			break;
		case TopBarLayout.backButtonId:
			finishWithResult();
			break;
		}
	}

	/**
	 * Switching to the tab that is already selected does nothing. The tab background goes on the
	 * tab that is not selected and is cleared from the selected one, and only the matching list
	 * stays visible. An index other than the two constants changes nothing.
	 */
	private void selectTab(int index) {
		if (selectedTab == index)
			return;
		switch (index) {
		case TAB_ZERO:
			selectedTab = TAB_ZERO;
			tabTwoButton.setBackgroundDrawable(tabBackground);
			tabOneButton.setBackgroundDrawable(null);
			listOne.setVisibility(View.VISIBLE);
			listTwo.setVisibility(View.GONE);
			break;
		case TAB_ONE:
			selectedTab = TAB_ONE;
			tabOneButton.setBackgroundDrawable(tabBackground);
			tabTwoButton.setBackgroundDrawable(null);
			listOne.setVisibility(View.GONE);
			listTwo.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the screen through finishWithResult and then still passes the event on
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBankSelected(LinearLayout layout, BankInfo bankInfo) {
		// The layout argument is not used; only the chosen bank is kept for finishWithResult.
		selectedBank = bankInfo;
		finishWithResult();
	}

	/**
	 * Reuses the launching Intent as the result data. The bankInfo extra is added only after a
	 * bank was picked, so a back exit returns the Intent without it. The result code is
	 * RESULT_CANCELED in both cases, so the caller tells them apart by the presence of the extra.
	 */
	private void finishWithResult() {
		Intent intent = getIntent();

		if (selectedBank != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("bankInfo", selectedBank);
			intent.putExtras(bundle);
		}
		setResult(RESULT_CANCELED, intent);
		activityManager.finishActivity(this);
		System.gc();
		finish();
	}

	@Override
	public void processRequest(Object obj, int what) {
	}

	@Override
	public void handleResponse(Message msg) {
	}
}
