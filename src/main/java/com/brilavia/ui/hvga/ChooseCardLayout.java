package com.brilavia.ui.hvga;

import com.brilavia.ui.card.ChooseCardLayoutSmall;

/**
 * Bank choice screen for 320*480 screens. ChooseCardLayoutSmall sizes its parts from the screen, so
 * it serves this size unchanged.
 */
public class ChooseCardLayout extends ChooseCardLayoutSmall {

	public interface OnBankSelectedListener extends ChooseCardLayoutSmall.OnBankSelectedListener {
	}
}
