package com.brilavia.net.config;

import com.brilavia.model.BankFormConfig;
import com.brilavia.model.BankInfo;
import com.brilavia.model.CardInfo;
import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

import java.util.List;

/**
 * Sends the config query (M007). Its answer holds, beside the code and message: needCreditInfo
 * ("1" or "0"); cipherKey; debitBanks and creditBanks, each a list of bank elements (bankId,
 * bankName); boundCards, a list of card elements (bankId, bankName, cardType, cardNo, cardId);
 * formConfigs, a list of formConfig elements (bankId, cardType, needName, needIdNo, needExpiry,
 * needCvv, needPhone, each "1" or "0"). For example:
 * {@code <debitBanks><bank><bankId>ICBC</bankId><bankName>工商银行</bankName></bank></debitBanks>}
 */
public class ConfigService extends PayHttpClient<ConfigRequest, ConfigResponse> {

	@Override
	protected ConfigResponse parse(Element answer) {
		return read(answer, new ConfigResponse());
	}

	/**
	 * Reads an M007 answer into the response, which it returns.
	 */
	public static <T extends ConfigResponse> T read(Element answer, T response) {
		readCode(answer, response);
		response.setNeedCreditInfo(text(answer, "needCreditInfo"));
		response.setCipherKey(text(answer, "cipherKey"));
		readBanks(child(answer, "debitBanks"), "1", response.getDebitBanks());
		readBanks(child(answer, "creditBanks"), "2", response.getCreditBanks());
		for (Element card : children(child(answer, "boundCards"), "card")) {
			CardInfo cardInfo = new CardInfo();
			cardInfo.setBankId(text(card, "bankId"));
			cardInfo.setBankName(text(card, "bankName"));
			cardInfo.setCardType(text(card, "cardType"));
			cardInfo.setCardNo(text(card, "cardNo"));
			cardInfo.setCardId(text(card, "cardId"));
			response.getBoundCards().add(cardInfo);
		}
		for (Element form : children(child(answer, "formConfigs"), "formConfig")) {
			BankFormConfig config = new BankFormConfig();
			config.setNeedName(text(form, "needName"));
			config.setNeedIdNo(text(form, "needIdNo"));
			config.setNeedExpiry(text(form, "needExpiry"));
			config.setNeedCvv(text(form, "needCvv"));
			config.setNeedPhone(text(form, "needPhone"));
			response.getFormConfigs().put(text(form, "bankId") + text(form, "cardType"), config);
		}
		return response;
	}

	private static void readBanks(Element banks, String cardType, List<BankInfo> list) {
		for (Element bank : children(banks, "bank")) {
			BankInfo bankInfo = new BankInfo();
			bankInfo.setBankId(text(bank, "bankId"));
			bankInfo.setBankName(text(bank, "bankName"));
			bankInfo.setCardType(cardType);
			list.add(bankInfo);
		}
	}
}
