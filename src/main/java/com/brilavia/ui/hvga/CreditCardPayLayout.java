package com.brilavia.ui.hvga;

import com.brilavia.ui.card.CreditCardPayLayoutSmall;

/**
 * Card details form for 320*480 screens. CreditCardPayLayoutSmall sizes its parts from the screen,
 * so it serves this size unchanged.
 */
public class CreditCardPayLayout extends CreditCardPayLayoutSmall {
}
