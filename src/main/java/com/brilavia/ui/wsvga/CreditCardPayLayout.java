package com.brilavia.ui.wsvga;

import com.brilavia.ui.card.CreditCardPayLayoutSmall;

/**
 * Card details form for 600*1024 screens. CreditCardPayLayoutSmall sizes its parts from the screen,
 * so it serves this size unchanged.
 */
public class CreditCardPayLayout extends CreditCardPayLayoutSmall {
}
