/*
 * Robolectric tests for the park booking flow: the bookable parks list with paging, refresh and
 * navigation, the booking page with its hour picker, and the current bookings page with cancel,
 * entry and expiry. Accounts are created and logged in through the real login page, and actions
 * from another device go straight to the server through api calls that carry the uid and token.
 * Some tests reach into the server's services object by reflection to empty or edit the parks, age
 * an order or change a park's hours, and they restore the data in a finally block so later tests
 * see it unchanged. Park ids and names are matched against the parks the server holds.
 */
package com.soltezo.ucheuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltezo.ucheuxing.fragment.BookListFragment;
import com.soltezo.ucheuxing.fragment.BookOrderFragment;
import com.soltezo.ucheuxing.fragment.LeftMenuCurrentBookOrderFragment;
import com.soltezo.ucheuxing.fragment.ParkPriceFragment;
import com.soltezo.ucheuxing.fragment.SelectBookTimeFragment;
import com.soltezo.ucheuxing.fragment.HomeFragment;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookingTest extends Host {

    /** A fresh account with a name and, if plate is not null, a car; logged in on the real login page. */
    void newUser(String plate) throws Exception {
        // The account is named with this prefix, and a null plate leaves it without a car.
        loginPage(newUser("预约", plate));
    }

    /** A booking made on another device: plid, day 1-3 (today .. the day after), hours; returns its id. */
    String book(String plid, int day, int from, int to) throws Exception {
        // bdate is the day from 1 to 3, betime and bltime the entry and leaving hours; book("2",
        // 3, 9, 10) books park 2 for the day after tomorrow, from 9 to 10.
        JsonObject d = api("Order.create", "uid", uid, "usertoken", token, "plid", plid, "otype", "3",
                "bdate", String.valueOf(day), "betime", String.valueOf(from), "bltime", String.valueOf(to));
        // A non-zero code fails the test with the whole reply as the message.
        assertEquals(d.toString(), 0, d.get("code").getAsInt());
        return d.getAsJsonObject("data").get("id").getAsString();
    }

    /** The row of a list that holds the text, scrolled into view. */
    static View row(ListView lv, String text) {
        // Each position is scrolled to and waited for until it is visible, so the row returned is
        // a live child whose buttons can be clicked, unlike a row built from the adapter.
        for (int p = 0; p < rows(lv); p++) {
            final int pos = p;
            lv.setSelection(pos);
            waitFor(() -> lv.getFirstVisiblePosition() <= pos && pos <= lv.getLastVisiblePosition());
            // Child indexes count from the first visible position, not from the top of the data.
            View row = lv.getChildAt(pos - lv.getFirstVisiblePosition());
            if (findText(row, text) != null) return row;
        }
        throw new AssertionError("no row with " + text);
    }

    /** From home: the to-stop button, then the booking button of the park's row. */
    void openBooking(String park) {
        ui.findViewById(R.id.tostop).performClick();
        ListView lv = waitTop(BookListFragment.class).getListView();
        // Both the data and at least one laid-out child must exist before a row is looked up.
        waitFor(() -> rows(lv) > 0 && lv.getChildCount() > 0);
        row(lv, park).findViewById(R.id.book_item_ok).performClick();
    }

    /** The booking page of the park, once Booking.get has answered. */
    void openBookable(String park) {
        openBooking(park);
        waitTop(BookOrderFragment.class);
        // The enabled button shows that the booking data has come, and the name check makes sure
        // it is this park's page.
        waitFor(() -> view(R.id.reservation_btn).isEnabled() && text(R.id.park_name).equals(park));
    }

    /** Taps hours on the open time picker. */
    void tapHours(int... hours) {
        GridView grid = (GridView) view(R.id.time_gv);
        for (int h : hours) {
            // Clicked by position with no view; position h is hour h, and the id passed is the
            // hour too.
            grid.performItemClick(null, h, h);
            waitFor(() -> true);
        }
    }

    /** The current bookings page from the sliding menu, once its list has come. */
    ListView openCurrentBookings(int count) {
        ui.findViewById(R.id.myBookorders).performClick();
        ListView lv = waitTop(LeftMenuCurrentBookOrderFragment.class).getListView();
        // Waits for the expected count and for at least one laid-out row, so callers can use the
        // children straight away.
        waitFor(() -> rows(lv) == count && lv.getChildCount() > 0);
        return lv;
    }

    /** Moves a booking's day back, as the server's clock would after that many days. */
    static void age(String oid, int days) throws Exception {
        // Reflection into the server's services object; each order with a matching oid has its
        // bdate, in unix seconds, moved back by days x 86400, so 3 days subtracts 259200.
        for (Object o : (List<?>) field(field(server, "services"), "orders")) {
            if (oid.equals(field(o, "oid"))) {
                Field bdate = o.getClass().getDeclaredField("bdate");
                bdate.setAccessible(true);
                bdate.setLong(o, bdate.getLong(o) - days * 86400L);
            }
        }
    }

    /** The user's bookings as the server keeps them, newest first. */
    JsonArray serverBookings() throws Exception {
        // The same otype 3 as in book; the orders array is read from the reply's data object.
        return api("Order.client", "uid", uid, "usertoken", token, "otype", "3").getAsJsonObject("data").getAsJsonArray("orders");
    }

    /** The start of a day from today (0), in unix seconds, in the zone this host and the server keep. */
    static long day(int offset) {
        // Local midnight of today plus the offset, in epoch seconds; day(1) is tomorrow's
        // midnight, which is compared with the bdate the server stores.
        return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    // ---- jobs ----

    @Test
    public void bookableParksPageRefreshNavigateAndBook() throws Exception {
        newUser(plate());
        ui.findViewById(R.id.tostop).performClick();
        BookListFragment list = waitTop(BookListFragment.class);
        ListView lv = list.getListView();
        // 5 of the 7 bookable parks, each with its distance from the device
        waitFor(() -> rows(lv) == 5 && lv.getChildCount() > 0 && !text(lv.getChildAt(0), R.id.book_item_distance).isEmpty());
        assertEquals("国贸商城停车场", text(lv.getChildAt(0), R.id.book_item_plname));
        assertEquals("5千米", text(lv.getChildAt(0), R.id.book_item_distance));
        assertEquals("总车位：120", text(lv.getChildAt(0), R.id.book_item_num));
        // Each swipe moves up by nearly the list's height until the last item shows, which asks
        // for the second page.
        while (lv.getLastVisiblePosition() < lv.getCount() - 1) {
            swipe(lv, 20 - lv.getHeight()); // to the end: the next page
        }
        waitFor(() -> rows(lv) == 7);
        lv.setSelection(0);
        waitFor(() -> lv.getFirstVisiblePosition() == 0);
        // Back at the top, the pull reloads page 1 alone, so the count drops from 7 to 5.
        swipe(list.getPtrFrame(), 400); // pulled down: page 1 again
        waitFor(() -> rows(lv) == 5);

        // The path button asks before navigating, and the dialog text holds the park's address.
        row(lv, "国贸商城停车场").findViewById(R.id.book_item_path).performClick();
        assertTrue(shows(dialog(), "是否导航至:北京市朝阳区建国门外大街1号"));
        press(dialog(), "导航");
        // The started navigation activity is read from the shadow, not launched; its extras carry
        // the park as the end point and the device as the start.
        waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        Intent navi = shadowOf(ui).getNextStartedActivity();
        assertEquals(BNavigatorActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(116.4605, navi.getDoubleExtra("end_lng", 0), 1e-6);
        assertEquals(39.9087, navi.getDoubleExtra("start_lat", 0), 1e-6);

        row(lv, "国贸商城停车场").findViewById(R.id.book_item_ok).performClick();
        waitTop(BookOrderFragment.class);
        waitFor(() -> text(R.id.park_name).equals("国贸商城停车场"));
        // The price is shown per 30 minutes, 5.0 a unit.
        assertEquals("5.0元/30分钟", text(R.id.park_price));
    }

    /** An empty first answer, then a pull once parks are bookable again: the list shows them. */
    @SuppressWarnings("unchecked")
    @Test
    public void bookableParksShowAfterAnEmptyAnswer() throws Exception {
        newUser(plate());
        // The server's park map is copied, then emptied by reflection, so the finally block can
        // put every park back.
        Map<String, Object> parks = (Map<String, Object>) field(field(server, "services"), "parks");
        Map<String, Object> kept = new LinkedHashMap<>(parks);
        parks.clear();
        BookListFragment list;
        try {
            ui.findViewById(R.id.tostop).performClick();
            list = waitTop(BookListFragment.class);
            // With no parks the empty-data view is shown in place of the list.
            assertTrue(view(R.id.lv_base_nothave_data).isShown());
        } finally {
            parks.putAll(kept);
        }
        // The pull comes after the parks are restored, so the refreshed page brings 5 rows and the
        // list shows again.
        swipe(list.getPtrFrame(), 400);
        ListView lv = list.getListView();
        waitFor(() -> rows(lv) == 5 && lv.isShown());
    }

    /** A load-more that fails keeps the parks shown; the next one brings the page it missed. */
    @Test
    public void failedLoadMoreKeepsTheList() throws Exception {
        newUser(plate());
        ui.findViewById(R.id.tostop).performClick();
        BookListFragment list = waitTop(BookListFragment.class);
        ListView lv = list.getListView();
        waitFor(() -> rows(lv) == 5);
        offline(() -> { // the network is gone
            // The footer, read from the fragment by reflection, is clicked to load the next page.
            click((View) field(list, "footerView"));
            waitToast("网络链接失败");
        });
        assertTrue(lv.isShown());
        assertEquals(5, rows(lv));
        click((View) field(list, "footerView"));
        waitFor(() -> rows(lv) == 7);
    }

    @Test
    public void bookTomorrowForTwoHours() throws Exception {
        newUser(plate());
        openBookable("国贸商城停车场");
        // The notice starts with its heading and the first numbered item.
        assertTrue(text(R.id.notice_tv).startsWith("温馨提示\n1、"));

        // The price area opens the price page; back returns to the booking page with its state
        // kept.
        view(R.id.park_price_area).performClick();
        waitTop(ParkPriceFragment.class);
        assertEquals("日间08:00-20:00", text(R.id.day_time));
        ui.onBackPressed();
        waitTop(BookOrderFragment.class);

        view(R.id.tomorrow).performClick();
        view(R.id.select_time_area).performClick();
        waitTop(SelectBookTimeFragment.class);
        assertEquals("明天", text(R.id.day));
        // The first tap sets the entry at 9 and the second the leaving at 11, after which the
        // picker closes itself.
        tapHours(9, 11);
        waitTop(BookOrderFragment.class);
        assertEquals("9:00", text(R.id.entrance_point));
        assertEquals("11:00", text(R.id.departure_point));
        assertEquals("共2小时", text(R.id.total_remian_time));
        assertEquals("20.0", text(R.id.estimated_cost)); // 2 h x 2 units of 30 min x 5 元

        view(R.id.reservation_btn).performClick();
        // the app shows dates in China time (GMT+8)
        assertEquals("明天  (" + MyUtil.formatTime(System.currentTimeMillis() + 86400000L, "MM月dd日") + ")", ((TextView) dialog().findViewById(R.id.date)).getText().toString());
        // Confirming creates the order, and the app then goes back to the parks list.
        press(dialog(), "确认");
        waitToast("预约订单成功!");
        waitTop(BookListFragment.class);
        // Newest first, so index 0 is the booking just made; its bdate must equal tomorrow's local
        // midnight, as day(1) computes it.
        JsonObject booked = serverBookings().get(0).getAsJsonObject();
        assertEquals("9:00-11:00", booked.get("bookTime").getAsString());
        assertEquals(day(1), booked.get("bdate").getAsLong());
    }

    @Test
    public void timePickerRefusesClosedHoursAndKeepsTheChoice() throws Exception {
        newUser(plate());
        openBookable("国贸商城停车场"); // open 8:00-20:00
        // With no hours chosen the button only warns.
        view(R.id.reservation_btn).performClick();
        waitToast("请选择预约时间!");
        view(R.id.after_tomorrow).performClick();
        view(R.id.select_time_area).performClick();
        waitTop(SelectBookTimeFragment.class);
        assertEquals("后天", text(R.id.day));
        // Hour 3 is outside the park's open hours, so it is refused and the hint still asks for an
        // entry.
        tapHours(3);
        waitToast("该时间点不能预约");
        assertEquals("请选择入场时间!", text(R.id.hint));
        // An earlier tap replaces the entry rather than setting the leaving time; the choice then
        // goes from 10 to 13, which is 3 hours.
        tapHours(12, 10); // an earlier hour moves the entrance
        assertEquals("请选择离场时间!", text(R.id.hint));
        tapHours(13);
        waitTop(BookOrderFragment.class);
        assertEquals("10:00", text(R.id.entrance_point));
        assertEquals("共3小时", text(R.id.total_remian_time));

        view(R.id.select_time_area).performClick(); // the choice comes back; a tap starts a new one
        waitTop(SelectBookTimeFragment.class);
        GridView grid = (GridView) view(R.id.time_gv);
        // More than 13 children are needed for cell 13 to exist; cells 10 and 13 carry the entry
        // and leaving labels of the kept choice.
        waitFor(() -> grid.getChildCount() > 13);
        assertEquals("入场", ((TextView) grid.getChildAt(10).findViewById(R.id.desc)).getText().toString());
        assertEquals("离场", ((TextView) grid.getChildAt(13).findViewById(R.id.desc)).getText().toString());
        // A new pair of taps replaces the kept choice.
        tapHours(15, 18);
        waitTop(BookOrderFragment.class);
        assertEquals("15:00", text(R.id.entrance_point));
        assertEquals("18:00", text(R.id.departure_point));
        // Changing the day clears the chosen hours, so reserving warns again and no booking
        // reaches the server.
        view(R.id.tomorrow).performClick(); // another day drops the hours
        view(R.id.reservation_btn).performClick();
        waitToast("请选择预约时间!");
        assertEquals(0, serverBookings().size());
    }

    /** A range over an hour closed for booking is refused like that hour. */
    @Test
    public void timePickerRefusesARangeOverAClosedHour() throws Exception {
        Object park = ((Map<?, ?>) field(field(server, "services"), "parks")).get("1");
        Field hours = park.getClass().getDeclaredField("hours");
        hours.setAccessible(true);
        Object kept = hours.get(park);
        hours.set(park, "000000001111011111110000"); // 12:00 closed
        try {
            newUser(plate());
            openBookable("国贸商城停车场");
            view(R.id.tomorrow).performClick();
            view(R.id.select_time_area).performClick();
            waitTop(SelectBookTimeFragment.class);
            // 10 to 14 spans the closed hour, so the leaving tap is refused while the entry at 10
            // stays; 11 is then accepted.
            tapHours(10, 14);
            waitToast("该时间点不能预约");
            assertTrue(top() instanceof SelectBookTimeFragment);
            assertEquals("请选择离场时间!", text(R.id.hint));
            tapHours(11);
            waitTop(BookOrderFragment.class);
            assertEquals("10:00", text(R.id.entrance_point));
            assertEquals("11:00", text(R.id.departure_point));
        } finally {
            // Restored so the park keeps its usual hours for other tests.
            hours.set(park, kept);
        }
    }

    /** A park gone from the server by the time it is booked: the price and time areas wait for its booking data. */
    @SuppressWarnings("unchecked")
    @Test
    public void bookingAreasWaitForTheBookingData() throws Exception {
        newUser(plate());
        ui.findViewById(R.id.tostop).performClick();
        ListView lv = waitTop(BookListFragment.class).getListView();
        waitFor(() -> rows(lv) > 0 && lv.getChildCount() > 0);
        Map<String, Object> parks = (Map<String, Object>) field(field(server, "services"), "parks");
        Map<String, Object> kept = new LinkedHashMap<>(parks);
        // Park 1 is removed after the list has loaded, so its row still shows but the booking
        // request fails with the server's not-found message.
        parks.remove("1");
        try {
            row(lv, "国贸商城停车场").findViewById(R.id.book_item_ok).performClick();
            waitTop(BookOrderFragment.class);
            waitToast("获取预定信息失败: 停车场不存在");
            // Both areas ignore taps while the booking data is missing, so the booking page stays
            // on top.
            click(R.id.park_price_area);
            click(R.id.select_time_area);
            assertTrue(top() instanceof BookOrderFragment);
        } finally {
            // Cleared before putAll, so the map ends exactly as it was kept.
            parks.clear();
            parks.putAll(kept);
        }
    }

    @Test
    @Config(qualifiers = "land") // a phone held sideways: the hours need scrolling
    public void timePickerScrolledToItsBlankEndAndBackShowsEveryHour() throws Exception {
        newUser(plate());
        openBookable("国贸商城停车场");
        view(R.id.tomorrow).performClick();
        view(R.id.select_time_area).performClick();
        waitTop(SelectBookTimeFragment.class);
        GridView grid = (GridView) view(R.id.time_gv);
        waitFor(() -> grid.getChildCount() > 0);
        // Scrolls until position 24, the cell after hour 23, is visible.
        while (grid.getLastVisiblePosition() < 24) {
            swipe(grid, -grid.getHeight()); // to the end, where the last cell is a blank point
        }
        while (grid.getFirstVisiblePosition() > 0) {
            swipe(grid, grid.getHeight()); // back to the first hours, on recycled cells
        }
        // Every visible cell from 0 up must show its hour after the cells are reused, so position
        // 5 must show 5:00.
        for (int h = 0; h <= grid.getLastVisiblePosition(); h++) {
            assertTrue(h + ":00", findText(grid, h + ":00") != null);
        }
    }

    @Test
    public void anOpenBookingIsReportedInsteadOfASecond() throws Exception {
        newUser(plate());
        // A booking for park 2 on another day already exists when this device books.
        book("2", 3, 9, 10); // made on another device
        openBookable("国贸商城停车场");
        view(R.id.tomorrow).performClick();
        view(R.id.select_time_area).performClick();
        waitTop(SelectBookTimeFragment.class);
        tapHours(9, 10);
        waitTop(BookOrderFragment.class);
        view(R.id.reservation_btn).performClick();
        press(dialog(), "确认");
        // The refusal comes as a dialog whose button leads to the current bookings page, which
        // lists the existing booking.
        waitFor(() -> shows(dialog(), "系统发现您有一条未处理订单"));
        press(dialog(), "去处理");
        ListView lv = waitTop(LeftMenuCurrentBookOrderFragment.class).getListView();
        waitFor(() -> rows(lv) == 1 && lv.getChildCount() > 0);
        assertEquals("王府井地下停车场", ((TextView) lv.getChildAt(0).findViewById(R.id.park_name)).getText().toString());
        // The server still holds one booking, so the second was not created.
        assertEquals(1, serverBookings().size());
    }

    @Test
    public void withoutACarBookingSendsToTheCarPage() throws Exception {
        newUser(null);
        ui.findViewById(R.id.tostop).performClick();
        waitTop(LeftMenu_Personal.class);
        waitFor(() -> view(R.id.aboutcar_save) != null && view(R.id.aboutcar_save).isShown());
        // A car saved without a plate still counts as no car for booking, so the park's booking
        // button leads back to the car page.
        view(R.id.aboutcar_save).performClick(); // a car saved without its plate
        waitToast("保存成功");
        ui.onBackPressed();
        waitTop(HomeFragment.class);
        openBooking("国贸商城停车场");
        waitToast("您未设置车的信息");
        waitTop(LeftMenu_Personal.class);
    }

    @Test
    public void currentBookingsByServerDay() throws Exception {
        newUser(plate());
        // Booked for tomorrow (day 2) and aged 3 days, so by the server's clock its day is two
        // days ago and it shows as expired.
        age(book("3", 2, 9, 10), 3); // two days ago
        String entered = book("10", 3, 8, 10);
        // Marked as entered straight through the api, as another device would do it.
        api("Order.enterParkLot", "uid", uid, "usertoken", token, "oid", entered, "utype", "1");
        book("5", 2, 9, 12);
        // Three bookings are listed; each row is found by park name, not by position.
        ListView lv = openCurrentBookings(3);
        View row = row(lv, "金融街购物中心停车场");
        assertEquals("后天", text(row, R.id.which_day));
        assertEquals("已入场", text(row, R.id.cancle_btn));
        // An entered booking hides the entry button, and an expired one hides the go-there button.
        assertTrue(!row.findViewById(R.id.enterance_btn).isShown());
        row = row(lv, "西单大悦城停车场");
        assertEquals("已过期", text(row, R.id.cancle_btn));
        assertTrue(!row.findViewById(R.id.gothere_btn).isShown());
        View tomorrow = row(lv, "东直门来福士停车场");
        assertEquals("明天", text(tomorrow, R.id.which_day));
        assertEquals("9:00-12:00", text(tomorrow, R.id.book_time));
        assertTrue(tomorrow.findViewById(R.id.enterance_btn).isShown());

        tomorrow.findViewById(R.id.gothere_btn).performClick();
        // The go-there dialog is matched by its escaped text and confirmed with its escaped button
        // label; the extras carry the park as the end point and the device as the start.
        waitFor(() -> shows(dialog(), "\u662f\u5426\u5bfc\u822a\u81f3\u8be5\u8f66\u573a"));
        press(dialog(), "\u5bfc\u822a");
        waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        Intent navi = shadowOf(ui).getNextStartedActivity();
        assertEquals(BNavigatorActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(39.9414, navi.getDoubleExtra("end_lat", 0), 1e-6);
        assertEquals(116.3975, navi.getDoubleExtra("start_lng", 0), 1e-6);
    }

    @Test
    public void cancelNeedsAReason() throws Exception {
        newUser(plate());
        // One booking for tomorrow, from 14 to 16.
        book("10", 2, 14, 16);
        ListView lv = openCurrentBookings(1);
        lv.getChildAt(0).findViewById(R.id.cancle_btn).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing());
        MaterialDialog d = dialog();
        // Choosing the other reason without filling in its text is refused with a toast and the
        // dialog stays open; a listed reason then cancels.
        d.findViewById(R.id.reason_other).performClick();
        press(d, "\u786e\u8ba4\u53d6\u6d88");
        waitToast("\u8bf7\u586b\u5199\u5176\u4ed6\u539f\u56e0");
        assertTrue(d.isShowing());
        d.findViewById(R.id.reason_mistake).performClick();
        press(d, "\u786e\u8ba4\u53d6\u6d88");
        waitToast("\u53d6\u6d88\u6210\u529f");
        assertTrue(!d.isShowing());
        // The list empties, and the server has no booking left.
        waitFor(() -> rows(lv) == 0);
        assertEquals(0, serverBookings().size());
    }

    @Test
    public void confirmEntryThenLeave() throws Exception {
        newUser(plate());
        String oid = book("12", 3, 10, 11);
        ListView lv = openCurrentBookings(1);
        // Entry is confirmed in a dialog, and the row's status then changes to the entered text.
        lv.getChildAt(0).findViewById(R.id.enterance_btn).performClick();
        waitFor(() -> shows(dialog(), "\u786e\u8ba4\u5165\u573a"));
        press(dialog(), "\u786e\u8ba4\u5165\u573a");
        waitToast("\u5165\u573a\u6210\u529f");
        waitFor(() -> "已入场".equals(((TextView) lv.getChildAt(0).findViewById(R.id.cancle_btn)).getText().toString()));
        // The order is marked on the server object, and a pull refresh then shows the left state.
        server.markPaid(oid, 2); // paid at the park: the car has left
        LeftMenuCurrentBookOrderFragment page = (LeftMenuCurrentBookOrderFragment) top();
        swipe(page.getPtrFrame(), 400);
        waitFor(() -> "已离场".equals(((TextView) lv.getChildAt(0).findViewById(R.id.cancle_btn)).getText().toString()));
        // A second booking comes in on refresh; the top row, a reused view, must show the cancel
        // label and the entry button again, not the earlier state.
        book("12", 2, 10, 11); // a new booking from another device, shown on the recycled row
        swipe(page.getPtrFrame(), 400);
        waitFor(() -> rows(lv) == 2 && lv.getChildCount() == 2);
        assertEquals("取消预约", ((TextView) lv.getChildAt(0).findViewById(R.id.cancle_btn)).getText().toString());
        assertTrue(lv.getChildAt(0).findViewById(R.id.enterance_btn).isShown());
    }

    @Test
    public void staleRowsAreRefusedByTheServer() throws Exception {
        newUser(plate());
        String oid = book("8", 2, 6, 8);
        ListView lv = openCurrentBookings(1);
        // Cancelled straight through the api while the list still shows the booking.
        api("Order.cancelBook", "uid", uid, "usertoken", token, "oid", oid, "remark", "另一台设备"); // cancelled elsewhere
        lv.getChildAt(0).findViewById(R.id.enterance_btn).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing());
        press(dialog(), "\u786e\u8ba4\u5165\u573a");
        // The server refuses the stale entry, and the entry dialog closes after the failure toast.
        waitToast("\u5165\u573a\u5931\u8d25");
        waitFor(() -> !dialog().isShowing());
        lv.getChildAt(0).findViewById(R.id.cancle_btn).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing());
        dialog().findViewById(R.id.reason_later).performClick();
        press(dialog(), "\u786e\u8ba4\u53d6\u6d88");
        // Cancelling the same stale row is refused with a failure toast as well.
        waitToast("\u53d6\u6d88\u5931\u8d25");
    }
}
