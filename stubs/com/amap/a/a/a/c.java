// Stand-in for the AMap map + search helper that the code names com.amap.a.a.a.c (with its result
// listener a_2): no map or geocoding service, it shows the point on the MapView as text and tells
// the listener that a result is shown (so b(), nothing found, is never called).
package com.amap.a.a.a;

import android.os.Bundle;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;

public class c {

    /** Listener of the point search: a() = result shown on the map, b() = nothing found. */
    public interface a_2 {
        void a();

        void b();
    }

    private final MapView mapView;
    private a_2 listener;

    public c(MapView mapView, Bundle savedInstanceState) {
        this.mapView = mapView;
    }

    /** Sets the search listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the point on the map. */
    public void a(LatLonPoint point) {
        mapView.setText(point.getLatitude() + ", " + point.getLongitude());
        if (listener != null) listener.a();
    }

    /** onResume */
    public void a() {
    }

    /** onPause */
    public void b() {
    }

    /** onSaveInstanceState */
    public void a(Bundle outState) {
    }

    /** onDestroy */
    public void c() {
    }
}
