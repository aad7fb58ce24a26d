package com.qualevan.view;

/**
 * Release animation of a Scaledlayout: marks Scaledlayout.animating while it runs, and at its end
 * hands the tap to the layout's click listener.
 */
class ReleaseAnimatorListener implements com.b.a.a_2.a_3 {

	final Scaledlayout layout;

	ReleaseAnimatorListener(Scaledlayout layout) {
		this.layout = layout;
	}

	@Override
	public void b(com.b.a.a_2 animator) {
		Scaledlayout.animating = true;
	}

	@Override
	public void c(com.b.a.a_2 animator) {
	}

	@Override
	public void a(com.b.a.a_2 animator) {
		Scaledlayout.animating = false;
		if (layout.clickListener != null) {
			layout.clickListener.onClick(layout);
		}
	}

	@Override
	public void d(com.b.a.a_2 animator) {
		Scaledlayout.animating = false;
	}
}
