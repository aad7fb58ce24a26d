package com.brilavia.ui.hd;

import com.brilavia.ui.card.CreditCardPayLayoutSmall;

/**
 * Card details form for 720*1280 screens. CreditCardPayLayoutSmall sizes its parts from the screen,
 * so it serves this size unchanged.
 */
public class CreditCardPayLayout extends CreditCardPayLayoutSmall {
}
