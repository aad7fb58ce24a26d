/*
 * Animates a PullDownScrollView header closed by lowering the shared margin offset by step pixels
 * every delayMillis until it is no longer above the view's hiddenMargin. At the end it restores
 * the header state, shows the arrow and time again and snaps the margin to hiddenMargin. The
 * scroll view must set offset before posting, and the task resets it to 0 when done.
 */
package com.qualevan.view.pulldown;

import android.view.View;

class ScrollBackTask implements Runnable {

    final PullDownScrollView scrollView;

    int offset = 0;

    int delayMillis = 5;

    int step = 20;

    ScrollBackTask(PullDownScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        offset -= step;
        scrollView.setMargin(offset);
        if (offset > scrollView.hiddenMargin) {
            // Reposts the task held in the view's scrollBackTask field: from 100 with hiddenMargin
            // -60 the margin steps 80, 60, ... down to -60, and then the task finishes.
            scrollView.postDelayed(scrollView.scrollBackTask, delayMillis);
        } else {
            scrollView.updateState(scrollView.state, false);
            scrollView.header.setArrowVisibility(View.VISIBLE);
            scrollView.header.setTimeVisibility(View.VISIBLE);
            // Snaps to the exact hidden margin, since the last step may overshoot: from 100 with
            // hiddenMargin -50 the steps end at -60.
            scrollView.setMargin(scrollView.hiddenMargin);
            offset = 0;
        }
    }
}
