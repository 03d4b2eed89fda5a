/*
 * Checks the find-park map screen, its park popup, the place search and the park detail pages
 * against the server replacement that Host provides. The launch override places the device at
 * LAT/LNG before the app starts. The helpers share the map field that openMap sets. They turn
 * markers back into park beans, look up fragment state by name through field, and wait after each
 * map move until the drawn-parks list is a new object. Some tests edit the server's park map in
 * place and put it back in a finally block, so the seeded data holds for the rest.
 */
package com.soltezo.ucheuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.soltezo.ucheuxing.bean.MapMarkInforBean;
import com.soltezo.ucheuxing.bean.SearchAutoDataBean;
import com.soltezo.ucheuxing.fragment.BookOrderFragment;
import com.soltezo.ucheuxing.fragment.Home_FindPark;
import com.soltezo.ucheuxing.fragment.Home_FindPark_ParkDetail;
import com.soltezo.ucheuxing.fragment.Home_FindPark_ParkDetail_ParkComments;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal;
import com.soltezo.ucheuxing.fragment.LoginFragment;
import com.soltezo.ucheuxing.fragment.ParkPriceFragment;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapTest extends Host {
    // The device stands by 天安门东停车场 (plid 4, not a coop park), 2 km from 北京站东停车场 (plid 8).
    static final double LAT = 39.9080, LNG = 116.4030;

    @Override
    void launch() {
        // The location is placed before super.launch, so the app has a fix from its first request
        // on.
        place(LAT, LNG);
        super.launch();
    }

    // ---- helpers ----

    Home_FindPark map;

    BaiduMap baiduMap() {
        // The map widget is looked up inside the fragment's view, so this works only after openMap
        // has set map.
        return ((MapView) map.getView().findViewById(R.id.bmv_findpark_map)).getMap();
    }

    PopupWindow popup(String name) {
        return (PopupWindow) field(map, name);
    }

    static MapMarkInforBean.Parks park(Marker m) {
        // A marker carries its park bean in its extra-info bundle under "save_name". Markers
        // without extra info would throw here, so the callers check getExtraInfo first.
        return (MapMarkInforBean.Parks) m.getExtraInfo().getSerializable("save_name");
    }

    /** The newest marker of the park, waiting for it to be drawn. */
    Marker marker(String plid) {
        // A one-element array lets the lambda store its find. Every match overwrites the last, so
        // the marker kept is the last one in getMarkers order.
        Marker[] found = new Marker[1];
        waitFor(() -> {
            for (Marker m : baiduMap().getMarkers()) {
                if (m.getExtraInfo() != null && plid.equals(park(m).getPlid())) found[0] = m;
            }
            return found[0] != null;
        });
        return found[0];
    }

    boolean onMap(String plid) {
        for (Marker m : baiduMap().getMarkers()) {
            if (m.getExtraInfo() != null && plid.equals(park(m).getPlid())) return true;
        }
        return false;
    }

    /** A marker's icon: the drawable's name, or "badge" for one made from a view. */
    String icon(Marker m) {
        // A resource id of 0 means the icon was not built from a drawable resource. Any other id
        // is shown by its entry name, e.g. "park_icon".
        int id = (Integer) field(m.getIcon(), "resourceId");
        return id == 0 ? "badge" : ui.getResources().getResourceEntryName(id);
    }

    /** Home's find-park button; waits for the first parks around the device. */
    void openMap() {
        ui.findViewById(R.id.findpark).performClick();
        map = waitTop(Home_FindPark.class);
        // Waiting for park 4, the one beside the device, means the first query around the device
        // has been answered and drawn.
        marker("4");
    }

    Object drawnParks() {
        // The list is reached in two steps: the map's overlay manager, then that manager's overlay
        // list.
        return field(field(map, "overlayManager"), "overlayOptionsList");
    }

    /** Does what moves the map and waits for the parks of the area it settles on. */
    void settle(Runnable move) {
        // Only the identity of the list is kept. The wait ends when a different list object has
        // taken its place, not when the old one changes.
        Object before = drawnParks();
        move.run();
        waitFor(() -> drawnParks() != before);
    }

    /** Zooms out to level 13 with the map's button, where the visible area covers central 北京. */
    void zoomOutToCity() {
        // The map opens at zoom 18, and each press lowers it by one level: five presses reach 13,
        // as the assertion below checks.
        for (int i = 0; i < 5; i++) {
            settle(() -> view(R.id.zoomout).performClick());
        }
        assertEquals(13f, baiduMap().getMapStatus().zoom, 0f);
    }

    /** Taps a park's marker; waits for its popup and for the parks around it once centred. */
    View tap(String plid) {
        Marker marker = marker(plid);
        settle(() -> baiduMap().performMarkerClick(marker));
        assertTrue(popup("parkDetailPopup").isShowing());
        return popup("parkDetailPopup").getContentView();
    }

    /** Logs in with the seeded account on the login page now open; back to the page before. */
    void login() {
        waitTop(LoginFragment.class);
        login("13800000000", "123456");
        // Three conditions end the wait: the login page has gone, a non-empty cid is cached, and
        // answered() holds.
        waitFor(() -> !(top() instanceof LoginFragment) && !cached("cid").isEmpty() && answered());
    }

    /** The park's detail page from its popup, logging in on the way. */
    Home_FindPark_ParkDetail openDetail(String plid) {
        openMap();
        zoomOutToCity();
        // Logged out, the detail link leads to the login page first. After logging in the map is
        // back, and the park is tapped again to reach its detail.
        click(tap(plid).findViewById(R.id.findparkdetails_mylocation_detail));
        login();
        waitTop(Home_FindPark.class);
        click(tap(plid).findViewById(R.id.findparkdetails_mylocation_detail));
        Home_FindPark_ParkDetail detail = waitTop(Home_FindPark_ParkDetail.class);
        // parkInfo stays null until the detail answer has arrived, so the page is handed back only
        // once its fields can be read.
        waitFor(() -> field(detail, "parkInfo") != null);
        return detail;
    }

    /** The next screen the app starts, leaving out the splash screen's. */
    Intent started() {
        Intent[] intent = new Intent[1];
        // Each started intent is taken off the queue until one has no component (an implicit one
        // such as a dial) or names the navigator screen. Screens such as the splash screen's are
        // passed over.
        waitFor(() -> (intent[0] = shadowOf(ui).getNextStartedActivity()) != null
                && (intent[0].getComponent() == null || intent[0].getComponent().getClassName().endsWith("BNavigatorActivity")));
        return intent[0];
    }

    /** The navigator screen opened from the device to the park. */
    void assertNavigatesTo(Marker park) {
        Intent intent = started();
        assertEquals(BNavigatorActivity.class.getName(), intent.getComponent().getClassName());
        // A tolerance of 1e-6 degrees is about 0.1 m, so the coordinates must be the exact ones
        // given, not rounded values.
        assertEquals(LNG, intent.getDoubleExtra("start_lng", 0), 1e-6);
        assertEquals(LAT, intent.getDoubleExtra("start_lat", 0), 1e-6);
        assertEquals(park.getPosition().longitude, intent.getDoubleExtra("end_lng", 0), 1e-6);
        assertEquals(park.getPosition().latitude, intent.getDoubleExtra("end_lat", 0), 1e-6);
    }

    void assertAt(double lat, double lng, float zoom) {
        MapStatus status = baiduMap().getMapStatus();
        assertEquals(lat, status.target.latitude, 1e-6);
        assertEquals(lng, status.target.longitude, 1e-6);
        // Zoom is compared with no tolerance, since the map steps through whole levels.
        assertEquals(zoom, status.zoom, 0f);
    }

    // ---- find parks ----

    @Test
    public void mapFindsParksNearTheDeviceThenInTheVisibleArea() {
        openMap();
        // The map opens centred on the device at zoom 18. At that zoom the first query's radius
        // reaches only park 4, 70 m away.
        assertAt(LAT, LNG, 18f);
        // The first settle asks for the parks within the distance to the screen's corner: only
        // the one 70 m away, a plain park marker.
        assertEquals(1, baiduMap().getMarkers().size());
        assertEquals("park_icon", icon(marker("4")));

        zoomOutToCity();
        // At zoom 13, coop parks are drawn as badges made from a view (icon id 0), while park 11
        // keeps the plain drawable.
        for (String coop : new String[] {"12", "2", "8", "3", "5"}) {
            assertEquals("badge", icon(marker(coop)));
        }
        assertEquals("park_icon", icon(marker("11")));
        assertFalse("outside the visible area", onMap("7"));
    }

    @Test
    public void coopOnlyToggleShowsTheCoopParksThenAllAgain() {
        openMap();
        zoomOutToCity();
        // The same button toggles the filter. The first press leaves only coop parks, so park 4
        // disappears; the second press brings all parks back, and park 4 is waited for again.
        click(view(R.id.iv_findpark_paypark));
        assertEquals("仅搜索畅泊合作车场", ShadowToast.getTextOfLatestToast());
        assertTrue(onMap("5"));
        assertFalse(onMap("4"));
        for (Marker m : baiduMap().getMarkers()) {
            assertTrue(park(m).isCoop());
        }
        click(view(R.id.iv_findpark_paypark));
        assertEquals("搜索所有车场", ShadowToast.getTextOfLatestToast());
        marker("4");
    }

    @Test
    public void zoomButtonsStopAtTheMapLimitsAndLocateReturnsToTheDevice() {
        openMap();
        View in = view(R.id.zoomin), out = view(R.id.zoomout);
        // From 18, three zoom-ins reach 21, where zoom-in is disabled. Eighteen zoom-outs then
        // step 21 down to 3, where zoom-out is disabled and zoom-in enabled again.
        for (int i = 0; i < 3; i++) {
            settle(in::performClick);
        }
        assertEquals(21f, baiduMap().getMapStatus().zoom, 0f);
        assertFalse(in.isEnabled());
        assertTrue(out.isEnabled());
        for (int i = 0; i < 18; i++) {
            settle(out::performClick);
        }
        assertEquals(3f, baiduMap().getMapStatus().zoom, 0f);
        assertFalse(out.isEnabled());
        assertTrue(in.isEnabled());

        Marker tianAnMen = marker("4");
        tap("4");
        // Tapping centres the map on park 4. The wait for that move comes before locate, so locate
        // is seen moving the map back to the device at zoom 18.
        waitFor(() -> baiduMap().getMapStatus().target.latitude == tianAnMen.getPosition().latitude);
        settle(() -> view(R.id.iv_findpark_locate).performClick());
        assertAt(LAT, LNG, 18f);
        assertTrue(out.isEnabled());
    }

    // ---- park popup ----

    @Test
    public void tappedParkOpensItsPopupAndNavigatesThere() {
        openMap();
        zoomOutToCity();
        Marker station = marker("8");
        View popup = tap("8");
        // The tapped park gets a separate enlarged marker kept in parkMarker. Its icon object
        // differs from the one on the park's marker in the list.
        Marker big = (Marker) field(map, "parkMarker");
        assertEquals("badge", icon(big));
        assertTrue(big.getIcon() != station.getIcon());
        assertEquals("北京站东停车场", text(popup, R.id.findparkdetails_mylocation_name));
        assertEquals("北京市东城区北京站东街", text(popup, R.id.findparkdetails_mylocation_address));
        assertEquals("5", text(popup, R.id.findparkdetails_mylocation_book));
        assertEquals("60", text(popup, R.id.findparkdetails_parking_space));
        assertEquals("20", text(popup, R.id.findparkdetails_mylocation_spaces));
        assertEquals("5", text(popup, R.id.findparkdetails_mylocation_price_money));
        assertEquals("60分钟", text(popup, R.id.findparkdetails_mylocation_price_time));
        // Park 8 is about 2 km from the device, so the distance is shown in 千米; park 4, 70 m away,
        // is shown in 米.
        assertEquals("2千米", text(popup, R.id.findparkdetails_mylocation_distance));
        assertTrue(popup.findViewById(R.id.findparkdetails_mylocation_appointment).isEnabled());
        // Centring on the tapped park happens after the popup shows, so its end is waited for
        // before the navi button is pressed.
        waitFor(() -> baiduMap().getMapStatus().target.latitude == station.getPosition().latitude);

        click(popup.findViewById(R.id.findparkdetails_mylocation_navi));
        assertNavigatesTo(station);

        // A park that is not a coop park: no detail and no booking.
        tap("4");
        assertEquals("天安门东停车场", text(popup, R.id.findparkdetails_mylocation_name));
        assertTrue(text(popup, R.id.findparkdetails_mylocation_distance).endsWith("米"));
        assertFalse(popup.findViewById(R.id.findparkdetails_mylocation_appointment).isEnabled());
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.findparkdetails_mylocation_arrow).getVisibility());

        // Back leaves the map, and the popup is expected to close with it rather than stay on
        // screen over the next page.
        ui.onBackPressed();
        waitFor(() -> !(top() instanceof Home_FindPark));
        assertFalse("the popup goes with the map", popup("parkDetailPopup").isShowing());
    }

    @Test
    public void popupShowsTheAddressOfAParkAfterOneWithout() throws Exception {
        // The server's seeded park 4 is reached by key through its services and parks members, and
        // its address field is blanked by reflection. The finally block restores the kept value,
        // so other tests see the seeded address.
        Object tianAnMen = ((java.util.Map<?, ?>) field(field(server, "services"), "parks")).get("4");
        java.lang.reflect.Field address = tianAnMen.getClass().getDeclaredField("address");
        address.setAccessible(true);
        Object kept = address.get(tianAnMen);
        address.set(tianAnMen, ""); // a park the server knows no address of
        try {
            openMap();
            zoomOutToCity();
            View popup = tap("4");
            assertEquals(View.INVISIBLE, popup.findViewById(R.id.findparkdetails_mylocation_address).getVisibility());
            tap("8");
            // Because the popup is reused, the address hidden for park 4 must be shown again for
            // park 8.
            assertEquals(View.VISIBLE, popup.findViewById(R.id.findparkdetails_mylocation_address).getVisibility());
            assertEquals("北京市东城区北京站东街", text(popup, R.id.findparkdetails_mylocation_address));
        } finally {
            address.set(tianAnMen, kept);
        }
    }

    @Test
    public void popupShowsTheDistanceOnceTheDeviceIsLocated() {
        // Every provider's last known location is set to null, so the app opens the map with no
        // fix.
        LocationManager device = ui.getSystemService(LocationManager.class);
        for (String provider : device.getAllProviders()) {
            shadowOf(device).setLastKnownLocation(provider, null); // the device has no fix yet
        }
        ui.findViewById(R.id.findpark).performClick();
        map = waitTop(Home_FindPark.class);
        // The map is zoomed out once without settle, since the first settle finds nothing near an
        // unknown place and settle could wait for a list change that may never come. Zooming back
        // in with settle then draws the parks of the visible area.
        click(view(R.id.zoomout)); // the first settle looks for nothing near an unknown place
        waitFor(() -> true);
        settle(() -> view(R.id.zoomin).performClick()); // the parks of the visible area
        View popup = tap("4");
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.findparkdetails_mylocation_distance).getVisibility());
        // Once the device has a location, locate moves the map there. The next tap shows the
        // distance in 米, since park 4 is 70 m away.
        place(LAT, LNG);
        settle(() -> view(R.id.iv_findpark_locate).performClick());
        tap("4");
        assertEquals(View.VISIBLE, popup.findViewById(R.id.findparkdetails_mylocation_distance).getVisibility());
        assertTrue(text(popup, R.id.findparkdetails_mylocation_distance).endsWith("米"));
    }

    @Test
    public void bookingFromThePopupAsksForLoginNameAndCarFirst() {
        openMap();
        zoomOutToCity();
        // Logged out, booking first leads to login. The next three bookings check the cached
        // values in order: an empty realname opens the personal page on tab 0, an empty cid opens
        // it on tab 1, and both set reach the booking page.
        click(tap("8").findViewById(R.id.findparkdetails_mylocation_appointment));
        login();

        CacheUtils.setString(ui, "realname", "");
        click(tap("8").findViewById(R.id.findparkdetails_mylocation_appointment));
        assertEquals(0, (int) (Integer) field(waitTop(LeftMenu_Personal.class), "currentTab"));
        ui.onBackPressed();
        waitTop(Home_FindPark.class);

        CacheUtils.setString(ui, "realname", "张伟");
        CacheUtils.setString(ui, "cid", "");
        click(tap("8").findViewById(R.id.findparkdetails_mylocation_appointment));
        assertEquals(1, (int) (Integer) field(waitTop(LeftMenu_Personal.class), "currentTab"));
        ui.onBackPressed();
        waitTop(Home_FindPark.class);

        CacheUtils.setString(ui, "realname", "张伟");
        CacheUtils.setString(ui, "cid", "501");
        click(tap("8").findViewById(R.id.findparkdetails_mylocation_appointment));
        waitTop(BookOrderFragment.class);
    }

    // ---- search a place ----

    @Test
    public void searchedPlaceMovesTheMapAndIsKeptInTheHistory() {
        openMap();
        click(map.getTitleHeaderBar().findViewById(R.id.findpark_serach));
        PopupWindow search = popup("searchPopup");
        assertTrue(search.isShowing());
        ListView list = (ListView) search.getContentView().findViewById(R.id.auto_listview);
        ((EditText) search.getContentView().findViewById(R.id.etSearch)).setText("医院");
        // The typed text brings four suggestions. The wanted row is found by its content, so the
        // order in which they arrive does not matter.
        waitFor(() -> list.getAdapter().getCount() == 4);
        int row = -1;
        for (int i = 0; i < 4; i++) {
            if ("北京协和医院".equals(((SearchAutoDataBean) list.getItemAtPosition(i)).getContent())) row = i;
        }
        list.performItemClick(null, row, 0);
        // The wait ends on the exact latitude of the chosen place, and the popup must be closed by
        // then.
        waitFor(() -> !search.isShowing() && baiduMap().getMapStatus().target.latitude == 39.9183);
        assertAt(39.9183, 116.4232, 18f);
        // After a search the first marker is the place's own point, flagged by isSerach, not a
        // park.
        Marker place = baiduMap().getMarkers().get(0);
        assertEquals("location_point_icon", icon(place));
        assertTrue(park(place).isSerach());

        click(map.getTitleHeaderBar().findViewById(R.id.findpark_serach));
        // The history holds the chosen place plus a footer row at position 1. Clicking the footer
        // empties the list and the stored history string.
        assertEquals(2, list.getCount()); // the place and the footer that clears the history
        assertEquals("北京协和医院", ((SearchAutoDataBean) list.getItemAtPosition(0)).getContent());
        list.performItemClick(null, 1, 0);
        assertEquals(0, list.getCount());
        assertEquals("", ui.getSharedPreferences("search_history", 0).getString("search_history", ""));
    }

    @Test
    public void searchKeyShowsNotCoveredOrThePlaceWithItsParksAndKeepsHistoryClean() {
        openMap();
        // Park 4 is tapped after one zoom-out, which makes it the tapped park that the last search
        // expects to see drawn again.
        settle(() -> view(R.id.zoomout).performClick());
        tap("4");
        click(map.getTitleHeaderBar().findViewById(R.id.findpark_serach));
        EditText field = (EditText) popup("searchPopup").getContentView().findViewById(R.id.etSearch);
        // A place the search cannot cover brings up the "not covered" dialog, and 取消 closes it.
        field.setText("火星基地");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog, "对不起 我们暂未覆盖该区域"));
        press(dialog, "取消");
        assertFalse(dialog.isShowing());

        // 国贸大厦 lies on the same latitude as 国贸商城停车场: the park is still drawn.
        click(map.getTitleHeaderBar().findViewById(R.id.findpark_serach));
        field.setText("国贸大厦");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        marker("1");
        // A searched place centres the map at zoom 17, while the map's own opening centres it at
        // 18.
        assertAt(39.9087, 116.4596, 17f);

        // The place's suggestion came after the search: it is not taken for history.
        click(map.getTitleHeaderBar().findViewById(R.id.findpark_serach));
        field.setText("国");
        ListView list = (ListView) popup("searchPopup").getContentView().findViewById(R.id.auto_listview);
        // Typing 国 lists the history entry for 国贸大厦 first, then the suggestion, then the footer.
        // The suggestion for the searched place did not turn into a second history row.
        waitFor(() -> list.getAdapter().getCount() == 3); // history, suggestion and footer
        assertTrue(((SearchAutoDataBean) list.getItemAtPosition(0)).isHistory());
        assertFalse(((SearchAutoDataBean) list.getItemAtPosition(1)).isHistory());

        // The park tapped before the searches is drawn again in the area of a place beside it.
        field.setText("天安门广场");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        marker("4");
    }

    // ---- park detail ----

    @Test
    public void parkDetailShowsThePark() {
        Home_FindPark_ParkDetail detail = openDetail("8");
        View page = detail.getView();
        assertEquals("北京站东停车场", detail.getTitleHeaderBar().getTitleTextView().getText().toString());
        assertEquals("地上停车场", text(page, R.id.tv_findpark_content_parkdetail_parktype));
        assertEquals("5元/60分钟", text(page, R.id.tv_findpark_content_parkdetail_parkprice));
        assertEquals("北京市东城区北京站东街", text(page, R.id.tv_findpark_content_parkdetails_parkaddress));
        assertEquals("地面停车场，步行5分钟到北京站。", text(page, R.id.findpark_content_parkdetails_parkdesc));
        assertEquals("2千米", text(page, R.id.findpark_content_parkdetail_dis));
        assertEquals("20", text(page, R.id.tv_findpark_content_parkdetail_emptynumber));
        assertEquals("60", text(page, R.id.tv_findpark_content_parkdetail_totalnumber));
        // Stars 1 and 3 show the ranked drawable and star 4 does not, so the fill reaches at least
        // the third star but stops before the fourth.
        int[] stars = {R.id.iv_findpark_content_parkdetails_rankstars_1, R.id.iv_findpark_content_parkdetails_rankstars_3,
                R.id.iv_findpark_content_parkdetails_rankstars_4};
        int rank = R.drawable.findpark_content_parkdetails_rankstar_rank;
        assertEquals(rank, shadowOf(((ImageView) page.findViewById(stars[0])).getDrawable()).getCreatedFromResId());
        assertEquals(rank, shadowOf(((ImageView) page.findViewById(stars[1])).getDrawable()).getCreatedFromResId());
        assertTrue(rank != shadowOf(((ImageView) page.findViewById(stars[2])).getDrawable()).getCreatedFromResId());
        // A non-null mUrl means the park-type image was given an address to load from.
        assertTrue(field(page.findViewById(R.id.iv_findpark_content_parkdetail_parktype), "mUrl") != null);

        click(page.findViewById(R.id.iv_findpark_content_parkdetails_callme));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01051011234", dial.getDataString());

        // The arrow opens the price page, whose day and night periods and first prices come from
        // the park's detail.
        click(page.findViewById(R.id.iv_findpark_content_parkdetail_next));
        View price = waitTop(ParkPriceFragment.class).getView();
        assertEquals("日间06:00-22:00", text(price, R.id.day_time));
        assertEquals("夜间22:00-06:00", text(price, R.id.night_time));
        assertEquals("5", text(price, R.id.day_first_price));
        assertEquals("3", text(price, R.id.night_first_price));
        assertEquals("元/60分钟", text(price, R.id.night_charge_unit));
        ui.onBackPressed();
        waitTop(Home_FindPark_ParkDetail.class);

        click(view(R.id.gotothere));
        // Going there from the detail page sends the same navigator intent as the popup, from the
        // device to park 8's marker.
        assertNavigatesTo(marker("8"));
    }

    @Test
    public void parkPhoneWithOtherThanDigitsIsNotCalled() {
        Home_FindPark_ParkDetail detail = openDetail("12");
        click(detail.getView().findViewById(R.id.iv_findpark_content_parkdetails_callme));
        assertEquals("该停车场暂无联系电话", ShadowToast.getTextOfLatestToast());
        // Every queued started intent is drained, and each must name a component. So no implicit
        // dial intent was started for park 12's phone.
        for (Intent i = shadowOf(ui).getNextStartedActivity(); i != null; i = shadowOf(ui).getNextStartedActivity()) {
            assertTrue(i.getComponent() != null);
        }
    }

    /** A park gone from the server by the time its detail is asked for: the page's buttons do nothing. */
    @SuppressWarnings("unchecked")
    @Test
    public void parkDetailButtonsWaitForTheDetail() {
        openMap();
        zoomOutToCity();
        // Logging in first means the later detail click opens the page straight away instead of
        // going through login.
        click(tap("8").findViewById(R.id.findparkdetails_mylocation_detail));
        login();
        waitTop(Home_FindPark.class);
        View popup = tap("8");
        Map<String, Object> parks = (Map<String, Object>) field(field(server, "services"), "parks");
        // A copy keeps the seeded parks. Park 8 is removed just before the detail click, so the
        // detail request finds no such park.
        Map<String, Object> kept = new LinkedHashMap<>(parks);
        parks.remove("8");
        try {
            click(popup.findViewById(R.id.findparkdetails_mylocation_detail));
            View page = waitTop(Home_FindPark_ParkDetail.class).getView();
            // Intents started earlier are drained, so the final null check sees only what the
            // clicks on this page started.
            while (shadowOf(ui).getNextStartedActivity() != null) {
                // screens started before this page
            }
            click(page.findViewById(R.id.iv_findpark_content_parkdetails_callme));
            click(page.findViewById(R.id.iv_findpark_content_parkdetail_next));
            click(page.findViewById(R.id.findpark_content_parkdetails_rankstars_next));
            click(page.findViewById(R.id.gotothere));
            assertTrue(top() instanceof Home_FindPark_ParkDetail);
            assertEquals(null, shadowOf(ui).getNextStartedActivity());
        } finally {
            // The same map object is cleared and refilled because the server reads from it;
            // assigning a new map to the local variable would not restore the server.
            parks.clear();
            parks.putAll(kept);
        }
    }

    /** The comments page of a park given 12 comments, its first page of 10 shown. */
    Home_FindPark_ParkDetail_ParkComments twelveComments(String plid) throws Exception {
        // Twelve comments against a page size of 10 leave two for the second page, which is what
        // load-more later brings.
        for (int i = 1; i <= 12; i++) {
            comment(plid, "评论" + i);
        }
        Home_FindPark_ParkDetail detail = openDetail(plid);
        click(detail.getView().findViewById(R.id.findpark_content_parkdetails_rankstars_next));
        Home_FindPark_ParkDetail_ParkComments comments = waitTop(Home_FindPark_ParkDetail_ParkComments.class);
        waitFor(() -> field(comments, "adapter") != null);
        assertEquals(10, ((android.widget.BaseAdapter) field(comments, "adapter")).getCount());
        return comments;
    }

    @Test
    public void parkCommentsArePagedWithLoadMoreAndRefresh() throws Exception {
        Home_FindPark_ParkDetail_ParkComments comments = twelveComments("3");
        ListView list = (ListView) view(R.id.lv_base);
        android.widget.BaseAdapter rows = (android.widget.BaseAdapter) field(comments, "adapter");
        // Each row shows the nickname, a colon, then the content, e.g. "测试:评论1".
        assertTrue(text(rows.getView(0, null, list), R.id.commentdetail_carowner).startsWith("测试:评论"));

        click((View) field(comments, "footerView"));
        waitFor(() -> rows.getCount() > 10);
        assertEquals(2, comments.page);

        // The pull's handler (the frame's own animation would never end on a paused looper).
        comments.onRefresh((PtrFrameLayout) view(R.id.base_ptr));
        waitFor(() -> rows.getCount() == 10);
        assertEquals(1, comments.page);
    }

    /** A load-more of comments that fails keeps the comments shown; the next one brings the page it missed. */
    @Test
    public void failedCommentLoadMoreKeepsTheComments() throws Exception {
        Home_FindPark_ParkDetail_ParkComments comments = twelveComments("8");
        ListView list = (ListView) view(R.id.lv_base);
        android.widget.BaseAdapter rows = (android.widget.BaseAdapter) field(comments, "adapter");
        // While offline, the load-more fails with the network toast. page stays at 1 and the list
        // stays shown. The next load-more asks for page 2 again and brings its two rows.
        offline(() -> { // the network is gone
            click((View) field(comments, "footerView"));
            waitToast("网络链接失败");
        });
        assertTrue(list.isShown());
        assertEquals(1, comments.page);
        click((View) field(comments, "footerView"));
        waitFor(() -> rows.getCount() > 10);
        assertEquals(2, comments.page);
    }

    /** A comment posted to the server, as the comment page after paying does. */
    static void comment(String plid, String content) throws Exception {
        // Posted as user 10001 with mark 5 and nickname 测试, which is where the rows' "测试:" prefix
        // comes from.
        api("Comments.create", "plid", plid, "uid", "10001", "mark", "5", "nickname", "测试", "content", content);
    }
}
