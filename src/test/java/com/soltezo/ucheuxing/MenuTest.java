/*
 * Checks the sliding menu's pages by driving the running app against the server replacement:
 * wallet balance and its paged income and expense lists, top-up choices, push badge and messages,
 * share and settings QR codes, feedback, the customer-service call, about us and the developer
 * page. Most cases sign up a fresh account through newUser and loginPage, and paidOrder adds
 * expense records by calling the api directly. Lists inside a tab pager are found by page
 * position, swipes are made from raw motion events, and QR images are decoded with ZXing. Network
 * loss is simulated by wrapping the action that should fail in offline.
 */
package com.soltezo.ucheuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltezo.ucheuxing.fragment.DeveloperFragment;
import com.soltezo.ucheuxing.fragment.HomeFragment;
import com.soltezo.ucheuxing.fragment.LeftMenu_MyBalance_MoneyDetails;
import com.soltezo.ucheuxing.fragment.LeftMenu_MyBalance_Recharge;
import com.soltezo.ucheuxing.fragment.LeftMenu_Setting;
import com.soltezo.ucheuxing.fragment.LeftMenu_Spitlot;
import com.soltezo.ucheuxing.fragment.Leftmenu_MyBalance;
import com.soltezo.ucheuxing.fragment.MessageFragment;
import com.soltezo.ucheuxing.fragment.SettingAboutUsFragment;
import com.soltezo.ucheuxing.fragment.ShareFragment;
import com.soltezo.ucheuxing.fragment.WebViewFragment;
import com.soltezo.ucheuxing.p.PayDemoActivity;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The sliding menu's pages: wallet, messages, share, feedback, customer service, settings, developer. */
public class MenuTest extends Host {

    /** A stop order at park 1 paid in cash at the till: one expense record in the wallet. */
    void paidOrder() throws Exception {
        // The order is created at park 1 for the signed-in uid and token, and its id is read from
        // the answer's data.id. Cash payment must answer code 0, which counts as one expense
        // record.
        String oid = api("Order.create", "uid", uid, "usertoken", token, "plid", "1", "puid", "8001", "otype", "1")
                .getAsJsonObject("data").get("id").getAsString();
        assertEquals(0, api("Order.cashPay", "uid", uid, "usertoken", token, "oid", oid).get("code").getAsInt());
    }

    TextView waitText(String text) {
        // The text is looked up once more after the wait, because the lambda's own find is not
        // kept.
        waitFor(() -> findText(top().getView(), text) != null);
        return findText(top().getView(), text);
    }

    /** The list on the tab with that title, the tab tapped as a user does. */
    ListView tab(String title, int index) {
        // After the tab's title is tapped and the pager reaches that index, the page whose left
        // edge is at index × pager width is the one on screen. Child order is not used as the page
        // index. With no such page an AssertionError is thrown.
        waitText(title).performClick();
        ViewPager pager = (ViewPager) view(R.id.base_pager);
        waitFor(() -> pager.getCurrentItem() == index);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == index * pager.getWidth()) {
                return (ListView) page.findViewById(R.id.lv_base);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** A finger drags the list upwards and lets go. */
    static void swipeUp(ListView list) {
        // The finger goes down at y=300 and makes ten moves 20 ms apart, each 25 px higher, ending
        // at y=50. It lifts at 400 ms, a 250 px upward drag in the middle of the list.
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 300 - i * 25, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 50, 0));
    }

    /** What the QR code on the image view reads. */
    static String readQr(ImageView image) throws Exception {
        // The image must hold a BitmapDrawable, or this cast throws.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The code is drawn without a quiet zone; a white border is added as a scanner sees it.
        int b = 20;
        // With b=20, a 200×200 code becomes 240×240 on white. Row y goes to row y+20, starting 20
        // pixels in.
        int[] framed = new int[(w + 2 * b) * (h + 2 * b)];
        java.util.Arrays.fill(framed, 0xffffffff);
        for (int y = 0; y < h; y++) {
            System.arraycopy(pixels, y * w, framed, (y + b) * (w + 2 * b) + b, w);
        }
        // Decoding throws if no code is found, so a blank or broken image fails the caller.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w + 2 * b, h + 2 * b, framed)))).getText();
    }

    Intent nextActivity() {
        // Each call removes the intent it returns from the shadow's queue, so a second call sees
        // the next one or null.
        return shadowOf(ui).getNextStartedActivity();
    }

    // ---- jobs ----

    @Test
    public void walletShowsBalanceAndIncomeAndExpenseDetails() throws Exception {
        loginPage(newUser(null, null));
        paidOrder();
        clickMenu(R.id.mywallet);
        waitTop(Leftmenu_MyBalance.class);
        // A new account shows 50.00 before any payment counts, the registration gift seen below as
        // 注册赠送.
        waitFor(() -> text(R.id.tv_leftmenu_balance_number).equals("50.00"));
        click(R.id.tv_leftmenu_balance_detail);
        waitTop(LeftMenu_MyBalance_MoneyDetails.class);
        waitText("注册赠送");
        ListView income = tab("收入", 0);
        // The adapter counts a footer row, so a count of 2 means one income record.
        assertEquals(1, income.getAdapter().getCount() - 1);
        assertEquals("+50.00", ((TextView) income.getChildAt(0).findViewById(R.id.leftmenu_balance_detail_money)).getText().toString());
        ListView expense = tab("支出", 1);
        // Both an adapter and more than one drawn child are waited for, since the tab's list is
        // filled after it is shown.
        waitFor(() -> expense.getAdapter() != null && expense.getChildCount() > 1);
        View row = expense.getChildAt(0);
        assertEquals("国贸商城停车场", ((TextView) row.findViewById(R.id.leftmenu_balance_detail_park)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.leftmenu_balance_detail_money)).getText().toString().startsWith("-"));
    }

    /** The expense tab of a new account with 11 paid orders, its first page of 10 shown. */
    ListView expenseOfElevenPaidOrders() throws Exception {
        loginPage(newUser(null, null));
        for (int i = 0; i < 11; i++) {
            paidOrder();
        }
        clickMenu(R.id.mywallet);
        waitTop(Leftmenu_MyBalance.class);
        waitFor(() -> !text(R.id.tv_leftmenu_balance_number).isEmpty());
        click(R.id.tv_leftmenu_balance_detail);
        waitTop(LeftMenu_MyBalance_MoneyDetails.class);
        ListView expense = tab("支出", 1);
        // Eleven paid orders with a page size of 10 give 10 rows plus the footer. One row is left
        // for page 2.
        waitFor(() -> expense.getAdapter() != null && expense.getAdapter().getCount() == 10 + 1);
        return expense;
    }

    @Test
    public void walletDetailsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        ListView expense = expenseOfElevenPaidOrders();
        // Scrolling to the end of the list asks for page 2, which is added below page 1.
        swipeUp(expense);
        swipeUp(expense);
        waitFor(() -> expense.getAdapter().getCount() == 11 + 1);
    }

    @Test
    public void walletDetailsPageLostToTheNetworkKeepsTheRowsAndIsAskedAgain() throws Exception {
        ListView expense = expenseOfElevenPaidOrders();
        offline(() -> { // the network is gone
            swipeUp(expense);
            swipeUp(expense);
            waitFor(() -> "网络链接失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertTrue(expense.isShown());
        // After the failed page the 10 rows and the footer are still there, and the list is still
        // shown.
        assertEquals(10 + 1, expense.getAdapter().getCount());
        // back online: the end of the list asks for page 2 again
        swipeUp(expense);
        swipeUp(expense);
        waitFor(() -> expense.getAdapter().getCount() == 11 + 1);
    }

    @Test
    public void walletDetailsRefreshAfterAFailedOneShowsTheList() throws Exception {
        loginPage(newUser(null, null));
        clickMenu(R.id.mywallet);
        waitTop(Leftmenu_MyBalance.class);
        click(R.id.tv_leftmenu_balance_detail);
        waitTop(LeftMenu_MyBalance_MoneyDetails.class);
        waitText("注册赠送");
        ListView income = tab("收入", 0);
        View frame = income;
        // The pull-to-refresh frame is found by walking up the list's parents, since swiping the
        // list itself does not start a refresh.
        while (!(frame instanceof in.srain.cube.views.ptr.PtrFrameLayout)) {
            frame = (View) frame.getParent();
        }
        View pulled = frame;
        offline(() -> { // the network is gone
            swipe(pulled, 400);
            waitFor(() -> "网络链接失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Once back online, a second pull must show the list again with its 注册赠送 row.
        swipe(pulled, 400); // back online
        waitFor(() -> income.isShown() && findText(income, "注册赠送") != null);
    }

    @Test
    public void walletTopUpPicksOneAmountAndOnePayMethod() throws Exception {
        loginPage(newUser(null, null));
        clickMenu(R.id.mywallet);
        waitTop(Leftmenu_MyBalance.class);
        click(R.id.balance_pay_btn);
        waitTop(LeftMenu_MyBalance_Recharge.class);
        assertEquals("100", text(R.id.balance_pay_edit));
        click(R.id.balance_choice_20);
        assertEquals("20", text(R.id.balance_pay_edit));
        // The chosen preset's text turns white and the default 100 loses that colour, so only one
        // amount looks chosen.
        int white = ui.getResources().getColor(R.color.white);
        assertEquals(white, ((RadioButton) view(R.id.balance_choice_20)).getCurrentTextColor());
        assertFalse(white == ((RadioButton) view(R.id.balance_choice_100)).getCurrentTextColor());
        // Typing an amount of one's own clears the preset choice.
        view(R.id.balance_pay_edit).requestFocus();
        waitFor(() -> true);
        assertEquals(-1, ((android.widget.RadioGroup) view(R.id.balance_radiogroup)).getCheckedRadioButtonId());
        View zfbCheck = view(R.id.balance_pay_zfb).findViewById(R.id.balance_recharge_item_check);
        View wxCheck = view(R.id.balance_pay_wx).findViewById(R.id.balance_recharge_item_check);
        // One pay method's check is shown at the start; tapping the other moves the single check
        // to it.
        assertTrue(zfbCheck.isShown() && !wxCheck.isShown());
        click(R.id.balance_pay_wx);
        assertTrue(wxCheck.isShown() && !zfbCheck.isShown());
    }

    @Test
    public void pushLightsTheBadgeAndMessagesShowTheHistory() throws Exception {
        loginPage(newUser(null, null));
        paidOrder();
        View badge = ui.findViewById(R.id.message).findViewById(R.id.red_point);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // The push broadcast lights the badge, and opening the messages page clears it.
        ui.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE"));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        clickMenu(R.id.message);
        waitTop(MessageFragment.class);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // Contents are "title#body": the body is shown, newest first.
        waitText("欢迎使用优车行");
        ListView messages = tab("消息", 0);
        assertTrue(((TextView) messages.getChildAt(0).findViewById(R.id.message_item_msg)).getText().toString()
                .startsWith("您在国贸商城停车场的停车费"));
        tab("活动", 1);
        waitText("本周在合作停车场缴费可使用优惠券抵扣。");
    }

    @Test
    public void aMessageWithNothingAfterItsTitleShowsAnEmptyBody() throws Exception {
        loginPage(newUser(null, null));
        Object services = field(server, "services");
        // The server's own methods are reached by reflection: byMobile finds the signed-in
        // account, and message adds one with type "1", a title, nothing after the #, and a time in
        // seconds. Being the newest, it is the first row, and its body shows as "".
        java.lang.reflect.Method byMobile = services.getClass().getDeclaredMethod("byMobile", String.class);
        byMobile.setAccessible(true);
        Object user = byMobile.invoke(services, mobile);
        java.lang.reflect.Method message = services.getClass().getDeclaredMethod("message", user.getClass(), String.class, String.class, long.class);
        message.setAccessible(true);
        message.invoke(services, user, "1", "停车提醒#", System.currentTimeMillis() / 1000); // pushed now
        clickMenu(R.id.message);
        waitTop(MessageFragment.class);
        waitText("欢迎使用优车行");
        ListView messages = tab("消息", 0);
        assertEquals("", ((TextView) messages.getChildAt(0).findViewById(R.id.message_item_msg)).getText().toString());
    }

    @Test
    public void shareDrawsTheDownloadQrAndOpensTheShareDialog() throws Exception {
        clickMenu(R.id.share);
        waitTop(ShareFragment.class);
        // The share page is left once before its QR appears and then opened again. Only the second
        // visit is checked.
        ui.onBackPressed(); // left before its QR is drawn
        waitTop(HomeFragment.class);
        clickMenu(R.id.share);
        waitTop(ShareFragment.class);
        ImageView qr = (ImageView) view(R.id.share_qr_image);
        waitFor(() -> qr.getDrawable() != null);
        String downurl = CacheUtils.getString(ui, "downurl", "");
        assertTrue(downurl.endsWith("/page/download"));
        // The QR must decode to exactly the cached download address, which ends in /page/download.
        assertEquals(downurl, readQr(qr));
        click(R.id.share_wx);
        // Sharing starts a chooser around a SEND intent whose text ends with a space and the
        // download address.
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + downurl));
    }

    @Test
    public void feedbackNeedsTextThenIsSentAndThePageCloses() {
        clickMenu(R.id.spitlot);
        waitTop(LeftMenu_Spitlot.class);
        click(R.id.hf_leftmenu_spitlot_submmit);
        // Submitting with no text gives the warning toast and stays on the page. With an option
        // and text it is sent, and the app returns home.
        assertEquals("亲，作为一个正直的人，吐槽也得认真点", ShadowToast.getTextOfLatestToast());
        click(R.id.spitlot_check3);
        ((EditText) view(R.id.et_leftmenu_spitlot_content)).setText("找车位很方便");
        click(R.id.hf_leftmenu_spitlot_submmit);
        waitFor(() -> top() instanceof HomeFragment);
        assertEquals("感谢您提出的宝贵意见，我们会认真处理。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callCustomerServiceAsksThenDialsTheNumber() {
        clickMenu(R.id.callme);
        // The dialog shows the service number. 取消 starts nothing, and 确认拨打 starts ACTION_CALL to
        // tel: plus that number.
        waitFor(() -> dialog() != null && dialog().isShowing());
        String number = ui.getString(R.string.phonenumber);
        assertTrue(shows(dialog(), number));
        press(dialog(), "取消");
        assertEquals(null, nextActivity());
        clickMenu(R.id.callme);
        waitFor(() -> dialog().isShowing());
        press(dialog(), "确认拨打");
        Intent call = nextActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void settingsShowDownloadQrWebPagesAndAboutUs() throws Exception {
        loginPage(newUser(null, null));
        ((HomeFragment) top()).getTitleHeaderBar().findViewById(R.id.ly_title_bar_right).performClick();
        waitTop(LeftMenu_Setting.class);
        ImageView qr = (ImageView) view(R.id.download_iv);
        waitFor(() -> qr.getDrawable() != null);
        assertEquals(CacheUtils.getString(ui, "downurl", ""), readQr(qr));
        // Each row holds the button id, the cache key of its page address and the expected title.
        // The web view must load the address cached under that key.
        Object[][] pages = {{R.id.FAQ, "question", "常见问题"}, {R.id.user_aggrement, "useagree", "各种协议"}};
        for (Object[] page : pages) {
            click((Integer) page[0]);
            waitTop(WebViewFragment.class);
            assertEquals(page[2], text(R.id.tv_title_bar_title));
            String url = CacheUtils.getString(ui, (String) page[1], "");
            assertTrue(url.startsWith("http://"));
            assertEquals(url, shadowOf((android.webkit.WebView) view(R.id.web_view)).getLastLoadedUrl());
            ui.onBackPressed();
            waitTop(LeftMenu_Setting.class);
        }
        click(R.id.about);
        waitTop(SettingAboutUsFragment.class);
        click(R.id.about_us_web);
        assertEquals("http://" + ui.getString(R.string.website), nextActivity().getDataString());
        click(R.id.about_us_phone);
        press(dialog(), "确认拨打");
        Intent call = nextActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + ui.getString(R.string.phonenumber), call.getDataString());
    }

    @Test
    public void aboutUsShowsTheWebsiteWechatAndPhone() throws Exception {
        loginPage(newUser(null, null));
        ((HomeFragment) top()).getTitleHeaderBar().findViewById(R.id.ly_title_bar_right).performClick();
        waitTop(LeftMenu_Setting.class);
        click(R.id.about);
        waitTop(SettingAboutUsFragment.class);
        int[] items = {R.id.about_us_web, R.id.about_us_wx, R.id.about_us_phone};
        int[] texts = {R.string.website, R.string.wxgzh, R.string.phonenumber};
        for (int i = 0; i < items.length; i++) {
            TextView right = (TextView) view(items[i]).findViewById(R.id.tv_right);
            assertTrue(right.isShown());
            assertEquals(ui.getString(texts[i]), right.getText().toString());
        }
    }

    @Test
    public void developerPageRegistersPushRunsPayDemoAndSwitchesTheApiAddress() throws Exception {
        loginPage(newUser(null, null));
        // The developer flag is set in the cache before trafficcontrol is clicked.
        CacheUtils.setBoolean(ui, "developer", true);
        ui.findViewById(R.id.trafficcontrol).performClick();
        waitTop(DeveloperFragment.class);
        assertEquals(uid, text(R.id.userid));
        assertEquals(mobile, text(R.id.mobile));
        click(R.id.button_test3);
        // Registering push must yield a non-empty token, and the page must show that same token.
        String pushToken = XGPushConfig.getToken(ui);
        assertFalse(pushToken.isEmpty());
        assertEquals(pushToken, text(R.id.xg_token));
        click(R.id.button_test4);
        Intent pay = nextActivity();
        assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
        // The pay demo is built by hand from the recorded intent, since Robolectric records
        // started activities without running them. Pressing 支付 must leave the text 支付未完成 on
        // screen.
        Activity demo = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
        findText(demo.getWindow().getDecorView(), "支付").performClick();
        assertNotNull(findText(demo.getWindow().getDecorView(), "支付未完成"));
        // The other fixed address names a LAN host, which no test calls.
        click(R.id.button1);
        // Switching the address signs the user out: the cached usertoken is cleared and the page
        // returns home.
        waitTop(HomeFragment.class);
        assertEquals("", CacheUtils.getString(ui, "usertoken", ""));
        assertTrue(CacheUtils.getString(ui, "api_url", "").startsWith("http://api.service.example/"));
        // Requests to the chosen address go through the proxy to the server replacement.
        loginPage(mobile);
        assertEquals(uid, CacheUtils.getString(ui, "uid", ""));
    }
}
