// Stand-in for the Baidu location SDK's LocationClient. The location is a device: this client
// reports, each time it is started, the device's last known location from Android's
// LocationManager (the newest fix of any provider) and, when the option asks for the address, its
// city from android.location.Geocoder, as a BDLocation to the registered listeners on the main
// looper. Coordinates are passed on as the device gives them (no conversion to Baidu's system).
// When the device knows no location, nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            // When no provider knows a location, listeners hear nothing, unlike the SDK, which
            // still calls them with an error location type.
            if (location == null) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts the client; a started client reports one fix. Starting it again does nothing. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(report);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    private BDLocation currentLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider: ask the next one
            }
        }
        if (newest == null) {
            return null;
        }
        String city = option.needAddress ? cityOf(newest.getLatitude(), newest.getLongitude()) : null;
        return new BDLocation(newest.getLatitude(), newest.getLongitude(), newest.getAccuracy(), city);
    }

    private String cityOf(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        } catch (Exception e) {
            // no geocoder service or no network: the fix goes without its city
            return null;
        }
    }
}
