package com.brilavia.util;

import com.brilavia.bank.BankSelection;
import com.brilavia.card.BindInfo;
import com.brilavia.model.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.model.SessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the pay flow in progress, shared by its controllers and screens.
 */
public class PayContext {

	/**
	 * The pay session (member code, token, and the session id and key of M056).
	 */
	public static SessionInfo session = new SessionInfo();

	/**
	 * The merchant account of the card-management flow.
	 */
	public static BindInfo account = new BindInfo();

	/**
	 * The user's bound cards, from the config answer (M007).
	 */
	public static List<CardInfo> boundCards = new ArrayList<CardInfo>();

	/**
	 * Accepted banks by card type, from the config answer: ids, and names by id.
	 */
	public static String[] debitBankIds;

	public static String[] creditBankIds;

	public static Map<String, String> debitBankNames = new HashMap<String, String>();

	public static Map<String, String> creditBankNames = new HashMap<String, String>();

	/**
	 * True when the card being paid with is a debit card.
	 */
	public static boolean isDebit;

	/**
	 * The gateway address of the flow in progress.
	 */
	public static String serverUrl;

	public static String pmKey;

	public static String privateKey;

	public static String encryptedOrder;

	public static String orderSign;

	public static OrderInfo currentOrder;

	public static BankSelection selectedBank;
}
