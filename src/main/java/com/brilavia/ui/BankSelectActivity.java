package com.brilavia.ui;

import android.widget.LinearLayout;

import com.brilavia.model.BankInfo;

/**
 * 
 * 选择银行Activity: the bank choice screen opened for the demo form's bank field (see
 * BankSelectCallback). Besides the "bankInfo" extra it answers with the chosen bank's "bankName"
 * and "bankId", which PaymentActivity.onActivityResult reads.
 *
 */
public class BankSelectActivity extends BrilaviaChooseCardActivity {

	@Override
	public void onBankSelected(LinearLayout layout, BankInfo bankInfo) {
		getIntent().putExtra("bankName", bankInfo.getBankName());
		getIntent().putExtra("bankId", bankInfo.getBankId());
		super.onBankSelected(layout, bankInfo);
	}
}
