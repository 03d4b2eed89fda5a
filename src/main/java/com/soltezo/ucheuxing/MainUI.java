/*
 * Hosts the app's fragment stack beneath a left sliding menu. onCreate registers a receiver for
 * update-exit and push broadcasts, sets up an image loader for the avatar, builds the menu, pushes
 * HomeFragment as the first page, inflates the QR view and starts UpdateCheck. Menu taps push
 * fragments through pushFragmentToBackStack. Most of them first check Utils.isLoggedIn and open
 * LoginFragment instead when it is false, and every tap then toggles the menu. onResume reloads
 * the name and avatar from CacheUtils. The receiver registered in onCreate is unregistered in
 * onDestroy. Public helpers let fragments open or return to pages, test which one is on top and
 * reach the menu.
 */
package com.soltezo.ucheuxing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.soltezo.ucheuxing.fragment.HomeFragment;
import com.soltezo.ucheuxing.fragment.LeftMenuCurrentBookOrderFragment;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal;
import com.soltezo.ucheuxing.fragment.LeftMenu_Spitlot;
import com.soltezo.ucheuxing.fragment.LeftMenu_StopRecords;
import com.soltezo.ucheuxing.fragment.Leftmenu_MyBalance;
import com.soltezo.ucheuxing.fragment.Leftmenu_MyCoupons;
import com.soltezo.ucheuxing.fragment.LoginFragment;
import com.soltezo.ucheuxing.fragment.MessageFragment;
import com.soltezo.ucheuxing.fragment.ShareFragment;
import com.soltezo.ucheuxing.utils.UpdateCheck;
import com.soltezo.ucheuxing.utils.Utils;
import com.soltezo.ucheuxing.view.BaseItem;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.UpdateUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.mints.base.MintsBaseActivity;

/**
 * 主页面，继承自MintsBaseActivity
 */
public class MainUI extends MintsBaseActivity implements View.OnClickListener {

    /**
     * The inflated menu layout; every menu item is looked up inside it, so initSlidingMenu must
     * assign it before initMenuItems runs.
     */
    private View menuView;
    private SlidingMenu slidingMenu;  //侧滑菜单
    private CubeImageView avatarImage;  // 头像
    /**
     * Rebuilt by each createQrView call; public so other code can take the inflated view.
     */
    public View qrView = null;
    private TextView nameText;      //用户姓名
    /**
     * Shared with refreshUserProfile; the handler set in onCreate shows the driver drawable both
     * while loading and on failure.
     */
    private ImageLoader imageLoader;
    private UpdataBroadcast updateReceiver;//版本更新的广播
    /**
     * Kept as a field so the broadcast receiver and the message click can switch its badge.
     */
    private BaseItem messageItem; //推送消息提示
    private IWXAPI wxApi;  // 微信应用接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before any other setup, so the receiver exists from the start of the activity until
        // onDestroy unregisters it.
        registerUpdateReceiver(); // 注册版本更新广播
        // requestWindowFeature has to precede setContentView, otherwise the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawerlayout);
        //初始化页面图片
        imageLoader = ImageLoaderFactory.create(this);
        DefaultImageLoadHandler loadHandler = new DefaultImageLoadHandler(MainUI.this);
        loadHandler.setLoadingResources(R.drawable.driver);// 设置加载中显示的图片
        loadHandler.setImageRounded(true, 300.0F);
        loadHandler.setErrorResources(R.drawable.driver);// 设置加载失败显示的图片
        imageLoader.setImageLoadHandler(loadHandler);
        // Creates nameText and avatarImage, which refreshUserProfile uses in onResume; onCreate
        // always finishes before onResume, so they are never null there.
        initSlidingMenu(); // 初始化侧滑菜单布局
        // Needs the content view set first, since the fragment goes into R.id.drawer_content from
        // getFragmentContainerId.
        showHomeFragment(); // FrameLayout 页面切换,添加HomeFragment地图详情页
        createQrView(); // 创建二维码提示页
        new UpdateCheck(this); //检查是否是最新的版本
    }

    /**
     * 微信初始化
     */
    public void initWechat() {
        wxApi = WXAPIFactory.createWXAPI(this, "", true);
        wxApi.registerApp("");
    }

    public Context asContext() {
        return this;
    }

    /**
     * 打开一个页面, data 交给它的 onEnter
     */
    public void openFragment(Class<?> cls, Object data) {
        pushFragmentToBackStack(cls, data);
    }

    /**
     * 回到已打开的页面, data 交给它的 onBackWithData
     */
    public void backToFragment(Class<?> cls, Object data) {
        goToFragment(cls, data);
    }

    public void openActivity(Class<?> cls, Object data) {
        startActivity(new Intent(this, cls));
    }

    public boolean isTopFragment(Fragment fragment) {
        // Compares by identity against the base class's current fragment, so it is true only for
        // that exact instance, not another of the same class.
        return mCurrentFragment == fragment;
    }

    public void reloadAfterUpdate() {
        // Same step the receiver takes on UpdateUtils.EXIT_ACTION, so both update paths end the
        // same way.
        doReturnBack();  // 版本更新时调用
    }

    /**
     * 初始化侧滑菜单布局
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        // 设置滑动模式
        slidingMenu.setMode(SlidingMenu.LEFT);
        // 设置侧滑菜单的触摸模式
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // 设置侧滑菜单的阴影宽度。当设置了阴影的Drawable时，出现菜单时，阴影的宽度。
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        // 设置侧滑菜单的阴影图片。
        slidingMenu.setShadowDrawable(R.drawable.shadow_menu);
        // 设置侧滑菜单的开关动画的隐藏菜单的长度。
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置侧滑菜单的开关动画的渐入渐出值。所谓渐入渐出的意思是出现侧滑菜单时，除了侧滑菜单之外的布局的透明度。
        slidingMenu.setFadeDegree(0.35f);
        // 设置侧滑菜单依赖于Activity的作用域，此处是绑定于当前activity
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // 设置侧滑菜单的布局
        menuView = LayoutInflater.from(this).inflate(
                R.layout.fragment_leftmenu_client, null);
        // These views live in the menu layout, not the activity content, so they must be found
        // through menuView.
        avatarImage = (CubeImageView) menuView.findViewById(R.id.iv_frgmt_leftmeu_photo);
        nameText = (TextView) menuView.findViewById(R.id.tv_frgmt_leftmenu_name);
        slidingMenu.setMenu(menuView);
        // Reads menuView, so it must follow the inflate above.
        initMenuItems(); //侧滑菜单具体单项的初始化
    }

    /**
     * 侧滑菜单具体单项的初始化
     */
    private void initMenuItems() {
        menuView.findViewById(R.id.tv_frgmt_leftmenu_name);
        BaseItem stopRecord = (BaseItem) menuView.findViewById(R.id.stoprecords);
        BaseItem wallet = (BaseItem) menuView.findViewById(R.id.mywallet);
        BaseItem coupons = (BaseItem) menuView.findViewById(R.id.mycoupon);
        BaseItem bookorder = (BaseItem) menuView.findViewById(R.id.myBookorders);
        messageItem = (BaseItem) menuView.findViewById(R.id.message);
        View share = menuView.findViewById(R.id.share);
        View spitlot = menuView.findViewById(R.id.spitlot);
        View callme = menuView.findViewById(R.id.callme);
        // All nine views share this activity's onClick, which tells them apart by view id.
        stopRecord.setOnClickListener(this);
        wallet.setOnClickListener(this);
        coupons.setOnClickListener(this);
        bookorder.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        share.setOnClickListener(this);
        spitlot.setOnClickListener(this);
        callme.setOnClickListener(this);
        messageItem.setOnClickListener(this);
    }

    /**
     * 侧滑菜单按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Each gated case follows the same pattern: logged in opens the target fragment, otherwise
        // LoginFragment. Share and spitlot open without a check, and callme opens a confirmation
        // dialog. The toggle after the switch runs for every id, including default.
        switch (v.getId()) {
            case R.id.iv_frgmt_leftmeu_photo: // 个人信息
                if(Utils.isLoggedIn(asContext())){
                    pushFragmentToBackStack(LeftMenu_Personal.class, null);
                }else{
                    pushFragmentToBackStack(LoginFragment.class, null);
                }
                break;
            case R.id.myBookorders: // 当前预约订单
                if(Utils.isLoggedIn(asContext())){
                    pushFragmentToBackStack(LeftMenuCurrentBookOrderFragment.class, null);
                }else{
                    pushFragmentToBackStack(LoginFragment.class, null);
                }
                break;
            case R.id.stoprecords: // 停车记录
                if(Utils.isLoggedIn(asContext())){
                    pushFragmentToBackStack(LeftMenu_StopRecords.class, null);
                }else{
                    pushFragmentToBackStack(LoginFragment.class, null);
                }
                break;
            case R.id.mywallet: // 我的钱包
                if(Utils.isLoggedIn(asContext())){
                    pushFragmentToBackStack(Leftmenu_MyBalance.class, null);
                }
                else {
                    pushFragmentToBackStack(LoginFragment.class, null);
                }
                break;
            case R.id.mycoupon: // 我的优惠券
                if(Utils.isLoggedIn(asContext())){
                    pushFragmentToBackStack(Leftmenu_MyCoupons.class, null);
                }
                else {
                    pushFragmentToBackStack(LoginFragment.class, null);
                }
                break;
            case R.id.message: // 推送消息
                // The badge is cleared before the login check, so it disappears even when the user
                // is sent to LoginFragment instead.
                setMessageBadge(false);
                if(Utils.isLoggedIn(asContext())){
                    pushFragmentToBackStack(MessageFragment.class, null);
                }else{
                    pushFragmentToBackStack(LoginFragment.class, null);
                }
                break;
            case R.id.share: // 分享
                pushFragmentToBackStack(ShareFragment.class, null);
                break;
            case R.id.spitlot:
                pushFragmentToBackStack(LeftMenu_Spitlot.class, null);
                break;
            case R.id.callme: // 呼叫客服
                // The title and the tel: URI both read R.string.phonenumber, so the number shown
                // is the one dialed.
                new MaterialDialog.Builder(this)
                        .title(getResources().getString(R.string.phonenumber))
                        .content("确定要拨打客服电话？")
                        .positiveText("确认拨打")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("取消")
                        .negativeColorRes(R.color.negative_btn_color)
                        .callback(new MaterialDialog.ButtonCallback() {
                            // 确认拨打
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, which requires the CALL_PHONE permission.
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL,
                                        Uri.parse("tel:"
                                                + getResources().getString(R.string.phonenumber)));
                                startActivity(intent);
                            }

                            // 取消
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show().setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
        // Clicks come from items inside the open menu, so toggling here closes it after any
        // choice.
        slidingMenu.toggle(); // 关闭侧滑菜单
    }

    /**
     * 返回侧滑菜单
     */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * 创建二维码提示页
     */
    public void createQrView() {
        // Any earlier view is dropped and a fresh one inflated on each call.
        if (qrView != null) {
            qrView = null;
        }
        qrView = View.inflate(MainUI.this, R.layout.tostop_qrcode, null);
        // Setting even an empty listener makes the view clickable, so it absorbs taps instead of
        // passing them to views beneath it.
        qrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 设置推送消息
     */
    private void setMessageBadge(boolean show) {
        // Called both from the receiver (shown on push) and from the message click (hidden).
        messageItem.setBadgeVisible(show);
    }

    /**
     * 返回按钮事件
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open menu; only when the menu is closed does the base class handle
        // the key.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 添加HomeFragment
     */
    private void showHomeFragment() {
        pushFragmentToBackStack(HomeFragment.class, null);// FrameLayout 切换
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// 友盟
        // Reloading on every resume picks up name or avatar values saved to CacheUtils while
        // another screen was in front.
        refreshUserProfile();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserProfile() {
        // A missing key yields the "" default, which, like null, falls through to the placeholder
        // name and the driver drawable.
        String uName = CacheUtils.getString(asContext(), "realname", "");
        String iconUrl = CacheUtils.getString(asContext(), "headpic", "");
        if (uName != null && !uName.equals("")) {
            nameText.setText(uName);
        } else {
            nameText.setText("新用户");
        }
        if (iconUrl != null && !iconUrl.equals("")) {
            // Uses the loader whose handler was set up in onCreate with rounding and the driver
            // placeholder.
            avatarImage.loadImage(imageLoader, iconUrl);
        } else {
            avatarImage.setImageResource(R.drawable.driver);
        }
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// 友盟
    }

    /**
     * 重写父类方法决定需要替换内容的layout的id
     */
    @Override
    protected int getFragmentContainerId() {
        // Fragments opened through pushFragmentToBackStack(...) go into this container inside the drawer layout.
        return R.id.drawer_content; // 有侧滑菜单添加
    }

    /**
     * 注册版本更新广播
     */
    public void registerUpdateReceiver() {
        // 注册版本更新广播
        updateReceiver = new UpdataBroadcast();
        // For ordered broadcasts a higher priority receives earlier, so 1000 places this receiver
        // near the front.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction(UpdateUtils.EXIT_ACTION);
        intentFilter.addAction("com.tencent.android.tpush.action.PUSH_MESSAGE");
        // Unregistered in onDestroy.
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in registerUpdateReceiver; without it the receiver would
        // keep the destroyed activity referenced.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * 推送消息, 版本更新广播
     */
    public class UpdataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two registered actions are acted on. The push action only raises the badge,
            // which stays until the message item is tapped.
            if (intent.getAction().equals(UpdateUtils.EXIT_ACTION)) {
                doReturnBack();
            } else if (intent.getAction().equals("com.tencent.android.tpush.action.PUSH_MESSAGE")) {
                setMessageBadge(true);
            }
        }
    }
}
