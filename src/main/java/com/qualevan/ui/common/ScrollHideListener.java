/*
 * Moves two views, and optionally a third, out of the way while a ListView scrolls down, and
 * brings them back when it scrolls up. The constructors build one show set and one hide set of
 * property animations. onScroll starts one of the sets based on how the first visible position
 * changed, and uses the primary view's translationY as the current state.
 */
package com.qualevan.ui.common;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.AppInfo;

public class ScrollHideListener implements AbsListView.OnScrollListener {
	
	private ListView listView;
	private View primaryView;
	private View secondaryView;
	public View extraView;
	private AnimatorSet showSet = new AnimatorSet();
	private AnimatorSet hideSet;
	/**
	 * Raw pixel offset for the primary view, and the translationY that onScroll reads as fully
	 * hidden. The other offsets are scaled by AppInfo.density.
	 */
	private final static int hideOffset=96;
	/**
	 * First visible position from the last onScroll call that passed the check; it starts at 0.
	 */
	private int lastFirstVisibleItem;
	
	
	public ScrollHideListener(ListView list,View primary,View secondary) {
		 // The single-value ofFloat form animates from each view's current value, so showing
		 // returns alpha to 1 and translation to 0 from wherever they are.
		 showSet.playTogether(ObjectAnimator.ofFloat(primary, "alpha", 1F));
		 showSet.playTogether(ObjectAnimator.ofFloat(primary, "translationY", 0));
		 showSet.playTogether(ObjectAnimator.ofFloat(secondary, "alpha", 1F));
		 showSet.playTogether(ObjectAnimator.ofFloat(secondary, "translationX", 0));
		 
		 hideSet= new AnimatorSet();
		 hideSet.playTogether(ObjectAnimator.ofFloat(primary, "alpha", 0f));
		 hideSet.playTogether(ObjectAnimator.ofFloat(primary, "translationY", hideOffset));
		 hideSet.playTogether(ObjectAnimator.ofFloat(secondary, "alpha", 0f));
		 hideSet.playTogether(ObjectAnimator.ofFloat(secondary, "translationX",76*AppInfo.density));
		
		 this.listView=list;
	     this.primaryView=primary;
	     this.secondaryView=secondary;
	}
	
	public ScrollHideListener(ListView list,View primary,View secondary,View extra) {
		 showSet.playTogether(ObjectAnimator.ofFloat(primary, "alpha", 1F));
		 showSet.playTogether(ObjectAnimator.ofFloat(primary, "translationY", 0));
		 showSet.playTogether(ObjectAnimator.ofFloat(secondary, "alpha", 1F));
		 showSet.playTogether(ObjectAnimator.ofFloat(secondary, "translationX", 0));
		 showSet.playTogether(ObjectAnimator.ofFloat(extra, "translationY",0));
		 
		 hideSet= new AnimatorSet();
		 hideSet.playTogether(ObjectAnimator.ofFloat(primary, "alpha", 0f));
		 hideSet.playTogether(ObjectAnimator.ofFloat(primary, "translationY", hideOffset));
		 hideSet.playTogether(ObjectAnimator.ofFloat(secondary, "alpha", 0f));
		 hideSet.playTogether(ObjectAnimator.ofFloat(secondary, "translationX", 76*AppInfo.density));
		 // The extra view moves up by 37 scaled units while the primary view drops and the
		 // secondary view moves right.
		 hideSet.playTogether(ObjectAnimator.ofFloat(extra, "translationY", -37*AppInfo.density));
		
		 this.listView=list;
	     this.primaryView=primary;
	     this.secondaryView=secondary;
	     this.extraView=extra;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { 
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,  int totalItemCount) {
		// show the views when scrolling up, hide them when scrolling down
		if(listView.getLastVisiblePosition()<totalItemCount-1 && lastFirstVisibleItem!=firstVisibleItem){ 
			// A smaller first index means scrolling up. Going from 5 to 3 gives 5 - 3 = 2 > 0, so
			// the views are shown; going from 3 to 5 hides them.
			boolean scrollUp=lastFirstVisibleItem-firstVisibleItem>0;
			lastFirstVisibleItem=firstVisibleItem;
			if(scrollUp){
				// Skipped when the primary is already at translationY 0, or when showSet.isRunning() or
				// hideSet.isRunning() reports true.
				if((int)primaryView.getTranslationY()!=0 && !showSet.isRunning() && !hideSet.isRunning()){
					showSet.start();
				}
			}else{
				// Skipped when the primary already sits at hideOffset, or when either set's isRunning()
				// reports true.
				if((int)primaryView.getTranslationY()!=hideOffset && !showSet.isRunning() && !hideSet.isRunning()){
					hideSet.start();
				}
			}
		}
	}
}
