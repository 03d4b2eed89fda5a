// Stand-in for the Baidu map SDK's BaiduMap. The SDK's map engine is a renderer and is not
// rebuilt: nothing is drawn. This class keeps what the map holds so that the app's logic runs
// for real: the overlays (markers with their extra info), the map status (centre and zoom), the
// marker-click and status-change listeners, and a projection from screen points to coordinates
// computed from the centre, the zoom and the size of the MapView. The device position is not shown.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final View mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    // Before any update the map shows central Beijing at a city-wide zoom.
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(View mapView) {
        this.mapView = mapView;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlay.map = null;
        }
    }

    /** Removes every overlay from the map. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /** The markers now on the map, in the order they were added (for tests). */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /**
     * What a tap on a marker does (for tests, as nothing is drawn to tap): the marker-click
     * listener gets the marker if it is still on this map. Returns the listener's answer.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker.map != this || markerClickListener == null) {
            return false;
        }
        return markerClickListener.onMarkerClick(marker);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /**
     * Moves the map. As on the real map the move finishes later: the new status is computed and
     * set on the main looper, where the status-change listener gets start, change and finish.
     */
    public void animateMapStatus(final MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MapStatus from = mapStatus;
                mapStatus = update.applyTo(from, MIN_ZOOM, MAX_ZOOM);
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    // The three calls come at once, unlike the SDK, which calls change repeatedly
                    // as the animation runs.
                    listener.onMapStatusChangeStart(from);
                    listener.onMapStatusChange(mapStatus);
                    listener.onMapStatusChangeFinish(mapStatus);
                }
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    /** A projection for the map as it is now. */
    public Projection getProjection() {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width <= 0 || height <= 0) {
            // Not laid out yet: assume a phone-sized map so visible-area queries still work.
            width = 480;
            height = 800;
        }
        return new Projection(mapStatus, width, height);
    }
}
