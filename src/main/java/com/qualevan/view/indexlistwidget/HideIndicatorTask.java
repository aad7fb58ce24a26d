/*
 * Posted after a finger lifts from an IndexScroller, it clears the touch and selection there and
 * redraws.
 */
package com.qualevan.view.indexlistwidget;

class HideIndicatorTask implements Runnable
{

	final IndexScroller scroller;

	HideIndicatorTask(IndexScroller scroller)
	{
		this.scroller = scroller;
	}

	public void run() {
		this.scroller.touching = false;
		this.scroller.selectedIndex = -1;
		this.scroller.invalidate();
	}
}
