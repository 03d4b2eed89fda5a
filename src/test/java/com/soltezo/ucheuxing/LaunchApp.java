/*
 * Drives the app's launch path under Robolectric and reports what each screen shows. Host.start
 * runs first. The launch intent of the app's own package names the first activity. That activity
 * is built, and the main looper is pumped long enough for delayed work and server answers to land.
 * Its view tree is then printed through dump and a 480×800 PNG is saved through screenshot. The
 * loop then follows the next activity that screen started, for at most five screens. On the guide
 * screen it pages to the last page and presses enter, so the chain continues past a first run.
 */
package com.soltezo.ucheuxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app" inside Robolectric, outside the normal test run (name does not match
 * surefire's default includes): mvn test -Dtest=LaunchApp
 * It starts the API server replacement and gives the device a location first (Host).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CityGeocoder.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Host.start comes before any activity is built, so requests sent during setup and the
        // splash delay reach the server replacement.
        Host.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop stops when no further activity was started, which leaves intent null, or after
        // five screens (steps 0 to 4). The cap also ends two screens that keep starting each
        // other.
        for (int step = 0; intent != null && step < 5; step++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Fifty rounds of 100 ms give each screen 5 s of looper time. The real 20 ms sleep
            // lets work on other threads post its results before the next idle.
            for (int i = 0; i < 50; i++) { // let splash timers fire and the server's answers arrive
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            System.out.println("=== launched " + cls.getName());
            dump(activity.getWindow().getDecorView(), "  ");
            // The step number is part of the file name, so a class that shows up twice does not
            // overwrite its first picture, e.g. target/launch-1-GuideActivity.png.
            screenshot(activity, new File("target/launch-" + step + "-" + cls.getSimpleName() + ".png"));
            if (activity instanceof GuideActivity) { // a first run: page to the end and enter, as a user does
                android.support.v4.view.ViewPager pager = activity.findViewById(R.id.pager);
                // The last page is at count - 1; with three pages that is item 2.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                // The page change is idled through before the click, so the enter button is
                // reached on the page it belongs to.
                shadowOf(Looper.getMainLooper()).idle();
                activity.findViewById(R.id.btn_guide_enter).performClick();
            }
            // getNextStartedActivity takes the intent off the shadow's queue and returns null when
            // there is none, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity(); // follow startActivity() chain
        }
    }

    /**
     * Prints depth first, adding two spaces of indent per level. Only ids above zero are named,
     * and a TextView's text is shown in quotes.
     */
    private static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? " #" + safeName(v) : "";
        System.out.println(indent + v.getClass().getName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * An id with no resource entry makes getResourceEntryName throw, so the id is shown in hex
     * instead, e.g. 0x7f0a0012 prints as 7f0a0012.
     */
    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    private static void screenshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor is measured and laid out at exactly 480×800 before drawing, so the views and
        // the bitmap share one size, whatever size the window had.
        int w = 480, h = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("=== screenshot " + out.getAbsolutePath());
    }
}
