package com.soltezo.ucheuxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * What the host gives the app in the tests and the launcher: the API server replacement reached
 * through the JVM's HTTP proxy setting, a device location, and ways to wait for the screen.
 */
public final class Host {
    public static ApiServer server;

    private Host() {
    }

    /** Starts the server once per JVM, points the app's API host at it and places the device. */
    public static void start() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // CacheUtils keeps the first preferences it sees; each test has a new application.
        Field preferences = CacheUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9087);
        location.setLongitude(116.3975);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Runs the main looper, with short sleeps for the server's answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first shown view whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, text) != null);
        return findText(root, text);
    }
}
