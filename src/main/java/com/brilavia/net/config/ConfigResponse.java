package com.brilavia.net.config;

import com.brilavia.model.BankFormConfig;
import com.brilavia.model.BankInfo;
import com.brilavia.model.CardInfo;
import com.brilavia.net.PayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answer of the config query: the accepted debit and credit banks, the member's bound cards, the
 * card form per bank and card type, whether credit cards need expiry and CVV2, and the cipher key
 * of the secure keyboard.
 */
public class ConfigResponse extends PayResponse {

	private String needCreditInfo;

	private String cipherKey;

	private List<BankInfo> debitBanks = new ArrayList<BankInfo>();

	private List<BankInfo> creditBanks = new ArrayList<BankInfo>();

	private List<CardInfo> boundCards = new ArrayList<CardInfo>();

	/**
	 * Keyed by bank code plus card type, e.g. "ICBC1".
	 */
	private Map<String, BankFormConfig> formConfigs = new HashMap<String, BankFormConfig>();

	public String getNeedCreditInfo() {
		return needCreditInfo;
	}

	public void setNeedCreditInfo(String needCreditInfo) {
		this.needCreditInfo = needCreditInfo;
	}

	public String getCipherKey() {
		return cipherKey;
	}

	public void setCipherKey(String cipherKey) {
		this.cipherKey = cipherKey;
	}

	public List<BankInfo> getDebitBanks() {
		return debitBanks;
	}

	public List<BankInfo> getCreditBanks() {
		return creditBanks;
	}

	public List<CardInfo> getBoundCards() {
		return boundCards;
	}

	public Map<String, BankFormConfig> getFormConfigs() {
		return formConfigs;
	}
}
