package com.soltezo.ucheuxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltezo.ucheuxing.fragment.HomeFragment;
import com.soltezo.ucheuxing.fragment.LoginFragment;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import in.srain.cube.app.CubeFragment;
import in.srain.cube.request.DefaultRequestProxy;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * What the host gives the app in the tests and the launcher: the API server replacement reached
 * through the JVM's HTTP proxy setting, a device location, and ways to wait for the screen. The
 * test classes extend it: each test starts the app as a user does and drives its screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class)
public abstract class Host {
    public static ApiServer server;
    static final Random RANDOM = new Random();
    private final boolean launched;
    MainUI ui;
    String mobile, uid, token;
    private String stored; // what the app stores last on logging in the account of newUser

    Host() {
        this(true);
    }

    /** launched false: the tests start the app themselves (launch()), e.g. after placing the device. */
    Host(boolean launched) {
        this.launched = launched;
    }

    /** Starts the server once per JVM, points the app's API host at it and places the device. */
    public static void start() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            // The app's HTTP requests go to the server whatever host their URL names. This is set
            // once, because server is static and lives for the JVM.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // CacheUtils keeps the first preferences it sees; each test has a new application.
        Field preferences = CacheUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        // This clears the cached preferences so CacheUtils picks up this test's application.
        preferences.set(null, null);
        // This latitude (39.9087 > 35) makes CityGeocoder name 北京市.
        place(39.9087, 116.3975);
    }

    static void place(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Before
    public void setUp() throws Exception {
        start();
        // ButterKnife's click debouncing is JVM-wide: a test that ended right after a click must not
        // leave it off for the next one.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The debouncing is switched back on before each test.
        debounce.set(null, true);
        if (launched) {
            launch();
        }
    }

    /** What a start does: the splash stores the service map and moves on after its time, then MainUI opens. */
    void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's User_login value must be stored before its clock is moved on.
        waitFor(() -> !CacheUtils.getString(splash, "User_login", "").isEmpty());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        waitFor(splash::isFinishing);
        // This takes every intent the splash started off the queue. The activity to test is built
        // directly below.
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // the screen it starts is the MainUI built here (or the guide, left out)
        }
        ui = Robolectric.buildActivity(MainUI.class).setup().get();
    }

    /**
     * Runs the main looper until cond holds (30 s limit), never idle() (the pull-to-refresh header
     * reposts its scroll task until its time is up: 1 ms passes after each task) and sleeping for
     * the server; while no request waits for it, the clock moves on 100 ms a round, for delayed posts.
     */
    static void waitFor(BooleanSupplier cond) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The limit is on the wall clock, because this loop moves the shadow clock itself.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // At most 2000 tasks a round, so a task that keeps reposting itself cannot stop the
            // loop from checking cond and the time limit. The 1 ms after each task lets delayed
            // reposts come due.
            for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            // The clock moves only while no request is pending, so a delayed post cannot run ahead
            // of an answer still on its way.
            if (answered()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            }
            try {
                // The sleep gives the request threads and the server time to work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps with the network gone (the proxy points at a closed port of this machine), then brings it back. */
    static void offline(Runnable steps) throws Exception {
        // The port is bound and then closed at once, so requests through the proxy meet a closed
        // port.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            steps.run();
        } finally {
            // The finally restores the real port even when the steps throw.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Whether the app's requests have all been answered and the answers handled. */
    static boolean answered() {
        // The request executor is private, so it is read by reflection. Requests count as answered
        // only when none runs, none is queued and the main looper is idle.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field(field(DefaultRequestProxy.getInstance(), "mSimpleExecutor"), "mThreadPool");
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The first shown view whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        // Hidden views never match. The search goes depth-first in child order.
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
        // The search runs again, because waitFor keeps no result.
        return findText(root, text);
    }

    // ---- the screen: the page on top, its views, a user's taps and typing ----

    /** A field of the object or of its classes, by reflection. */
    static Object field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    // The NoSuchFieldException is rethrown only once no superclass is left, and it
                    // becomes an AssertionError.
                    if (c.getSuperclass() == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    CubeFragment top() {
        return (CubeFragment) field(ui, "mCurrentFragment");
    }

    /** The page once it is on top and the answers to its requests have come. */
    <T> T waitTop(Class<T> cls) {
        // getView() being non-null means the page's view has been created.
        waitFor(() -> cls.isInstance(top()) && top().getView() != null && answered());
        return cls.cast(top());
    }

    <T extends View> T view(int id) {
        return top().getView().findViewById(id);
    }

    String text(int id) {
        return text(top().getView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void click(int id) {
        click(view(id));
    }

    static void click(View v) {
        v.performClick();
        // One waitFor round: it runs the queued tasks (up to 2000) and returns.
        waitFor(() -> true);
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Opens the sliding menu on home and taps an entry. */
    void clickMenu(int id) {
        waitTop(HomeFragment.class);
        ui.getSlidingMenu().showMenu();
        waitFor(() -> ui.getSlidingMenu().isMenuShowing());
        click(ui.findViewById(id));
    }

    void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Whether the dialog shows the text on its window. */
    static boolean shows(Dialog d, String text) {
        return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), text) != null;
    }

    /** Taps the dialog's button with that label, found on its window. */
    static void press(Dialog d, String label) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches parts of a text. Only Buttons whose whole text is the
        // label are kept; get(0) throws if none is left.
        found.removeIf(v -> !(v instanceof Button) || !label.equals(((Button) v).getText().toString()));
        click(found.get(0));
    }

    /** The last MaterialDialog shown (the loading dialog of requests is left out), or null. */
    static MaterialDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The list is searched from the newest dialog back.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MaterialDialog) return (MaterialDialog) shown.get(i);
        }
        return null;
    }

    /** The rows of a list (without its load-more footer). */
    static int rows(ListView lv) {
        // A list with no adapter counts as 0 rows.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** A finger moved over the view by dy pixels (negative: up), as a swipe; a pull once the last one has closed. */
    static void swipe(View v, float dy) {
        if (v instanceof PtrFrameLayout) {
            // A new pull waits until the last refresh has ended and the content is back at the
            // top.
            waitFor(() -> !((PtrFrameLayout) v).isRefreshing() && ((PtrFrameLayout) v).getContentView().getTop() == 0);
        }
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 px from the edge it moves away from. For height 800 and dy -300, it
        // goes from y 790 to 490.
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 10 : 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 100 ms apart, each dy/10 further on.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + i * dy / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + dy, 0));
        waitFor(() -> true);
    }

    // ---- accounts: the server as the other side (other devices, the park), and the login page ----

    /** One API call straight to the server; returns the envelope's data object. */
    static JsonObject api(String service, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // The first pair has no '&'. Values are URL-encoded and keys are not. An odd kv length
            // throws.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        URL url = new URL("http://127.0.0.1:" + server.port() + "/App/?service=" + service);
        // This call bypasses the proxy, because during offline() the proxy points at a closed
        // port.
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // This is the envelope's "data" object; User.login nests a second "data" in it.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
    }

    static String plate() {
        // The number is from 10000 to 99999, so it always has five digits.
        return "京B" + (10000 + RANDOM.nextInt(90000));
    }

    /** A fresh account made on the server, with name + phone end and a car if not null; returns its phone. */
    String newUser(String name, String plate) throws Exception {
        // 146 plus 8 zero-padded digits makes an 11-digit number.
        mobile = "146" + String.format("%08d", RANDOM.nextInt(100000000));
        api("VerifyCode.getCode", "mobile", mobile, "type", "1");
        api("User.register", "mobile", mobile, "pwd", "123456", "code", server.lastCode(mobile));
        JsonObject user = api("User.login", "account", mobile, "pwd", "123456").getAsJsonObject("data");
        uid = user.get("uid").getAsString();
        token = user.get("user_token").getAsString();
        // The realname is the name plus the last four digits of the phone, e.g. "…" + "5678".
        if (name != null) api("User.setUser", "uid", uid, "usertoken", token, "realname", name + mobile.substring(7));
        if (plate != null) api("Car.setCar", "uid", uid, "usertoken", token, "plateno", plate);
        // This is the key loginPage waits for: cid with a car, realname with only a name, else
        // usertoken.
        stored = plate != null ? "cid" : name != null ? "realname" : "usertoken";
        return mobile;
    }

    /** Logs the account of newUser in on the real login page from the menu; back home once it is stored. */
    void loginPage(String phone) {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        login(phone, "123456");
        // The wait ends only when home is on top and the app has stored that key.
        waitFor(() -> top() instanceof HomeFragment && !cached(stored).isEmpty());
        // The token is taken from what the app stored.
        token = cached("usertoken");
    }

    /** Types the phone and password on the login page and taps the login button. */
    void login(String phone, String pwd) {
        type(R.id.login_user_name_edittext, phone);
        type(R.id.login_pwd_edittext, pwd);
        click(R.id.login_btn_login);
    }

    String cached(String key) {
        return CacheUtils.getString(ui, key, "");
    }
}
