/*
 * Runs one controller call on its own thread, chosen by the task type given at construction, and
 * casts the stored argument to the type that call expects. An argument of the wrong type throws
 * ClassCastException inside run. Unknown task types do nothing.
 */
package com.brilavia.ui;

import com.brilavia.order.OrderInfo;

class PayTaskThread extends Thread {
	
	final OrderPayController owner;

	private final int taskType;

	private final Object taskArgument;

	PayTaskThread(OrderPayController payController, int type, Object argument) {
		owner = payController;
		taskType = type;
		taskArgument = argument;
	}

	@Override
	public void run() {
		switch (taskType) {
		case 0:
			OrderPayController.runSubmitOrder(owner, (OrderInfo) taskArgument);
			break;

		// The bank-name query takes a String argument.
		case OrderPayController.MODE_QUERY_BANK_NAMES:
			OrderPayController.runQueryBankNames(owner, (String) taskArgument);
			break;

		case OrderPayController.MODE_FETCH_CONFIG:
			// The argument is ignored here, so the config step is started with null.
			owner.fetchConfig();
			break;

		case OrderPayController.MODE_QUERY_BANK_CARD:
			owner.queryBankCard((String) taskArgument);
			break;

		case OrderPayController.MODE_SUBMIT_CARD_ORDER:
			OrderPayController.runSubmitCardOrder(owner, (OrderInfo) taskArgument);
			break;

		default:
			break;
		}
	}

}
