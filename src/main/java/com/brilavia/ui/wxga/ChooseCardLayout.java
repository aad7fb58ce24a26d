package com.brilavia.ui.wxga;

import com.brilavia.ui.card.ChooseCardLayoutSmall;

/**
 * Bank choice screen for 800*1280 screens. ChooseCardLayoutSmall sizes its parts from the screen, so
 * it serves this size unchanged.
 */
public class ChooseCardLayout extends ChooseCardLayoutSmall {

	public interface OnBankSelectedListener extends ChooseCardLayoutSmall.OnBankSelectedListener {
	}
}
