// Stand-in for NineOldAndroids' com.nineoldandroids.animation.AnimatorSet under the obfuscated
// name com.b.a.d; hands on to the served AnimatorSet.
package com.b.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class d extends a_2 {

    public d() {
        super(new AnimatorSet());
    }

    /** playTogether(Animator...) */
    public void a(a_2... items) {
        Animator[] animators = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].animator;
        }
        ((AnimatorSet) animator).playTogether(animators);
    }

    /** setDuration(long) */
    public d c(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** setInterpolator(Interpolator) */
    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }
}
