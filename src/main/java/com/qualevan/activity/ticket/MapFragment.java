/*
 * Shows one location on a map, with a cover pane that takes touches until a search callback clears
 * consumeTouch. setLocation has to run before the view is created, because initView reads the
 * stored coordinates. mapHelper is created only for a set location, and each lifecycle override
 * reaches it only if it exists. Without a location, nothing clears consumeTouch, so the pane stays
 * visible and keeps consuming touches.
 */
package com.qualevan.activity.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.a.a.a.c;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.qualevan.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineFragment;
import me.lib.fine.Layout;

/**
 * 查看商品定位信息的地图类
 * 
 */
@Layout(R.layout.activity_detail_trafic2)
public class MapFragment extends FineFragment {
	@ViewInject(R.id.map)
	public MapView mapView;
	@ViewInject(R.id.pane1)
	public View pane;

	private double longitude, latitude;

	private c mapHelper;

	/**
	 * intercept touch events on the pane until the map search has finished
	 */
	boolean consumeTouch = true;

	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LatLonPoint lat = new LatLonPoint(latitude, longitude);
		pane.setOnTouchListener(new MapTouchListener(this));
		// Only (0, 0) counts as no location. For example, latitude 0 with longitude 12.5 still
		// creates mapHelper.
		if (longitude != 0 || latitude != 0) {
			mapHelper = new c(mapView, savedInstanceState);
			mapHelper.a(new MapSearchCallback(this));
			mapHelper.a(lat);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapHelper != null) {
			mapHelper.a();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapHelper != null) {
			mapHelper.b();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapHelper != null) {
			mapHelper.a(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapHelper != null) {
			mapHelper.c();
		}
	}

	/**
	 * 获取单行程信息的经纬度
	 * 
	 * @param latitude
	 * @param longitude
	 */
	public void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
