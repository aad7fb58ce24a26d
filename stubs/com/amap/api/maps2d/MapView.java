// Stand-in for AMap's 2D map view com.amap.api.maps2d.MapView: no map renderer, a plain view that
// shows the point it is given as text (see com.amap.a.a.a.c).
package com.amap.api.maps2d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {

    public MapView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
