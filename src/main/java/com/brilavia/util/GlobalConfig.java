package com.brilavia.util;

import android.content.res.Resources;

import com.brilavia.model.BankFormConfig;
import com.brilavia.model.BankInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings of the pay screens: the screen size that picks their layout, the folder of their
 * images, and what the config answer (M007) sets for the card form.
 */
public class GlobalConfig {

	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	/**
	 * Images are looked up by this prefix plus their name (see ImageLoader).
	 */
	public static String resPath = "brilavia/";

	/**
	 * The banks of the choose-card screen's two tabs: debit cards, then credit cards.
	 */
	public static List<BankInfo> firstTabBanks = new ArrayList<BankInfo>();

	public static List<BankInfo> secondTabBanks = new ArrayList<BankInfo>();

	/**
	 * Whether the card form asks for the credit card's expiry and CVV2.
	 */
	public static boolean needCreditInfo;

	/**
	 * Key of the values typed on the secure keyboard (see CryptoUtil).
	 */
	public static String cipherKey;

	/**
	 * Form settings keyed by bank code plus card type, e.g. "ICBC1".
	 */
	public static Map<String, BankFormConfig> bankFormConfigs = new HashMap<String, BankFormConfig>();

	/**
	 * The gateway address that the pay screens send to.
	 */
	public static String serverUrl;
}
