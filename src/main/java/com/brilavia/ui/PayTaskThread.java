package com.brilavia.ui;

import com.brilavia.order.OrderInfo;

/**
 * Runs one network step chosen by taskType. The argument is cast to the type that step needs, so a
 * mismatched argument throws ClassCastException. Unknown types do nothing.
 */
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

		// Type 11 runs the bank-name query with a String argument.
		case 11:
			OrderPayController.runQueryBankNames(owner, (String) taskArgument);
			break;

		case 1:
			owner.fetchConfig();
			break;

		case 2:
			OrderPayController.runSubmitCardOrder(owner, (OrderInfo) taskArgument);
			break;

		default:
			break;
		}
	}

}
