/*
 * Runs one OrderController request off the UI thread. MODE_ORDER submits the OrderInfo given as
 * the argument, MODE_BANK queries bound cards, and any other mode does nothing.
 */
package com.brilavia.ui;

import com.brilavia.model.OrderInfo;

/**
 * worker in different mode. use it to request remote server
 * 
 */
class OrderThread extends Thread {
		final OrderController owner;
		private final int mode;
		private final Object argument;
		OrderThread(OrderController controller, int mode, Object arg) {
			this.owner = controller;
			this.mode = mode; this.argument = arg;
		}
		@Override
		public void run() {
			switch (mode) {
			case OrderController.MODE_ORDER: owner.submitOrder((OrderInfo) argument); break;
			case OrderController.MODE_BANK: owner.queryBankCards(); break;
			}
		}
	}
