/*
 * Robolectric tests that drive the account pages end to end: login, registration with a
 * verification code, password reset, profile and car editing, series paging, brand filtering and
 * logout. Each test starts from a menu click, waits for the expected fragment on top, types into
 * fields by id, and checks toasts, cached values, the menu header name and what the server object
 * holds. register creates a fresh random phone through the real registration page and is reused by
 * tests that need a new account. The offline blocks check that a failed request leaves the page
 * usable and that the same action works once the network is back.
 */
package com.soltezo.ucheuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltezo.ucheuxing.fragment.BookListFragment;
import com.soltezo.ucheuxing.fragment.HomeFragment;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal_AboutCar_Selector;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal_AboutCar_Selector_Details;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal_Profile_JobSelector;
import com.soltezo.ucheuxing.fragment.LeftMenu_Setting;
import com.soltezo.ucheuxing.fragment.LoginFragment;
import com.soltezo.ucheuxing.fragment.RegistrationFragment;
import com.soltezo.ucheuxing.fragment.ResetPasswordFragment;
import com.soltezo.ucheuxing.fragment.WebViewFragment;
import com.soltezo.ucheuxinglibs.dialog.LoadingDialog;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;

/** Account jobs: log in, register, reset password, personal profile, log out (issue 8). */
public class AccountTest extends Host {

    // ---- helpers ----

    static boolean has(View v, String text) {
        // A TextView matches only on its exact, whole text; a partial match does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        // Groups are searched depth first through every child, so a text nested anywhere inside a
        // row is found.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (has(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the list row showing that text. */
    void clickRow(ListView list, String text) {
        // Rows are built fresh from the adapter with no view to reuse, not read from the list's
        // children, so rows outside the visible area are found too; the first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (has(row, text)) {
                // Position and id are both the index, which fires the list's item click listener
                // as a tap on that row would.
                list.performItemClick(row, i, i);
                // The condition already holds; the call is there for the wait itself, not for a
                // check.
                waitFor(() -> true);
                return;
            }
        }
        // Reaching here means no row matched, which fails the calling test with the missing text.
        throw new AssertionError("no row " + text);
    }

    /**
     * The name in the sliding menu's header, used to see a login, a profile save and a logout
     * reflected there.
     */
    String headerName() {
        return ((TextView) ui.getSlidingMenu().findViewById(R.id.tv_frgmt_leftmenu_name)).getText().toString();
    }

    /** Registers a fresh phone through the registration page; ends on the login page. */
    String register(String pwd) {
        // A random 11-digit phone: 15 followed by nine zero-padded digits, so nextInt giving 42
        // yields 15000000042, which makes an already registered number unlikely.
        String phone = String.format("15%09d", RANDOM.nextInt(1000000000));
        // The login page is reached through the menu photo unless it is already on top.
        if (!(top() instanceof LoginFragment)) {
            clickMenu(R.id.iv_frgmt_leftmeu_photo);
        }
        waitTop(LoginFragment.class);
        click(R.id.login_btn_res);
        waitTop(RegistrationFragment.class);
        type(R.id.registration_phone_editview, phone);
        click(R.id.registration_get_verification);
        // The code is read from the server object once it has been issued, not from anything shown
        // on the device.
        waitFor(() -> server.lastCode(phone) != null);
        type(R.id.registration_verification_editview, server.lastCode(phone));
        type(R.id.registration_pwd_edittext, pwd);
        click(R.id.registration_btn);
        // Success shows as the return to the login page; the caller still has to log in with the
        // phone returned.
        waitTop(LoginFragment.class);
        return phone;
    }

    // ---- jobs ----

    @Test
    public void logInFromTheMenu() {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        // the eye shows the typed password and hides it again
        type(R.id.login_pwd_edittext, "123456");
        // Each tap toggles the masking, so two taps must end where the field started.
        click(R.id.pwd_icon);
        assertFalse(((EditText) view(R.id.login_pwd_edittext)).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.pwd_icon);
        assertTrue(((EditText) view(R.id.login_pwd_edittext)).getTransformationMethod() instanceof PasswordTransformationMethod);

        // The fixed account 13800000000 with password 123456 must map to uid 10001 and to the name
        // checked against the header below.
        login("13800000000", "123456");
        waitTop(HomeFragment.class);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", cached("uid"));
        assertFalse(cached("usertoken").isEmpty());
        assertTrue(cached("headpic").endsWith("/img/head10001.png"));
        assertEquals("13800000000", cached("mobile"));
        assertEquals("张伟", headerName());
        // cid is waited for, not asserted at once, because it arrives after the home page is
        // already on top.
        waitFor(() -> cached("cid").equals("501"));
        assertEquals("张伟", cached("realname"));
    }

    @Test
    public void logInChecksAndRefusals() {
        // The wallet entry also leads to the login page when nobody is logged in.
        clickMenu(R.id.mywallet);
        waitTop(LoginFragment.class);
        // Ten digits are refused at once, with no wait for a reply, so the check happens before
        // any request.
        login("1380000000", "123456");
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        // The padded password is seven characters but five once trimmed, and the length message
        // still shows, so the length check works on the trimmed value.
        login("13800000000", " 12345 ");
        assertEquals("密码长度范围在6-30之间", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password does go to the server, so its toast is waited for, and
        // no token is stored afterwards.
        login("13800000000", "654321");
        waitToast("密码错误");
        assertEquals("", cached("usertoken"));
        assertTrue(top() instanceof LoginFragment);
    }

    /** Offline, with no login address stored: the service map can't be fetched again, and the login ends with its loading dialog closed. */
    @Test
    public void logInOfflineWithoutTheServiceMapEnds() throws Exception {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        // Cleared while still online, so the login that follows must fetch the map over the
        // network that the block takes away.
        CacheUtils.setString(ui, "User_login", "");
        offline(() -> { // the network is gone
            login("13800000000", "123456");
            waitToast("网络链接失败");
            // The request must have ended before the dialogs are inspected below.
            waitFor(Host::answered);
        });
        // Every dialog shown during the test is checked: a LoadingDialog may stay in the list, but
        // none may still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof LoadingDialog && d.isShowing());
        }
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void registerANewAccount() {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        click(R.id.login_btn_res);
        waitTop(RegistrationFragment.class);
        // The agreement link opens a web page whose text is checked, and back returns to the
        // registration page, which is still open.
        click(R.id.registration_agreement);
        waitTop(WebViewFragment.class);
        assertTrue(findText(top().getView(), "注册协议") != null);
        ui.onBackPressed();
        waitTop(RegistrationFragment.class);

        // Same random phone format as register.
        String phone = String.format("15%09d", RANDOM.nextInt(1000000000));
        type(R.id.registration_phone_editview, phone);
        click(R.id.registration_get_verification);
        View getCode = view(R.id.registration_get_verification);
        View seconds = view(R.id.registration_get_verification_seconds);
        // Right after the tap the button is disabled and the seconds counter visible, before the
        // server has answered.
        assertFalse(getCode.isEnabled());
        assertEquals(View.VISIBLE, seconds.getVisibility());
        waitFor(() -> server.lastCode(phone) != null);
        assertEquals("验证码5分钟内有效", ((TextView) view(R.id.registration_get_verification_prompt)).getText().toString());
        // the countdown runs its length (61 s before the server names its wait), then frees the button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(getCode.isEnabled());
        // 59 s leaves the countdown running and 2 s more reaches 61 s, so only then is the button
        // free and the counter hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(getCode.isEnabled());
        assertEquals(View.GONE, seconds.getVisibility());

        // The code the server sent for this phone, and an eight-character password inside the 6-30
        // range.
        type(R.id.registration_verification_editview, server.lastCode(phone));
        type(R.id.registration_pwd_edittext, "pass1234");
        click(R.id.registration_btn);
        waitTop(LoginFragment.class);
        // The latest toast is read as soon as the login page returns.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new phone and password shows that the server stored them.
        login(phone, "pass1234");
        waitTop(HomeFragment.class);
        assertEquals(phone, cached("mobile"));
    }

    @Test
    public void registrationChecksAndRefusals() {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        click(R.id.login_btn_res);
        waitTop(RegistrationFragment.class);
        String phone = String.format("15%09d", RANDOM.nextInt(1000000000));
        // Each row holds phone, code, password and the expected toast; the fields fill in from
        // left to right, so each step fails on the next unmet check.
        String[][] steps = {
                {"", "", "", "请先输入手机号码"}, {"1500000000", "", "", "请输入正确手机号码"},
                {phone, "", "", "请输入验证码"}, {phone, "123456", "", "请输入密码"},
                {phone, "123456", "12345", "密码需要6-30位"}, {phone, "123456", "pass1234", "您未同意注册协议"}};
        // Tapped once before the loop, and the last row expects the not-agreed toast, so this tap
        // leaves the box unticked.
        click(R.id.registration_check);
        for (String[] step : steps) {
            type(R.id.registration_phone_editview, step[0]);
            type(R.id.registration_verification_editview, step[1]);
            type(R.id.registration_pwd_edittext, step[2]);
            click(R.id.registration_btn);
            // These checks answer without waiting, so the latest toast is read at once.
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // a phone already registered: the server's message (-103), and the button is free again
        View getCode = view(R.id.registration_get_verification);
        // 13800000000 is the account the login tests use, so it is already registered.
        type(R.id.registration_phone_editview, "13800000000");
        click(R.id.registration_get_verification);
        waitToast("该手机号已注册，请直接登录");
        assertTrue(getCode.isEnabled());
        // asked again before the server's wait is over (-101)
        type(R.id.registration_phone_editview, phone);
        click(R.id.registration_get_verification);
        waitFor(() -> server.lastCode(phone) != null);
        // 61 s runs out the device countdown while the server still holds its wait; the second
        // request gets a toast starting with the code-sent text, and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(R.id.registration_get_verification);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));
        assertTrue(getCode.isEnabled());
        // a wrong code: the server's message, and the page stays
        click(R.id.registration_check);
        // A code that differs from the one sent: 111111 if the sent code is 000000, otherwise
        // 000000.
        type(R.id.registration_verification_editview, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        click(R.id.registration_btn);
        waitToast("验证码错误");
        assertTrue(top() instanceof RegistrationFragment);
    }

    @Test
    public void resetThePassword() {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        click(R.id.login_forget_pwd);
        waitTop(ResetPasswordFragment.class);
        // The reset page reuses the registration ids, with the agreement area hidden and the
        // button relabelled.
        assertEquals(View.GONE, view(R.id.protocol_area).getVisibility());
        assertEquals("重置密码", ((TextView) view(R.id.registration_btn)).getText().toString());
        // An existing account; after the reset its old password 123456 must be refused.
        String phone = "13800000002";
        type(R.id.registration_phone_editview, phone);
        click(R.id.registration_get_verification);
        waitFor(() -> server.lastCode(phone) != null);
        type(R.id.registration_verification_editview, server.lastCode(phone));
        type(R.id.registration_pwd_edittext, "newpass1");
        click(R.id.registration_btn);
        waitTop(LoginFragment.class);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The old password must now fail and the new one succeed.
        login(phone, "123456");
        waitToast("密码错误");
        login(phone, "newpass1");
        waitTop(HomeFragment.class);
        assertEquals(phone, cached("mobile"));
    }

    @Test
    public void resetRefusals() {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        click(R.id.login_forget_pwd);
        waitTop(ResetPasswordFragment.class);
        View getCode = view(R.id.registration_get_verification);
        // no account for that phone (-102)
        type(R.id.registration_phone_editview, String.format("15%09d", RANDOM.nextInt(1000000000)));
        click(R.id.registration_get_verification);
        waitToast("用户不存在");
        assertTrue(getCode.isEnabled());
        // Back to the login page, where register starts.
        ui.onBackPressed();
        // just registered: the registration's countdown goes on here, and once it is over here the
        // server may still hold the wait (-101)
        String phone = register("pass1234");
        click(R.id.login_forget_pwd);
        waitTop(ResetPasswordFragment.class);
        // Checked before any tap on this page, so the disabled state can only come from the code
        // requested during registration.
        assertFalse(view(R.id.registration_get_verification).isEnabled());
        // 61 s ends the device countdown; the request that follows may still be refused by the
        // server, and either way a code-sent toast shows and the button ends enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(R.id.registration_phone_editview, phone);
        click(R.id.registration_get_verification);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));
        assertTrue(view(R.id.registration_get_verification).isEnabled());
    }

    @Test
    public void editTheProfile() {
        // A new account has neither name nor car, which decides where the stop button leads below.
        String phone = register("pass1234");
        login(phone, "pass1234");
        waitTop(HomeFragment.class);
        // no name yet: the stop button sends the user to the profile, on the "me" tab
        ui.findViewById(R.id.tostop).performClick();
        waitTop(LeftMenu_Personal.class);
        // The name field is waited for, since the profile page may build its tabs after it is
        // already on top.
        waitFor(() -> view(R.id.aboutme_realname) != null);
        type(R.id.aboutme_realname, "李雷");
        click(R.id.aboutme_job_layout);
        waitTop(LeftMenu_Personal_Profile_JobSelector.class);
        // The job is picked by its visible text, and the profile returns with the job set and the
        // typed name kept.
        clickRow(view(R.id.lv_base), "互联网");
        waitTop(LeftMenu_Personal.class);
        assertEquals("互联网", text(R.id.aboutme_job));
        assertEquals("李雷", text(R.id.aboutme_realname));
        click(R.id.aboutme_save);
        waitToast("保存成功");
        // The save also updates the name in the sliding menu's header.
        assertEquals("李雷", headerName());

        // no car yet: the stop button now opens the profile on the car tab
        ui.onBackPressed();
        waitTop(HomeFragment.class);
        ui.findViewById(R.id.tostop).performClick();
        waitTop(LeftMenu_Personal.class);
        // Tab index 1 is the car tab.
        waitFor(() -> ((ViewPager) view(R.id.base_pager)).getCurrentItem() == 1);
        // a brand from the lettered list, a series from its pages, the plate
        click(R.id.aboutcar_brand_layout);
        LeftMenu_Personal_AboutCar_Selector selector = waitTop(LeftMenu_Personal_AboutCar_Selector.class);
        ListView brands = selector.getView().findViewById(R.id.country_lvcountry);
        // The brand list is filled from a reply, so the adapter is waited for before rows are
        // searched.
        waitFor(() -> brands.getAdapter() != null);
        clickRow(brands, "大众");
        LeftMenu_Personal_AboutCar_Selector_Details details = waitTop(LeftMenu_Personal_AboutCar_Selector_Details.class);
        waitFor(() -> details.getListView().getAdapter() != null);
        // Four rows on the first page; reaching the end of the list then brings the two remaining
        // series, for 6.
        assertEquals(4, rows(details.getListView()));
        // The listener is taken from the shadow and called directly: first visible 0, 4 visible
        // out of 4 puts the list at its end, and the idle state asks for the next page.
        AbsListView.OnScrollListener scroll = shadowOf(details.getListView()).getOnScrollListener();
        scroll.onScroll(details.getListView(), 0, 4, 4);
        scroll.onScrollStateChanged(details.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(details.getListView()) == 6);
        clickRow(details.getListView(), "途观");
        waitTop(LeftMenu_Personal.class);
        waitFor(() -> view(R.id.aboutcar_brand) != null);
        // Brand and series are shown joined by a space.
        assertEquals("大众 途观", text(R.id.aboutcar_brand));
        type(R.id.aboutcar_plate, "京B54321");
        click(R.id.aboutcar_save);
        waitToast("保存成功");
        // The car save fills cid in the cache, which is waited for because it comes after the
        // toast.
        waitFor(() -> !cached("cid").isEmpty());

        // the profile is complete: the stop button now opens the bookable parks
        ui.onBackPressed();
        waitTop(HomeFragment.class);
        ui.findViewById(R.id.tostop).performClick();
        // With name and car set, the stop button opens the bookable parks instead of the profile.
        waitTop(BookListFragment.class);
        // the server keeps what was saved
        ui.onBackPressed();
        // The profile is opened again from the menu; the plate is waited for because the fields
        // fill from the server's reply.
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LeftMenu_Personal.class);
        waitFor(() -> view(R.id.aboutcar_plate) != null && text(R.id.aboutcar_plate).equals("京B54321"));
        assertEquals("大众 途观", text(R.id.aboutcar_brand));
        assertEquals("李雷", text(R.id.aboutme_realname));
        assertEquals("互联网", text(R.id.aboutme_job));
    }

    /** The series page of 大众 (6 series, 4 a page), from the car tab of a named account without a car. */
    LeftMenu_Personal_AboutCar_Selector_Details openSeries() throws Exception {
        // A named account with a null plate, so the stop button opens the car tab of the profile.
        loginPage(newUser("车系", null));
        ui.findViewById(R.id.tostop).performClick();
        waitTop(LeftMenu_Personal.class);
        waitFor(() -> ((ViewPager) view(R.id.base_pager)).getCurrentItem() == 1);
        click(R.id.aboutcar_brand_layout);
        ListView brands = waitTop(LeftMenu_Personal_AboutCar_Selector.class).getView().findViewById(R.id.country_lvcountry);
        waitFor(() -> brands.getAdapter() != null);
        clickRow(brands, "大众");
        LeftMenu_Personal_AboutCar_Selector_Details details = waitTop(LeftMenu_Personal_AboutCar_Selector_Details.class);
        // Returns once the first page of 4 rows is in.
        waitFor(() -> rows(details.getListView()) == 4);
        return details;
    }

    @Test
    public void seriesPageLostToTheNetworkKeepsTheRowsAndIsAskedAgain() throws Exception {
        ListView list = openSeries().getListView();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        offline(() -> { // the network is gone
            // The same end-of-list signal as in editTheProfile, sent while offline so the page-2
            // request fails.
            scroll.onScroll(list, 0, 4, 4);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitToast("网络链接失败");
        });
        // The failure keeps the list visible with its first page, not an empty or error view.
        assertTrue(list.isShown());
        assertEquals(4, rows(list));
        // back online: the end of the list asks for page 2 again
        scroll.onScroll(list, 0, 4, 4);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == 6);
    }

    @Test
    public void seriesRefreshAfterAFailedOneShowsTheList() throws Exception {
        LeftMenu_Personal_AboutCar_Selector_Details details = openSeries();
        ListView list = details.getListView();
        offline(() -> { // the network is gone
            // A pull of 400 on the refresh frame fails offline; the second pull, online, must show
            // the list again with its first 4 rows.
            swipe(details.getPtrFrame(), 400);
            waitToast("网络链接失败");
        });
        swipe(details.getPtrFrame(), 400); // back online
        waitFor(() -> list.isShown() && rows(list) == 4);
    }

    /**
     * The catalog letter of a freshly built row, or an empty string when the row hides it.
     */
    static String letter(ListView list, int position) {
        TextView catalog = list.getAdapter().getView(position, null, list).findViewById(R.id.catalog);
        return catalog.getVisibility() == View.VISIBLE ? catalog.getText().toString() : "";
    }

    @Test
    public void brandListLettersAndFilter() {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        login("13800000000", "123456");
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LeftMenu_Personal.class);
        // The car tab is opened by tapping its label text.
        findText(top().getView(), "我的车").performClick();
        waitFor(() -> view(R.id.aboutcar_brand_layout) != null && view(R.id.aboutcar_brand_layout).isShown());
        click(R.id.aboutcar_brand_layout);
        waitTop(LeftMenu_Personal_AboutCar_Selector.class);
        ListView brands = view(R.id.country_lvcountry);
        waitFor(() -> brands.getAdapter() != null);
        // the first brand of each letter shows the letter: 奥迪 A, 宝马 B, 本田 (B) none
        assertEquals("A", letter(brands, 0));
        assertEquals("B", letter(brands, 1));
        assertEquals("", letter(brands, 2));
        // the filter takes a pinyin start or a part of the name
        type(R.id.filter_edit, "ben");
        assertEquals(1, rows(brands));
        assertTrue(has(brands.getAdapter().getView(0, null, brands), "本田"));
        type(R.id.filter_edit, "田");
        assertEquals(2, rows(brands));
        type(R.id.filter_edit, "");
        assertEquals(7, rows(brands));
    }

    @Test
    public void logOutFromSettings() {
        clickMenu(R.id.iv_frgmt_leftmeu_photo);
        waitTop(LoginFragment.class);
        login("13800000000", "123456");
        waitTop(HomeFragment.class);
        waitFor(() -> !cached("cid").isEmpty());
        // The right button of the home page's header bar opens the settings page.
        waitTop(HomeFragment.class).getTitleHeaderBar().getRightViewContainer().performClick();
        waitTop(LeftMenu_Setting.class);
        click(R.id.exit);
        // The exit button asks in a MaterialDialog, and pressing its confirm button logs out.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        press(dialog, "确定");
        waitTop(HomeFragment.class);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // Each session key must be cleared to an empty string; the key is the assertion message,
        // so a failure names it.
        for (String key : new String[] {"usertoken", "uid", "headpic", "realname", "cid"}) {
            assertEquals(key, "", cached(key));
        }
        // The header falls back to the placeholder name, and a guarded menu item again leads to
        // the login page.
        assertEquals("新用户", headerName());
        clickMenu(R.id.mywallet);
        waitTop(LoginFragment.class);
    }
}
