package com.qualevan.activity.news;

import com.nineoldandroids.animation.Animator;

/**
 * Recolors the tab titles when the indicator slide ends, so the new tab takes the selected color
 * only after the animation. Start, repeat and cancel do nothing.
 */
class TabAnimatorListener implements Animator.AnimatorListener
{
	final TabBar	owner;

	TabAnimatorListener(TabBar owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator animator)
	{

	}

	@Override
	public void onAnimationRepeat(Animator animator)
	{

	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		owner.refreshColors();
	}

	@Override
	public void onAnimationCancel(Animator animator)
	{

	}
}
