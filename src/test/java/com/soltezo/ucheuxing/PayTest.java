package com.soltezo.ucheuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltezo.ucheuxing.bean.PayInfoBean;
import com.soltezo.ucheuxing.fragment.CommentFragment;
import com.soltezo.ucheuxing.fragment.HomeFragment;
import com.soltezo.ucheuxing.fragment.Home_FindPark_ParkDetail_ParkComments;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal;
import com.soltezo.ucheuxing.fragment.LeftMenu_StopRecords;
import com.soltezo.ucheuxing.fragment.Leftmenu_MyCoupons;
import com.soltezo.ucheuxing.fragment.LoginFragment;
import com.soltezo.ucheuxing.fragment.ParkingConfirmationFrament;
import com.soltezo.ucheuxing.fragment.PayFrament;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.zxing.decode.CaptureFragment;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * The fixed screen size keeps the star rows and cover flow laid out the same on every run; the
 * star taps derive their x from the display width.
 */
@Config(qualifiers = "w360dp-h800dp")
public class PayTest extends Host {

    /** A stop order entered now at the park, as the attendant's scan would make it. */
    String stopOrder(String plid, String puid) throws Exception {
        // Creates an open stop order (otype 1) straight on the server, without the UI, and returns
        // its id from data.id.
        return api("Order.create", "uid", uid, "usertoken", CacheUtils.getString(ui, "usertoken", ""),
                "plid", plid, "puid", puid, "otype", "1").getAsJsonObject("data").get("id").getAsString();
    }

    // ---- jobs ----

    /** Home's pay button: an open order goes straight to its pay screen, else the scanner opens. */
    @Test
    public void payFromHomeOpensTheOpenOrderElseTheScanner() throws Exception {
        newUser("测试", plate());
        ui.findViewById(R.id.payfee).performClick();
        // The user has just been made and is not logged in yet, so the pay button leads to login
        // first.
        waitTop(LoginFragment.class); // logged out
        ui.onBackPressed();
        loginPage(mobile);
        // The order must exist before the click, because home looks for an open order only when
        // the pay button is pressed.
        String oid = stopOrder("1", "8001");
        ui.findViewById(R.id.payfee).performClick();
        waitTop(PayFrament.class);
        waitFor(() -> text(R.id.pay_user_name).equals("王师傅"));
        assertEquals("8001", text(R.id.pay_user_code));
        assertEquals("国贸商城停车场", text(R.id.pay_user_path));
        assertTrue(text(R.id.pay_estimate_money).startsWith("停车时长:"));
        // Two decimals and no leading zero, e.g. "5.00" passes but "05.00" and "5.0" do not.
        assertTrue(text(R.id.pay_how_mouch_money).matches("[1-9]\\d*\\.\\d\\d")); // the park's first price, day or night
        cash();
        waitTop(HomeFragment.class);
        // Cash pays at once, so the order is already in the paid list here, with pay type 1.
        assertEquals("1", paid(oid).get("paytype").getAsString());

        // The order was just paid, so no open order is left and the same button now opens the
        // scanner.
        typeCode(openScanner(), "1002");
        waitTop(PayFrament.class);
        waitFor(() -> text(R.id.pay_user_name).equals("李师傅"));
        assertEquals("8002", text(R.id.pay_user_code));
        // A pay screen reached by a code has no stop order behind it, so the parking-time row
        // stays hidden.
        assertEquals(View.GONE, view(R.id.pay_estimate_money_show).getVisibility());
    }

    /** Errors of a scanned or typed code, shown as the home page shows them; a good scan pays. */
    @Test
    public void scannedAndTypedCodeErrors() throws Exception {
        loginPage(newUser("测试", plate()));
        typeCode(openScanner(), "9999");
        waitToast("未找到编号为9999的收费员"); // -202: the server's message
        openScanner().onScanned("not-a-park-code");
        waitToast("二维码不正确"); // -100
        openScanner().onScanned("8001_2");
        waitToast("该二维码不属于合作停车场"); // -202
        openScanner().onScanned("8003_2");
        waitTop(PayFrament.class);
        waitFor(() -> text(R.id.pay_user_name).equals("赵师傅"));
        assertEquals("王府井地下停车场", text(R.id.pay_user_path));
    }

    /** The amount field keeps a plain money text while it is typed. */
    @Test
    public void amountFieldRules() throws Exception {
        loginPage(newUser("测试", plate()));
        payScreenByCode("1001");
        EditText amount = (EditText) view(R.id.pay_how_mouch_amount);
        // Each pair is typed text and what the field must hold afterwards; the typed text is the
        // assertion message, so a failure names its case.
        String[][] cases = {{"12.345", "12.34"}, {".", "0."}, {"05", "0"}, {"1.2.", "1.2"}, {"0.5", "0.5"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            assertEquals(c[0], c[1], amount.getText().toString());
        }
        // An empty amount must stop online payment with a toast before any order is made.
        amount.setText("");
        findText(top().getView(), "支付宝支付").performClick();
        waitToast("请输入金额");
    }

    /** Online pay with a coupon: the order is made, the comment page opens, and only billing marks it paid. */
    @Test
    public void onlinePayOpensCommentPageAndBillingDecides() throws Exception {
        loginPage(newUser("测试", plate()));
        payScreenByCode("1001");
        // The left arrow is hidden on the first attendant; after moving to index 1 the right arrow
        // hides too, so the park has exactly two.
        assertEquals(View.GONE, view(R.id.pay_arrow_l).getVisibility());
        ((FancyCoverFlow) view(R.id.pay_fancyCoverFlow)).setSelection(1); // the park's other attendant
        waitFor(() -> text(R.id.pay_user_name).equals("李师傅"));
        assertEquals(View.VISIBLE, view(R.id.pay_arrow_l).getVisibility());
        assertEquals(View.GONE, view(R.id.pay_arrow_r).getVisibility());
        waitFor(() -> text(R.id.pay_how_mouch_coupon).equals("2")); // the unused, unexpired ones
        view(R.id.pay_coupon_btn).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView list = coupons.findViewById(R.id.dialog_coupon_listView);
        waitFor(() -> list.getChildCount() == 2);
        // Row 1 is the second usable coupon, the 10 one, in the order myCoupons shows them.
        list.performItemClick(list.getChildAt(1), 1, 0);
        waitFor(() -> !coupons.isShowing());
        assertEquals(View.VISIBLE, view(R.id.pay_coupon_2).getVisibility());
        assertEquals("10", text(R.id.pay_how_mouch_money_coupon));
        ((EditText) view(R.id.pay_how_mouch_amount)).setText("12.5");
        findText(top().getView(), "微信支付").performClick();
        waitTop(CommentFragment.class);
        waitFor(() -> text(R.id.comment_park_name).equals("国贸商城停车场"));
        // Read before markPaid, while the order is still open; online payment alone does not close
        // it.
        String oid = open().get("oid").getAsString();
        assertEquals("8002", open().get("puid").getAsString()); // the attendant chosen in the cover flow
        assertTrue(server.markPaid(oid, 3));
        // Typed "12.5" comes back from the server as "12.50".
        assertEquals("12.50", paid(oid).get("amount").getAsString());
        assertEquals(3, paid(oid).get("paytype").getAsInt());
    }

    /** Parking records: pay an unpaid record in cash; it moves to the paid tab with its pay type. */
    @Test
    public void stopRecordsPayFromRecord() throws Exception {
        loginPage(newUser("测试", plate()));
        String oid = stopOrder("2", "8003");
        clickMenu(R.id.stoprecords);
        waitTop(LeftMenu_StopRecords.class);
        // The two tabs are read by field name, so renaming those fields breaks this test.
        View unpaid = ((Fragment) field(top(), "unpayFragment")).getView();
        View payed = ((Fragment) field(top(), "payedFragment")).getView();
        // answered() makes sure the lists' requests are done, so the paid tab's empty view
        // reflects an answer, not the first layout.
        waitFor(() -> findText(unpaid, "王府井地下停车场") != null && answered());
        assertEquals(View.VISIBLE, payed.findViewById(R.id.lv_base_nothave_data).getVisibility());
        findText(unpaid, "支付").performClick();
        waitTop(PayFrament.class);
        waitFor(() -> text(R.id.pay_user_name).equals("赵师傅"));
        assertEquals(View.VISIBLE, view(R.id.pay_estimate_money_show).getVisibility());
        cash();
        waitTop(LeftMenu_StopRecords.class);
        waitFor(() -> findText(payed, "现金") != null);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.lv_base_nothave_data).getVisibility());
        assertTrue(findText(payed, "￥" + paid(oid).get("amount").getAsString()) != null);
    }

    /** A new account with a car pays its open order online from the records; returns the order once the comment page shows. */
    String payOnlineFromTheRecords() throws Exception {
        loginPage(newUser("测试", plate()));
        String oid = stopOrder("1", "8001");
        clickMenu(R.id.stoprecords);
        waitTop(LeftMenu_StopRecords.class);
        View unpaid = ((Fragment) field(top(), "unpayFragment")).getView();
        // The row's pay button exists only once the list has loaded; findText returns null before
        // that.
        waitFor(() -> findText(unpaid, "支付") != null);
        findText(unpaid, "支付").performClick();
        waitTop(PayFrament.class);
        ((EditText) view(R.id.pay_how_mouch_amount)).setText("6");
        findText(top().getView(), "百度钱包").performClick();
        waitTop(CommentFragment.class);
        waitFor(() -> text(R.id.comment_park_name).equals("国贸商城停车场"));
        return oid;
    }

    /** Comment and share after an online payment made from a record. */
    @Test
    public void commentAndShareAfterPaying() throws Exception {
        String oid = payOnlineFromTheRecords();
        CommentFragment comment = (CommentFragment) top();
        assertTrue(text(R.id.comment_in_time).length() > 0);
        // The order paid online is still the account's open order.
        assertEquals(oid, open().get("oid").getAsString()); // online: still unpaid

        comment.getTitleHeaderBar().getRightViewContainer().performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        GridView grid = share.findViewById(R.id.dialog_share_grid_view);
        waitFor(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        waitToast("1");
        share.findViewById(R.id.dialog_share_btn).performClick();
        // The dialog's own button closes it.
        assertTrue(!share.isShowing());

        submit("", "请输入内容");
        // 101 characters, one over the 100 allowed.
        submit(new String(new char[101]).replace('\0', '好'), "您所输入的内容超过100个字符");
        float starWidth = ui.getWindowManager().getDefaultDisplay().getWidth() / 5f;
        // Only an ACTION_UP at 2.5 star widths, the middle of the third star; y = 5 keeps it
        // inside the view.
        view(R.id.comment_stars_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, starWidth * 2.5f, 5, 0));
        // The mobile number makes this comment unique among all comments of park 1.
        submit("收费员很热情" + mobile, "评论成功");
        waitTop(HomeFragment.class);
        int mark = 0;
        for (JsonElement c : api("Comments.getcmt", "plid", "1").getAsJsonObject("data").getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("content").getAsString().equals("收费员很热情" + mobile)) mark = c.getAsJsonObject().get("mark").getAsInt();
        }
        assertEquals(3, mark); // the third star
        ui.openFragment(Home_FindPark_ParkDetail_ParkComments.class, "1"); // as the park detail page opens it
        // The park's comment list shows each comment as the author's real name, a colon, then the
        // text.
        Host.waitForText(ui, CacheUtils.getString(ui, "realname", "") + ":收费员很热情" + mobile);
    }

    /** A finger dragged off the stars' left edge and lifted there rates one star. */
    @Test
    public void starsDraggedPastTheEdgeRateTheFirstStar() throws Exception {
        payOnlineFromTheRecords();
        CommentFragment comment = (CommentFragment) top();
        float starWidth = ui.getWindowManager().getDefaultDisplay().getWidth() / 5f;
        View stars = view(R.id.comment_stars_view);
        // Pressed on the second star, dragged to x = -20, left of the view, and lifted there.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, starWidth * 1.5f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -20, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, -20, 5, 0));
        // The result must be 1, not 0 or the pressed star.
        assertEquals(1, (int) (Integer) field(comment, "mark")); // the mark the page sends
    }

    /** My coupons: every coupon of the account with its state. */
    @Test
    public void myCoupons() throws Exception {
        loginPage(newUser("测试", plate()));
        clickMenu(R.id.mycoupon);
        waitTop(Leftmenu_MyCoupons.class);
        ListView list = (ListView) view(R.id.lv_base);
        // The list also holds a load-more footer, so only the first four rows are coupons.
        waitFor(() -> list.getChildCount() >= 4); // and the load-more footer
        String[] expect = {"5 未使用", "10 未使用", "3 已使用", "8 已过期"};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(expect[i], ((TextView) row.findViewById(R.id.leftmenu_setting_mycoupons_money)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_leftmenu_setting_mycoupons_isused)).getText());
        }
    }

    /** Developer mode: a stop scan confirms parking; a second stop finds the open order and pays it. */
    @Test
    public void parkingConfirmationAfterStopScan() throws Exception {
        loginPage(newUser("测试", plate()));
        ui.findViewById(R.id.weather_location).performClick();
        // Lets the click's work run once, so a scanner opened by mistake would be the top page.
        waitFor(() -> true);
        assertTrue(top() instanceof HomeFragment); // the developer preference gates the stop scan
        // The flag is read when the location is clicked, so setting it now is enough.
        CacheUtils.setBoolean(ui, "developer", true);
        stopScanner().onScanned("8001_1");
        waitTop(ParkingConfirmationFrament.class);
        waitFor(() -> text(R.id.parking_confirmation_user_name).equals("王师傅"));
        assertEquals("8001", text(R.id.parking_confirmation_user_code));
        assertEquals("北京市朝阳区建国门外大街1号", text(R.id.parking_confirmation_user_path));
        view(R.id.parking_confirmation_btn).performClick();
        waitToast("确认停车");
        waitTop(HomeFragment.class);
        String oid = open().get("oid").getAsString();

        typeCode(stopScanner(), "1003");
        waitTop(ParkingConfirmationFrament.class);
        waitFor(() -> text(R.id.parking_confirmation_user_name).equals("赵师傅"));
        view(R.id.parking_confirmation_btn).performClick();
        // The second confirmation finds the first order still open and asks about it instead of
        // making a new one.
        MaterialDialog pending = waitDialog("系统发现您有一条未处理订单");
        press(pending, "去处理");
        waitTop(PayFrament.class);
        // The pay screen is for the open order's attendant, not the one just scanned.
        waitFor(() -> text(R.id.pay_user_name).equals("王师傅"));
        assertEquals(oid, ((PayInfoBean) field(top(), "payInfo")).getOid());
    }

    /** Without a car the confirmation page asks for one; an unknown typed stop code shows the server's message. */
    @Test
    public void parkingConfirmationWithoutCar() throws Exception {
        // A null plate makes the account without a car.
        loginPage(newUser("测试", null));
        CacheUtils.setBoolean(ui, "developer", true);
        typeCode(stopScanner(), "999");
        waitToast("未找到编号为999的收费员"); // -204
        typeCode(stopScanner(), "1001");
        waitTop(ParkingConfirmationFrament.class);
        press(waitDialog("系统发现您未设置我的车，请您先设置"), "回主页");
        waitTop(HomeFragment.class);
        ui.findViewById(R.id.payfee).performClick();
        // Paying from home checks for a car before anything else.
        waitTop(LeftMenu_Personal.class); // paying from home needs a car first
    }

    /** A car lookup that failed on the confirmation page: confirming loads the car first and sends no order without it. */
    @SuppressWarnings("unchecked")
    @Test
    public void parkingConfirmationWaitsForTheCar() throws Exception {
        loginPage(newUser("测试", plate()));
        CacheUtils.setBoolean(ui, "developer", true);
        Object services = field(server, "services");
        Map<String, Object> routes = (Map<String, Object>) field(services, "routes");
        // Loaded, not initialized, through the server's own class loader, so the proxy's interface
        // is the type the route map holds.
        Class<?> handler = Class.forName("apiserver.Services$Handler", false, services.getClass().getClassLoader());
        // Every call on this handler throws, so car.getcar fails.
        Object down = Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[] {handler}, (p, m, a) -> {
            throw new IllegalStateException("car service down");
        });
        // put returns the old handler, which the finally block puts back even if an assertion
        // fails.
        Object car = routes.put("car.getcar", down);
        try {
            typeCode(stopScanner(), "1001");
            waitTop(ParkingConfirmationFrament.class);
            view(R.id.parking_confirmation_btn).performClick();
            waitFor(Host::answered);
            // A failed car lookup must send no order.
            assertNull(open());
        } finally {
            routes.put("car.getcar", car);
        }
        // The first click after the route is back only loads the car; the second one sends the
        // order.
        view(R.id.parking_confirmation_btn).performClick(); // the car comes
        waitFor(Host::answered);
        view(R.id.parking_confirmation_btn).performClick();
        waitToast("确认停车");
        assertTrue(open() != null);
    }

    // ---- helpers of the jobs ----

    void payScreenByCode(String code) {
        typeCode(openScanner(), code);
        waitTop(PayFrament.class);
    }

    /** Types an attendant's code on the scanner page, as a user does when the camera can't read it. */
    void typeCode(CaptureFragment capture, String code) {
        ((EditText) capture.getView().findViewWithTag("qr_input")).setText(code);
        // The scanner page's input and button are found by tag.
        capture.getView().findViewWithTag("qr_confirm").performClick();
    }

    CaptureFragment stopScanner() {
        ui.findViewById(R.id.weather_location).performClick();
        return waitTop(CaptureFragment.class);
    }

    void submit(String comment, String toast) {
        ((EditText) view(R.id.comment_editText)).setText(comment);
        view(R.id.comment_btn).performClick();
        waitToast(toast);
        // Clears toasts so the next waitToast cannot match this one.
        ShadowToast.reset();
    }

    MaterialDialog waitDialog(String content) {
        // The latest dialog may be another kind or an older one, so wait for a MaterialDialog with
        // this text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && shows(ShadowDialog.getLatestDialog(), content));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The account's open order (Order.check), as the server has it. */
    JsonObject open() throws Exception {
        // Null when the account has no open order.
        return api("Order.check", "uid", uid, "usertoken", CacheUtils.getString(ui, "usertoken", ""), "otype", "1")
                .getAsJsonObject("data").getAsJsonObject("order");
    }

    CaptureFragment openScanner() {
        ui.findViewById(R.id.payfee).performClick();
        return waitTop(CaptureFragment.class);
    }

    /** The pay screen's title-bar button: cash payment. */
    void cash() {
        ((PayFrament) top()).getTitleHeaderBar().getRightViewContainer().performClick();
    }

    /** The order as the paid list (Order.client otype 2) has it, once it is there. */
    JsonObject paid(String oid) throws Exception {
        for (JsonElement e : api("Order.client", "uid", uid, "usertoken", CacheUtils.getString(ui, "usertoken", ""),
                "otype", "2").getAsJsonObject("data").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("oid").getAsString().equals(oid)) return e.getAsJsonObject();
        }
        // Throws instead of returning null, so a failure names the unpaid order.
        throw new AssertionError("order " + oid + " is not paid");
    }
}
