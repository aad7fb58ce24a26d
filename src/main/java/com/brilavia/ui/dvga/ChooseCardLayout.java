package com.brilavia.ui.dvga;

import com.brilavia.ui.card.ChooseCardLayoutSmall;

/**
 * Bank choice screen for 640*960 screens. ChooseCardLayoutSmall sizes its parts from the screen, so
 * it serves this size unchanged.
 */
public class ChooseCardLayout extends ChooseCardLayoutSmall {

	public interface OnBankSelectedListener extends ChooseCardLayoutSmall.OnBankSelectedListener {
	}
}
