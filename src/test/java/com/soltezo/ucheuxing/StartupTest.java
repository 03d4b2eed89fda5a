package com.soltezo.ucheuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.soltezo.ucheuxing.bean.ADBean;
import com.soltezo.ucheuxing.fragment.HomeFragment;
import com.soltezo.ucheuxing.fragment.LoginFragment;
import com.soltezo.ucheuxing.fragment.WebViewFragment;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class StartupTest extends Host {
    public StartupTest() {
        // false: no app is started for the test; each test calls launch or builds its activities
        // after setting up the device or server.
        super(false); // each test starts the app itself, some after placing the device
    }

    /** Splash opens the guide on a first run; its enter button on the last page opens MainUI, and later starts skip the guide. */
    @Test
    public void startShowsGuideOnceThenMainUI() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the splash's delay; its next activity must be started within 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        // Starts at page 1: the enter button stays invisible on every page before the last.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            assertEquals(View.INVISIBLE, enter.getVisibility());
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainUI.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Same test, same preferences: the guide was seen once, so this start goes straight to
        // MainUI.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainUI.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home shows the located city's weather and today's traffic limit and the banners; a banner opens its web page. */
    @Test
    public void homeShowsWeatherAndBannerOpensWebPage() throws Exception {
        launch();
        waitFor(() -> text(R.id.weather_temperature).equals("26℃"));
        assertEquals("北京", text(R.id.weather_location));
        assertLimits(serverInfo("北京"));

        ViewPager pager = ui.findViewById(R.id.home_slider_banner_pager);
        // More than one page means the loaded banners have replaced the placeholder.
        waitFor(() -> pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(2, false); // swiped on to the third banner, the first one again
        // The tag is the banner's data, set only when the page is bound.
        waitFor(() -> shownBanner(pager) != null && shownBanner(pager).getTag() != null);
        ADBean.banner banner = (ADBean.banner) shownBanner(pager).getTag();
        assertEquals("新用户停车优惠", banner.getTitle());
        shownBanner(pager).performClick();
        waitFor(() -> top() instanceof WebViewFragment && top().getView() != null);
        assertEquals(banner.getTitle(), ((WebViewFragment) top()).getTitleHeaderBar().getTitleTextView().getText().toString());
        View web = top().getView().findViewById(R.id.web_view);
        assertEquals(banner.getHref(), shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
    }

    /** Pulling the home screen down reloads the banners and the weather of where the device now is. */
    @Test
    public void pullToRefreshReloadsWeatherAndAds() throws Exception {
        // Placed before launch, so the first location found is Shanghai.
        place(31.2304, 121.4737);
        launch();
        waitFor(() -> text(R.id.weather_temperature).equals("29℃"));
        assertLimits(serverInfo("上海"));
        Object adapter = field(field(top(), "sliderBannerController"), "adapter");
        waitFor(() -> field(adapter, "items") != null);
        Object banners = field(adapter, "items");

        place(39.9087, 116.3975);
        PtrFrameLayout frame = ui.findViewById(R.id.fragment_rotate_header_with_view_group_frame);
        // Pulled 400 px, then the wait lasts until refreshing ends and the content is back at top
        // 0, so the checks read the settled screen.
        swipe(frame, 400);
        waitFor(() -> text(R.id.weather_temperature).equals("26℃") && !frame.isRefreshing()
                && frame.getContentView().getTop() == 0);
        assertEquals("北京", text(R.id.weather_location));
        assertLimits(serverInfo("北京"));
        // A new list object proves the banners were loaded again, even with the same content.
        assertTrue(field(adapter, "items") != banners);
    }

    /** A weather answer without a traffic limit shows no limit numbers. */
    @Test
    public void weatherWithoutLimitsShowsNoNumbers() throws Exception {
        Object city = ((Map<?, ?>) field(field(field(server, "services"), "data"), "cities")).get("北京");
        Field limits = city.getClass().getDeclaredField("limits");
        limits.setAccessible(true);
        Object kept = limits.get(city);
        // One null limit; server data is shared between tests, so finally puts the old list back.
        limits.set(city, Collections.singletonList((String) null));
        try {
            launch();
            waitFor(() -> text(R.id.weather_temperature).equals("26℃"));
            assertTrue(ui.findViewById(R.id.not_have_control).isShown());
            assertFalse(ui.findViewById(R.id.have_control).isShown());
        } finally {
            limits.set(city, kept);
        }
    }

    /** A focus answer with no banners leaves the one placeholder banner on the home screen, with no pages to play on to. */
    @SuppressWarnings("unchecked")
    @Test
    public void emptyBannerListShowsPlaceholder() {
        List<Object> banners = (List<Object>) field(field(field(server, "services"), "data"), "banners");
        // Copied before clearing, so the banners can be restored afterwards.
        List<Object> kept = new ArrayList<>(banners);
        banners.clear();
        try {
            launch();
            Object adapter = field(field(top(), "sliderBannerController"), "adapter");
            waitFor(() -> field(adapter, "items") != null);
            ViewPager pager = ui.findViewById(R.id.home_slider_banner_pager);
            // With only the placeholder, any move snaps back to page 0.
            pager.setCurrentItem(5, false); // a swipe or the banner's play finds no page past the placeholder
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, pager.getCurrentItem());
            assertNull(shownBanner(pager).getTag());
        } finally {
            banners.addAll(kept);
        }
    }

    /** The menu icon opens and closes the sliding menu; a login-gated entry sends a logged-out user to the login page. */
    @Test
    public void slidingMenuOpensClosesAndGatesLogin() {
        launch();
        HomeFragment home = (HomeFragment) top();
        ImageView icon = home.getTitleHeaderBar().getLeftImageView();
        View menuButton = home.getTitleHeaderBar().getLeftViewContainer();
        menuButton.performClick();
        assertTrue(ui.getSlidingMenu().isMenuShowing());
        // While the menu shows, its icon is the back arrow.
        assertEquals(R.drawable.titile_bar_back, shadowOf(icon.getDrawable()).getCreatedFromResId());
        menuButton.performClick();
        assertFalse(ui.getSlidingMenu().isMenuShowing());
        assertEquals(R.drawable.titile_bar_menu, shadowOf(icon.getDrawable()).getCreatedFromResId());

        menuButton.performClick();
        // Back closes the open menu and leaves home as the top page.
        ui.onBackPressed();
        assertFalse(ui.getSlidingMenu().isMenuShowing());
        assertTrue(top() instanceof HomeFragment);

        menuButton.performClick();
        ui.findViewById(R.id.stoprecords).performClick();
        waitFor(() -> top() instanceof LoginFragment);
        assertFalse(ui.getSlidingMenu().isMenuShowing());
    }

    /** A newer version on the server is offered at start; accepting downloads it and hands the package to the installer. */
    @Test
    public void versionCheckOffersAndDownloadsUpdate() throws Exception {
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog, "发现新版本 v1.0.2"));
        // Offering the update stores the time of the check.
        assertTrue(CacheUtils.getLong(ui, "updata_time", 0L) > 0);
        press(dialog, "立即更新");
        Intent[] install = new Intent[1];
        // The array lets the lambda hand out the intent it waited for.
        waitFor(() -> (install[0] = shadowOf(ui).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file given to the installer must be the package the server served.
        String apk = new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(apk.startsWith("carapp 1.0.2 package stand-in"));
    }

    /** An update whose download fails (the server no longer has the package) hands nothing to the installer. */
    @Test
    public void failedUpdateDownloadInstallsNothing() throws Exception {
        Object version = field(field(field(server, "services"), "data"), "version");
        Field apk = version.getClass().getDeclaredField("apk");
        apk.setAccessible(true);
        Object kept = apk.get(version);
        // A path the server does not have, so the download fails.
        apk.set(version, "/gone/carapp.apk");
        try {
            launch();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            press((MaterialDialog) ShadowDialog.getLatestDialog(), "立即更新");
            MaterialDialog progress = dialog(); // the download's progress dialog
            waitFor(() -> !progress.isShowing());
            assertNull(shadowOf(ui).getNextStartedActivity());
        } finally {
            apk.set(version, kept);
        }
    }

    // ---- helpers ----

    /** The traffic-limit part shows the server's limits: "不限行" alone, or the two numbers. */
    void assertLimits(JsonObject info) {
        String limits = info.get("limits").getAsString();
        // "不限行" alone, or two numbers joined by "#", e.g. "3#8" shows 3 and 8.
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
        return api("Main.info", "city", city).getAsJsonObject("data");
    }

    /** The banner page the pager shows now. */
    static View shownBanner(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll; between pages
            // none matches and null is returned.
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }
}
