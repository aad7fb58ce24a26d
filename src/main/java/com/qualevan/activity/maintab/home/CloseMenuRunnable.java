/*
 * Toggles the home fragment's sliding menu when run, so a closed menu opens and an open one
 * closes.
 */
package com.qualevan.activity.maintab.home;

class CloseMenuRunnable implements Runnable
{
	final HomeClickListener listener;

	CloseMenuRunnable(HomeClickListener homeClickListener)
	{
		this.listener = homeClickListener;
	}

	@Override
	public void run()
	{
		listener.fragment.slidingMenu.toggle();
	}
}
