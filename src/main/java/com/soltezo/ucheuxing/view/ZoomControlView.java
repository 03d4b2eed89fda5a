/*
 * A pair of zoom buttons that animate a map's zoom in or out and are disabled at the map's zoom
 * limits. setMapView must be called first: it stores the map and its whole-number minimum and
 * maximum zoom, and both onClick and setZoomLevel throw a NullPointerException until then. The
 * caller reports the current level through setZoomLevel, which compares it with those limits to
 * enable or disable the buttons.
 */
package com.soltezo.ucheuxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.soltezo.ucheuxing.R;

public class ZoomControlView extends RelativeLayout implements View.OnClickListener {

	private int minZoom;
	private int maxZoom;
	private BaiduMap map;
	private Button zoomInButton;
	private Button zoomOutButton;

	public ZoomControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Inflated without a parent and then added, so the layout's root becomes the single child
		// of this RelativeLayout.
		View zoomControlView = LayoutInflater.from(getContext()).inflate(R.layout.zoom_controls_layout, null);

		zoomInButton = (Button) zoomControlView.findViewById(R.id.zoomin);
		zoomOutButton = (Button) zoomControlView.findViewById(R.id.zoomout);

		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		addView(zoomControlView);
	}

	@Override
	public void onClick(View v) {
		if (map == null) {
			throw new NullPointerException("you can call setMapView(MapView mapView) at first");
		}

		// Buttons are told apart by id; clicks from any other view using this listener are
		// ignored.
		switch (v.getId()) {
		case R.id.zoomin:
			MapStatusUpdate mapstatusupdateIn = MapStatusUpdateFactory.zoomIn();
			map.animateMapStatus(mapstatusupdateIn);
			break;
		case R.id.zoomout:
			MapStatusUpdate mapstatusupdateOut = MapStatusUpdateFactory.zoomOut();
			map.animateMapStatus(mapstatusupdateOut);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置与ZoomControlView相关的Baidu地图
	 */
	public void setMapView(BaiduMap map) {
		this.map = map;
		// Zoom limits are truncated to int; setZoomLevel compares against these whole levels.
		maxZoom = (int) map.getMaxZoomLevel();
		minZoom = (int) map.getMinZoomLevel();

	}

	/**
	 * 更新ZoomButton，可以在OnMapStatusChangeListener的onMapStatusChange中调用
	 * 
	 * @param zoomLevel
	 *            当前缩放级别 (e.g: MapStatus.zoom)
	 */
	public void setZoomLevel(int zoomLevel) {
		if (map == null) {
			throw new NullPointerException("you can call setMapView(MapView mapView) at first");
		}

		// Both buttons are enabled strictly between the limits and one is disabled at each limit;
		// a level outside the range changes nothing. Example: limits 3 and 21: level 10 enables
		// both, 3 disables zoom out, 21 disables zoom in, and a later 4 enables zoom out again.
		if (zoomLevel > minZoom && zoomLevel < maxZoom) {
			if (!zoomOutButton.isEnabled())
				zoomOutButton.setEnabled(true);
			if (!zoomInButton.isEnabled())
				zoomInButton.setEnabled(true);
		} else if (zoomLevel == minZoom) {
			zoomOutButton.setEnabled(false);
		} else if (zoomLevel == maxZoom) {
			zoomInButton.setEnabled(false);
		}
	}

}
