/*
 * Returns consumeTouch, so the pane marks each touch handled while the flag is true and unhandled
 * once it turns false.
 */
package com.qualevan.activity.ticket;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final MapFragment fragment;

    MapTouchListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return this.fragment.consumeTouch;
    }
}
