// Stand-in for NineOldAndroids' com.nineoldandroids.animation.Animator under the obfuscated name
// the code uses (com.b.a.a_2, with its listener as nested a_3). It wraps the served NineOldAndroids
// animator and hands every call on to it.
package com.b.a;

import com.nineoldandroids.animation.Animator;

public abstract class a_2 {

    /** The served NineOldAndroids animator that does the work. */
    final Animator animator;

    a_2(Animator animator) {
        this.animator = animator;
    }

    /** start() */
    public void a() {
        animator.start();
    }

    /** isRunning() */
    public boolean f() {
        return animator.isRunning();
    }

    /** addListener(AnimatorListener) */
    public void a(final a_3 listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.b(a_2.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.a(a_2.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.d(a_2.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.c(a_2.this);
            }
        });
    }

    /** Stand-in for Animator.AnimatorListener: b = start, a = end, d = cancel, c = repeat. */
    public interface a_3 {
        void b(a_2 animator);

        void c(a_2 animator);

        void a(a_2 animator);

        void d(a_2 animator);
    }
}
