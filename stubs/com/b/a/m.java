// Stand-in for NineOldAndroids' com.nineoldandroids.animation.ObjectAnimator under the obfuscated
// name com.b.a.m; hands on to the served ObjectAnimator.
package com.b.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class m extends a_2 {

    private m(ObjectAnimator animator) {
        super(animator);
    }

    /** ofFloat(Object target, String propertyName, float... values) */
    public static m a(Object target, String propertyName, float... values) {
        return new m(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** setDuration(long) */
    public m a_(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** setInterpolator(Interpolator) */
    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }
}
