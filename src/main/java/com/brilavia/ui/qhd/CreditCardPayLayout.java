package com.brilavia.ui.qhd;

import com.brilavia.ui.card.CreditCardPayLayoutSmall;

/**
 * Card details form for 540*960 screens. CreditCardPayLayoutSmall sizes its parts from the screen,
 * so it serves this size unchanged.
 */
public class CreditCardPayLayout extends CreditCardPayLayoutSmall {
}
