package com.soltezo.ucheuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltezo.ucheuxing.bean.ADBean;
import com.soltezo.ucheuxing.fragment.HomeFragment;
import com.soltezo.ucheuxing.fragment.LoginFragment;
import com.soltezo.ucheuxing.fragment.WebViewFragment;
import com.soltezo.ucheuxing.utils.SliderBannerController;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.app.CubeFragmentActivity;
import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class)
public class StartupTest {
    MainUI ui;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** Splash opens the guide on a first run; its enter button on the last page opens MainUI, and later starts skip the guide. */
    @Test
    public void startShowsGuideOnceThenMainUI() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            assertEquals(View.INVISIBLE, enter.getVisibility());
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainUI.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainUI.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home shows the located city's weather and today's traffic limit and the banners; a banner opens its web page. */
    @Test
    public void homeShowsWeatherAndBannerOpensWebPage() throws Exception {
        start();
        Host.waitFor(() -> text(R.id.weather_temperature).equals("26℃"));
        assertEquals("北京", text(R.id.weather_location));
        assertLimits(serverInfo("北京"));

        ViewPager pager = ui.findViewById(R.id.home_slider_banner_pager);
        Host.waitFor(() -> pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(2, false); // swiped on to the third banner, the first one again
        Host.waitFor(() -> shownBanner(pager) != null && shownBanner(pager).getTag() != null);
        ADBean.banner banner = (ADBean.banner) shownBanner(pager).getTag();
        assertEquals("新用户停车优惠", banner.getTitle());
        shownBanner(pager).performClick();
        Host.waitFor(() -> top() instanceof WebViewFragment && top().getView() != null);
        assertEquals(banner.getTitle(), ((WebViewFragment) top()).getTitleHeaderBar().getTitleTextView().getText().toString());
        View web = top().getView().findViewById(R.id.web_view);
        assertEquals(banner.getHref(), shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
    }

    /** Pulling the home screen down reloads the banners and the weather of where the device now is. */
    @Test
    public void pullToRefreshReloadsWeatherAndAds() throws Exception {
        place(31.2304, 121.4737);
        start();
        Host.waitFor(() -> text(R.id.weather_temperature).equals("29℃"));
        assertLimits(serverInfo("上海"));
        Object adapter = field(field(top(), "sliderBannerController"), "adapter");
        Host.waitFor(() -> field(adapter, "items") != null);
        Object banners = field(adapter, "items");

        place(39.9087, 116.3975);
        PtrFrameLayout frame = ui.findViewById(R.id.fragment_rotate_header_with_view_group_frame);
        pull(frame);
        animateUntil(() -> text(R.id.weather_temperature).equals("26℃") && !frame.isRefreshing()
                && frame.getContentView().getTop() == 0);
        assertEquals("北京", text(R.id.weather_location));
        assertLimits(serverInfo("北京"));
        assertTrue(field(adapter, "items") != banners);
    }

    /** A focus answer with no banners leaves the placeholder banner on the home screen (it used to throw). */
    @Test
    public void emptyBannerListShowsPlaceholder() {
        start();
        Object controller = field(top(), "sliderBannerController");
        Host.waitFor(() -> field(field(controller, "adapter"), "items") != null);
        ((SliderBannerController) controller).setBanners(new ArrayList<ADBean.banner>());
        ViewPager pager = ui.findViewById(R.id.home_slider_banner_pager);
        pager.setCurrentItem(5, false); // the banner plays on to pages not made yet
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownBanner(pager).getTag());
    }

    /** The menu icon opens and closes the sliding menu; a login-gated entry sends a logged-out user to the login page. */
    @Test
    public void slidingMenuOpensClosesAndGatesLogin() {
        start();
        HomeFragment home = (HomeFragment) top();
        ImageView icon = home.getTitleHeaderBar().getLeftImageView();
        View menuButton = home.getTitleHeaderBar().getLeftViewContainer();
        menuButton.performClick();
        assertTrue(ui.getSlidingMenu().f());
        assertEquals(R.drawable.titile_bar_back, shadowOf(icon.getDrawable()).getCreatedFromResId());
        menuButton.performClick();
        assertFalse(ui.getSlidingMenu().f());
        assertEquals(R.drawable.titile_bar_menu, shadowOf(icon.getDrawable()).getCreatedFromResId());

        menuButton.performClick();
        ui.onBackPressed();
        assertFalse(ui.getSlidingMenu().f());
        assertTrue(top() instanceof HomeFragment);

        menuButton.performClick();
        ui.findViewById(R.id.stoprecords).performClick();
        Host.waitFor(() -> top() instanceof LoginFragment);
        assertFalse(ui.getSlidingMenu().f());
    }

    /** A newer version on the server is offered at start; accepting downloads it and hands the package to the installer. */
    @Test
    public void versionCheckOffersAndDownloadsUpdate() throws Exception {
        start();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v1.0.2", dialog.getTitleView().getText().toString());
        assertTrue(CacheUtils.getLong(ui, "updata_time", 0L) > 0);
        dialog.getPositiveButton().performClick();
        Intent[] install = new Intent[1];
        Host.waitFor(() -> (install[0] = shadowOf(ui).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        String apk = new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(apk.startsWith("carapp 1.0.2 package stand-in"));
    }

    // ---- helpers ----

    /** What a start does: the splash stores the config defaults and asks for Config.ui, then MainUI opens. */
    void start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ui = Robolectric.buildActivity(MainUI.class).setup().get();
    }

    static void place(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** A finger drags the view down from its top and lets go. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 420; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
    }

    /**
     * Like Host.waitFor, but the main looper's clock moves on a frame at a time, so that the refresh
     * header's scrolling (a task that posts itself until its time is up) comes to an end.
     */
    static void animateUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(2);
        }
    }

    String text(int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    /** The traffic-limit part shows the server's limits: "不限行" alone, or the two numbers. */
    void assertLimits(JsonObject info) {
        String limits = info.get("limits").getAsString();
        boolean free = limits.equals("不限行");
        assertEquals(free, ui.findViewById(R.id.not_have_control).isShown());
        assertEquals(!free, ui.findViewById(R.id.have_control).isShown());
        if (free) {
            assertEquals(limits, text(R.id.not_have_control_tv));
        } else {
            assertEquals(limits, text(R.id.control_first) + "#" + text(R.id.control_second));
        }
    }

    /** What the server answers for Main.info today. */
    static JsonObject serverInfo(String city) throws Exception {
        URL url = new URL("http://127.0.0.1:" + Host.server.port() + "/App/?service=Main.info");
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("city=" + URLEncoder.encode(city, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data");
    }

    /** The banner page the pager shows now. */
    static View shownBanner(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    CubeFragment top() {
        return (CubeFragment) field(ui, CubeFragmentActivity.class, "mCurrentFragment");
    }

    static Object field(Object owner, String name) {
        return field(owner, owner.getClass(), name);
    }

    static Object field(Object owner, Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
