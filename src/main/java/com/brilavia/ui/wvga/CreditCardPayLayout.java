package com.brilavia.ui.wvga;

import com.brilavia.ui.card.CreditCardPayLayoutSmall;

/**
 * Card details form for 480*800 screens. CreditCardPayLayoutSmall sizes its parts from the screen,
 * so it serves this size unchanged.
 */
public class CreditCardPayLayout extends CreditCardPayLayoutSmall {
}
