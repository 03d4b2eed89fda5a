/*
 * Runs the app's home screen inside a host activity that also supplies the shared sliding menu and
 * opens other pages. A location callback passes the current city to a request that fills in the
 * weather icon, temperature and driving-restriction panel, while a separate request fills the ad
 * banner. Pull-to-refresh repeats both requests, and the location answer is what ends the refresh.
 * The three action buttons lead to login, profile, booking or payment pages. Payment chains an
 * order check into a pay-info request. QR results come back through onBackWithData and are sent to
 * the scan endpoints, then a delayed message opens the matching page.
 */
package com.soltezo.ucheuxing.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.ADBean;
import com.soltezo.ucheuxing.bean.CheckOrderBean;
import com.soltezo.ucheuxing.bean.MainInfoBean;
import com.soltezo.ucheuxing.bean.PayInfoBean;
import com.soltezo.ucheuxing.bean.ScanCodeStopBean;
import com.soltezo.ucheuxing.utils.Constants;
import com.soltezo.ucheuxing.utils.LocationgClientUtile;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxing.utils.NetUtils.OnMyRequest;
import com.soltezo.ucheuxing.utils.SliderBannerController;
import com.soltezo.ucheuxing.utils.Utils;
import com.soltezo.ucheuxinglibs.dialog.LoadingDialog;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.HFButton;
import com.umeng.analytics.MobclickAgent;
import com.zxing.decode.CaptureFragment;

import in.srain.cube.mints.base.TitleBaseFragmentWhite;
import in.srain.cube.mints.base.TitleHeaderBarWhite;
import in.srain.cube.request.FailData;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.banner.SliderBanner;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * Home fragment with a white title bar that handles the three action buttons itself through
 * onClick.
 */
public class HomeFragment extends TitleBaseFragmentWhite implements
		OnClickListener {

	// 停车缴费
	private HFButton findParkButton;
	private HFButton payFeeButton;
	private HFButton toStopButton;

	// 天气
	private ImageView weatherIcon;
	TextView weatherLocation;
	private TextView weatherTemperature;

	// 限行
	private TextView controlFirst;
	private TextView controlSecond;

	// 不限行
	private View notHaveControlView;
	private TextView notHaveControlText;

	// 限行
	private View haveControlView;

	// 侧拉菜单
	MainUI mainUI;
	SlidingMenu slidingMenu;
	private LocationClient locationClient;
	private LocationgClientUtile locationUtil;
	ImageView menuImage;

	PtrClassicFrameLayout refreshLayout;
	SliderBannerController sliderBannerController;

	// 滚动广告条
	private SliderBanner sliderBanner;
	private LoadingDialog loadingDialog;
	private TextView trafficControlText;
	/**
	 * Set from the open order found by the order check and copied onto the pay-info answer before
	 * the pay page opens, because that answer does not carry it.
	 */
	String orderId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be MainUI; every navigation, request context and the sliding menu
		// come from it.
		mainUI = ((MainUI) getActivity());
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setHeaderTitle("优车优行");

		TitleHeaderBarWhite titleBar = getTitleHeaderBar();
		ImageView imageView = new ImageView(getActivity());
		imageView.setImageResource(R.drawable.setting_icon);
		titleBar.setCustomizedRightView(imageView);
		getTitleHeaderBar().setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Utils.isLoggedIn(getActivity())) {
					mainUI.openFragment(LeftMenu_Setting.class, null);
				} else {
					mainUI.openFragment(LoginFragment.class, null);
				}
			}
		});
		initMenuButton();
		View contentView = inflater.inflate(
				R.layout.fragment_classic_header_with_viewgroup, container,
				false);
		refreshLayout = (PtrClassicFrameLayout) contentView
				.findViewById(R.id.fragment_rotate_header_with_view_group_frame);

		// Order matters: startLocation needs locationUtil, restartLocation needs the client that
		// startLocation creates, and the location callback writes to weatherLocation, so bindViews
		// must run before restartLocation starts the client.
		locationUtil = new LocationgClientUtile(mainUI);
		startLocation();
		initRefreshHeader(refreshLayout);

		// Must come before initSlidingMenu and bindButtonListeners, which use sliderBanner and the
		// three buttons that this call looks up.
		bindViews(refreshLayout);

		// 侧拉菜单
		initSlidingMenu();
		// 绑定按钮点击事件
		bindButtonListeners();

		restartLocation();

		requestAds();

		return contentView;
	}

	// 按城市请求天气和限行信息，城市为空时只结束刷新
	private void requestMainInfo(final boolean isRefresh, String city) {

		// With no city there is nothing to ask for, so only the pull-to-refresh spinner is closed;
		// the weather panel keeps what it showed before.
		if (TextUtils.isEmpty(city)) {
			if (refreshLayout != null) {
				refreshLayout.refreshComplete();
			}
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("city", city);
			final NetUtils utils = new NetUtils(mainUI, "Main.info",
					params, MainInfoBean.class);
			// Refresh calls come from the location callback and rely on the pull header as
			// progress, so the request's own loading dialog is turned off.
			if (isRefresh) {
				utils.disableLoading();
			}
			utils.setOnMyRequest(new OnMyRequest<MainInfoBean>() {
				@Override
				public void onSuccess(MainInfoBean bean) {

					if (isRefresh) {
						refreshLayout.refreshComplete();
					}
					if (bean != null) {
						// The server time is stored on the bean so showWeatherIcon can pick day or
						// night from the server clock rather than the phone clock.
						bean.setTime(utils.getServerTime());
						showMainInfo(bean);
					}
				}

				@Override
				public void onError(String code, int errorId, String message) {
					if (refreshLayout != null) {
						refreshLayout.refreshComplete();
					}
				}

				@Override
				public void onFailure(FailData failData) {
					if (refreshLayout != null) {
						refreshLayout.refreshComplete();
					}
				}
			});
			utils.request();
		}
	}

	// 绑定按钮点击事件
	private void bindButtonListeners() {
		findParkButton.setOnClickListener(this);
		payFeeButton.setOnClickListener(this);
		toStopButton.setOnClickListener(this);
	}

	private void bindViews(PtrClassicFrameLayout refreshLayout) {

		findParkButton = (HFButton) refreshLayout.findViewById(R.id.findpark);
		payFeeButton = (HFButton) refreshLayout.findViewById(R.id.payfee);
		toStopButton = (HFButton) refreshLayout.findViewById(R.id.tostop);

		weatherIcon = (ImageView) refreshLayout
				.findViewById(R.id.weather_condition);
		weatherLocation = (TextView) refreshLayout
				.findViewById(R.id.weather_location);
		weatherTemperature = (TextView) refreshLayout
				.findViewById(R.id.weather_temperature);

		controlFirst = (TextView) refreshLayout.findViewById(R.id.control_first);
		controlSecond = (TextView) refreshLayout
				.findViewById(R.id.control_second);
		notHaveControlView = refreshLayout
				.findViewById(R.id.not_have_control);
		haveControlView = refreshLayout.findViewById(R.id.have_control);
		notHaveControlText = (TextView) refreshLayout
				.findViewById(R.id.not_have_control_tv);

		sliderBanner = (SliderBanner) refreshLayout
				.findViewById(R.id.home_slider_banner);
		// The banner spans the full screen width with the fixed height from
		// SliderBannerController.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LocalDisplay.SCREEN_WIDTH_PIXELS, SliderBannerController.bannerHeight);
		sliderBanner.setLayoutParams(layoutParams);
		sliderBannerController = new SliderBannerController(mainUI, sliderBanner);

		// Horizontal drags, such as swiping the banner, do not start a pull-to-refresh.
		refreshLayout.disableWhenHorizontalMove(true);

		trafficControlText = (TextView) refreshLayout
				.findViewById(R.id.trafficcontrol);
		weatherLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The location label opens the stop-mode QR scanner only after developer mode has
				// been switched on.
				if (CacheUtils.getBoolean(mainUI, "developer", false)) {
					mainUI.openFragment(CaptureFragment.class, "qr_stop");
				}
			}
		});

		trafficControlText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first branch opens the developer page. The other branch counts taps toward
				// switching developer mode on.
				if (CacheUtils.getBoolean(mainUI, "developer", false)) {
					mainUI.openFragment(DeveloperFragment.class, null);
				} else {
					countDeveloperTap();
				}
			}
		});
	}

	/**
	 * Counting only happens while this is true; lastTapTime is the start of the current two-second
	 * window and tapCount is the number of taps inside it.
	 */
	private boolean tapCountingEnabled = false;
	private long lastTapTime = 0;
	private int tapCount = 0;

	/**
	 * A tap more than 2000 ms after lastTapTime starts a new window with a count of 0. Later taps
	 * only increment the count and do not move the window. So a first tap at t=0 followed by five
	 * taps before t=2000 ms brings tapCount to 5 and stores the developer flag.
	 */
	final void countDeveloperTap() {
		if (tapCountingEnabled) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastTapTime > 2000) {
				lastTapTime = currentTime;
				tapCount = 0;
			} else {
				++tapCount;
			}
			if (tapCount >= 5) {
				CacheUtils.setBoolean(mainUI, "developer", true);
			}
		}
	}

	/**
	 * Loads banner ads without a loading dialog. Errors and failures are ignored, so the banner
	 * keeps its current content.
	 */
	final void requestAds() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("utype", 1);
		NetUtils utils = new NetUtils(mainUI, "Main.focus", params,
				ADBean.class);
		utils.disableLoading();
		utils.setOnMyRequest(new OnMyRequest<ADBean>() {

			@Override
			public void onSuccess(ADBean bean) {
				// A null bean leaves the banner untouched, while a bean without banners passes
				// null to the controller.
				if (bean != null) {
					if (bean.getBanners() != null) {
						sliderBannerController.setBanners(bean.getBanners());
					} else {
						sliderBannerController.setBanners(null);
					}
				}
			}

			@Override
			public void onError(String code, int errorId, String message) {
			}

			@Override
			public void onFailure(FailData failData) {
			}
		});
		utils.request();
	}

	/**
	 * 显示天气部分的内容。
	 * 
	 * @param bean
	 */
	private void showMainInfo(MainInfoBean bean) {
		showWeatherIcon(bean);
		weatherLocation.setText(bean.getCity());
		weatherTemperature.setText(bean.getTemp());
		String limits = bean.getLimits();
		if (limits == null || limits.equals("不限行")) {
			haveControlView.setVisibility(View.GONE);
			notHaveControlView.setVisibility(View.VISIBLE);
			// With null limits the text is set to null, so the label is empty while the
			// no-restriction panel still shows.
			notHaveControlText.setText(limits);

		} else {
			// Any limits value other than none or "不限行" is read as two entries joined by "#",
			// for example "3#8" shows "3" and "8".
			haveControlView.setVisibility(View.VISIBLE);
			notHaveControlView.setVisibility(View.GONE);
			String[] strings = bean.getLimits().split("#");
			controlFirst.setText(strings[0]);
			controlSecond.setText(strings[1]);
		}

	}

	/**
	 * Called from createView and from every pull-to-refresh; a client that is already running is
	 * stopped and started again rather than started twice.
	 */
	final void restartLocation() {
		if (locationClient.isStarted()) {
			locationClient.stop();
			locationClient.start();
		} else {
			locationClient.start();
		}
	}

	private void startLocation() {
		// For each location result, a city such as "X市" has "市" removed and is trimmed before the
		// request. A missing location or empty city sends null, which only ends the refresh.
		locationClient = locationUtil.getLocationClient(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation != null) {
					String city = bdLocation.getCity();
					if (!TextUtils.isEmpty(city)) {
						city = city.replace("市", "");
						weatherLocation.setText(city);
						requestMainInfo(true, city.trim());
					} else {
						requestMainInfo(true, null);
					}
				} else {
					requestMainInfo(true, null);
				}
			}
		});
	}

	/**
	 * 显示天气图标
	 * 
	 * @param bean
	 */
	private void showWeatherIcon(MainInfoBean bean) {
		// The hour comes from the server time stored in onSuccess. Hours 20 to 23 use the night
		// list and hours 0 to 19 use the day list, so 21 shows the night icon and 7 shows the day
		// icon.
		int hour = Integer.valueOf(MyUtil.getHour(bean.getTime()));
		if (hour >= 20) {
			if (TextUtils.isEmpty(bean.getNi())) {
				weatherIcon.setVisibility(View.GONE);
			} else {
				weatherIcon.setImageResource(R.drawable.weather_icon_list_night);
				// The night code from the server picks the level inside the level-list drawable.
				// An empty code hides the icon until a later answer carries a code again.
				weatherIcon.setImageLevel(Integer.valueOf(bean.getNi()));
				weatherIcon.setVisibility(View.VISIBLE);
			}
		} else {
			if (TextUtils.isEmpty(bean.getDi())) {
				weatherIcon.setVisibility(View.GONE);
			} else {
				weatherIcon.setImageResource(R.drawable.weather_icon_list_day);
				// The day code chooses the level in the day level-list, just as the night code
				// does above.
				weatherIcon.setImageLevel(Integer.valueOf(bean.getDi()));
				weatherIcon.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 侧拉菜单相关
	 */

	private void initMenuButton() {
		// The left title-bar image doubles as the menu icon; initSlidingMenu swaps its drawable as
		// the menu opens and closes.
		menuImage = mTitleHeaderBar.getLeftImageView();
		menuImage.setImageResource(R.drawable.titile_bar_menu);
	}

	// 初始化侧拉菜单
	private void initSlidingMenu() {
		// The sliding menu belongs to the activity and is shared with other pages, which is why
		// onLeave, onBack and onBackWithData switch its touch mode.
		slidingMenu = mainUI.getSlidingMenu();
		getTitleHeaderBar().setLeftOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});
		slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
			@Override
			public void onClose() {
				menuImage.setImageResource(R.drawable.titile_bar_menu);
			}
		});
		slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				menuImage.setImageResource(R.drawable.titile_bar_back);
			}
		});
		// Swipes on the banner scroll the banner instead of pulling the menu open.
		slidingMenu.addIgnoredView(sliderBanner);
	}

	/* 刷新相关 */

	// 刷新头
	private void initRefreshHeader(PtrClassicFrameLayout frame) {
		final StoreHouseHeader header = new StoreHouseHeader(mainUI);
		header.setPadding(0, LocalDisplay.dp2px(15f), 0, 0);
		// The header starts with the first app name; onUIReset moves through the others.
		header.initWithString(Constants.appNames[0]);
		frame.addPtrUIHandler(new PtrUIHandler() {

			@Override
			public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
					PtrIndicator ptrIndicator) {
			}

			private int pullCount = 0;

			// 每次下拉时轮换显示的文字
			@Override
			public void onUIReset(PtrFrameLayout frame) {
				// Each reset after a pull shows the next name, wrapping around. With three names,
				// resets show index 1, then 2, then 0.
				pullCount++;
				String str = Constants.appNames[pullCount % Constants.appNames.length];
				header.initWithString(str);
			}

			@Override
			public void onUIRefreshPrepare(PtrFrameLayout frame) {

			}

			@Override
			public void onUIRefreshBegin(PtrFrameLayout frame) {

			}

			@Override
			public void onUIRefreshComplete(PtrFrameLayout frame) {

			}
		});
		frame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Restarting location leads to the location callback, which calls requestMainInfo
				// with isRefresh true; that call ends the refresh on success, error, failure or a
				// missing city.
				requestAds();
				restartLocation();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Refresh is allowed whatever the content's scroll position.
				return true;
			}
		});
		// The header's last-update time is kept under this fragment as the key.
		frame.setLastUpdateTimeRelateObject(this);
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
		// Drag resistance 1.7, refresh triggered at 1.2 header heights, 200 ms to spring back and
		// 1000 ms to close the header. Refresh starts on release, not mid-pull, and the header
		// stays visible while the refresh runs.
		frame.setResistance(1.7f);
		frame.setRatioOfHeaderHeightToRefresh(1.2f);
		frame.setDurationToClose(200);
		frame.setDurationToCloseHeader(1000);
		frame.setPullToRefresh(false);
		frame.setKeepHeaderWhenRefresh(true);
	}

	// 点击事件处理方法
	@Override
	public void onClick(View v) {

		// All three buttons and the settings icon are disabled before any page opens, so a double
		// tap cannot open two pages. They are enabled again by onBackWithData(), by onBack() when this fragment is
		// on top, or by dismissLoading().
		setButtonsEnabled(false);
		// The branches below that only open a page leave the buttons disabled until the user comes
		// back to this fragment.
		switch (v.getId()) {

		case R.id.findpark:
			mainUI.openFragment(Home_FindPark.class, null);
			break;

		case R.id.payfee:
			if (Utils.isLoggedIn(getActivity())) {
				// Payment needs login, user info and car info in that order; a missing profile
				// part opens the personal page with 0 for user info or 1 for car info.
				if (!Utils.hasUserInfo(mainUI)) {
					mainUI.openFragment(LeftMenu_Personal.class, 0);
				} else if (!Utils.hasCarInfo(mainUI)) {
					mainUI.openFragment(LeftMenu_Personal.class, 1);
				} else {
					// A new dialog is made on each tap; dismissLoading closes it and enables the
					// buttons again only if it is still showing.
					loadingDialog = new LoadingDialog(mainUI);
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("uid",
							CacheUtils.getString(mainUI, "uid",
									""));
					params.put("usertoken",
							CacheUtils.getString(mainUI, "usertoken", ""));
					params.put("otype", 1);
					// Final because the same instance is reused for the follow-up pay-info request
					// from inside its own callback.
					final NetUtils utils = new NetUtils(mainUI,
							"Order.check", params, CheckOrderBean.class);
					utils.disableLoading();
					utils.setOnMyRequest(new OnMyRequest<CheckOrderBean>() {
						@Override
						public void onSuccess(CheckOrderBean obj) {
							if (obj == null) {
								dismissLoading();
							} else {
								// An open order leads straight to its pay info. With no order the
								// pay-mode scanner opens instead, and its result comes back
								// through onBackWithData as "qr_pay".
								if (obj.getOrder() != null) {
									orderId = obj.getOrder().getOid();
									Map<String, Object> params = new HashMap<String, Object>();
									params.put("uid",
											CacheUtils.getString(mainUI,
													"uid", ""));
									params.put("usertoken",
											CacheUtils.getString(mainUI,
													"usertoken", ""));
									params.put("oid", obj
											.getOrder().getOid());
									params.put("puid", obj
											.getOrder().getPuid());
									params.put("plid", obj
											.getOrder().getPlid());
									// The same NetUtils is given a new listener and a new method,
									// parameters and bean class for Order.payinfo, so the check
									// listener is replaced before the second request is sent.
									utils.disableLoading();
									utils.setOnMyRequest(new OnMyRequest<PayInfoBean>() {
										@Override
										public void onSuccess(PayInfoBean obj) {
											dismissLoading();
											if (obj != null) {
												obj.setOid(orderId);
												mainUI.openFragment(PayFrament.class, obj);
											}
										}

										@Override
										public void onError(String code,
												int errorId, String message) {
											dismissLoading();
										}

										@Override
										public void onFailure(FailData failData) {
											dismissLoading();
										}
									});
									utils.request("Order.payinfo",
											params, PayInfoBean.class);
								} else {
									dismissLoading();
									mainUI.openFragment(CaptureFragment.class,
											"qr_pay");
								}

							}

						}

						@Override
						public void onError(String code, int errorId, String message) {
							dismissLoading();
						}

						@Override
						public void onFailure(FailData failData) {
							dismissLoading();
						}
					});
					utils.request();
				}
			} else {
				mainUI.openFragment(LoginFragment.class, null);
			}
			break;

		case R.id.tostop:
			if (Utils.isLoggedIn(getActivity())) {
				if (!Utils.hasUserInfo(mainUI)) {
					mainUI.openFragment(LeftMenu_Personal.class, 0);
				} else if (!Utils.hasCarInfo(mainUI)) {
					mainUI.openFragment(LeftMenu_Personal.class, 1);
				} else {
					// Booking uses the same login and profile gates as payment but opens its list
					// page without a request.
					mainUI.openFragment(BookListFragment.class, null);
				}
			} else {
				mainUI.openFragment(LoginFragment.class, null);
			}

			break;
		}
	}

	@Override
	public void onBackWithData(Object data) {
		super.onBackWithData(data);
		setButtonsEnabled(true);
		// Coming back from any page puts back the menu swipe that onLeave removed and enables the
		// buttons again.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		if (data != null) {
			Bundle bundle = (Bundle) data;
			// The scanner returns a type and the text under "qr_result". Scan types are sent with
			// type 1 for stop and 2 for pay, and typed input goes to handleScanInput with the same
			// numbers.
			String type = bundle.getString("qr_type");

			if (bundle != null) {
				if ("qr_stop".equals(type)) {
					handleScanResult(1, bundle);
				} else if ("qr_pay".equals(type)) {
					handleScanResult(2, bundle);
				} else if ("qr_pay_input".equals(type)) {
					handleScanInput(2, bundle);
				} else if ("qr_stop_input".equals(type)) {
					handleScanInput(1, bundle);
				}
			}
		}
	}

	/**
	 * Runs on the thread that created the fragment. what carries the scan type: 1 opens parking
	 * confirmation with a ScanCodeStopBean, 2 opens payment with a PayInfoBean.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				final ScanCodeStopBean obj = (ScanCodeStopBean) msg.obj;
				mainUI.openFragment(ParkingConfirmationFrament.class,
						obj);
				break;
			case 2:
				final PayInfoBean payObj = (PayInfoBean) msg.obj;
				LogUtils.debug(payObj.toString());
				mainUI.openFragment(PayFrament.class, payObj);
			}
		}
	};

	/**
	 * Also used as the place where payment failures give back the buttons that onClick disabled.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			setButtonsEnabled(true);
		}
	}

	/**
	 * Sends the scanned text as uid_plid to ScanCode.scan. The type picks both the answer class
	 * and the handler message, and each answer opens its page 500 ms after arriving.
	 */
	private void handleScanResult(final int type, Bundle result) {
		String resultStr = result.getString("qr_result");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid_plid", resultStr);
		params.put("uid", CacheUtils.getString(mainUI,
				"uid", ""));
		params.put("usertoken", CacheUtils.getString(mainUI,
				"usertoken", ""));
		params.put("type", type);
		NetUtils utils;
		switch (type) {
		case 1:
			utils = new NetUtils(mainUI, "ScanCode.scan",
					params, ScanCodeStopBean.class);
			utils.setOnMyRequest(new OnMyRequest<ScanCodeStopBean>() {
				@Override
				public void onSuccess(ScanCodeStopBean obj) {
					if (obj != null) {
						Message message = new Message();
						message.obj = obj;
						message.what = type;
						handler.sendMessageDelayed(message, 500);
					}
				}

				@Override
				public void onError(String code, int errorId, String message) {
					// For -202 the server's own message is shown; for -100 a fixed text is shown.
					// Other errors and network failures show nothing.
					if (errorId == -202) {
						ToastUtils.showShort(mainUI, message);
					}
					if (errorId == -100){
						ToastUtils.showShort(mainUI, "二维码不正确");
					}
				}

				@Override
				public void onFailure(FailData failData) {

				}
			});
			utils.request();
			break;
		case 2:
			utils = new NetUtils(mainUI, "ScanCode.scan",
					params, PayInfoBean.class);
			utils.setOnMyRequest(new OnMyRequest<PayInfoBean>() {
				@Override
				public void onSuccess(PayInfoBean obj) {
					if (obj != null) {
						Message message = new Message();
						message.obj = obj;
						message.what = type;
						handler.sendMessageDelayed(message, 500);
					}
				}

				@Override
				public void onError(String code, int errorId, String message) {
					if (errorId == -202) {
						ToastUtils.showShort(mainUI, message);
					}
					if (errorId == -100){
						ToastUtils.showShort(mainUI, "二维码不正确");
					}
				}

				@Override
				public void onFailure(FailData failData) {
				}
			});
			utils.request();
			break;
		}

	}

	/**
	 * Works like handleScanResult for code typed by hand. The text goes out as puid to
	 * ScanCode.input and a successful answer is posted to the handler the same way.
	 */
	private void handleScanInput(final int type, Bundle result) {
		String resultStr = result.getString("qr_result");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("puid", resultStr);
		params.put("usertoken", CacheUtils.getString(mainUI,
				"usertoken", ""));
		params.put("uid", CacheUtils.getString(mainUI,
				"uid", ""));
		params.put("type", type);
		NetUtils utils;
		switch (type) {
		case 1:
			utils = new NetUtils(mainUI, "ScanCode.input",
					params, ScanCodeStopBean.class);
			utils.setOnMyRequest(new OnMyRequest<ScanCodeStopBean>() {
				@Override
				public void onSuccess(ScanCodeStopBean obj) {
					if (obj != null) {
						Message message = new Message();
						message.obj = obj;
						message.what = type;
						handler.sendMessageDelayed(message, 500);
					} else {
						// Only the stop path tells the user when the answer is empty; the pay path
						// below stays silent.
						ToastUtils.showShort(mainUI, "未获取到该二维码信息");
					}
				}

				@Override
				public void onError(String code, int errorId, String message) {
					if (errorId == -202) {
						ToastUtils.showShort(mainUI, message);
					}
					// In the stop path, -204 also shows the server message.
					if (errorId == -204) {ToastUtils.showShort(mainUI, message);}
					if (errorId == -100){
						ToastUtils.showShort(mainUI, "二维码不正确");
					}
				}

				@Override
				public void onFailure(FailData failData) {
				}
			});
			utils.request();
			break;
		case 2:
			utils = new NetUtils(mainUI, "ScanCode.input",
					params, PayInfoBean.class);
			utils.setOnMyRequest(new OnMyRequest<PayInfoBean>() {
				@Override
				public void onSuccess(PayInfoBean obj) {
					if (obj != null) {
						Message message = new Message();
						message.obj = obj;
						message.what = type;
						handler.sendMessageDelayed(message, 500);
					}
				}

				@Override
				public void onError(String code, int errorId, String message) {
					if (errorId == -202) {
						ToastUtils.showShort(mainUI, message);
					}if (errorId == -100){
						ToastUtils.showShort(mainUI, "二维码不正确");
					}
				}

				@Override
				public void onFailure(FailData failData) {
				}
			});
			utils.request();
			break;
		}
	}

	@Override
	public void onBack() {
		super.onBack();
		mainUI.hideKeyboardForCurrentFocus();
		// The buttons and the menu swipe come back only when this fragment is again the top page,
		// not when back is pressed from a page above it.
		if (mainUI.isTopFragment(this)) {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			setButtonsEnabled(true);
		}
	}

	private void setButtonsEnabled(boolean state) {
		if (state) {
			// Enabling puts back the same settings action that createView installs: open settings
			// when logged in, otherwise login. Disabling removes it.
			getTitleHeaderBar().setRightOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Utils.isLoggedIn(getActivity())) {
						mainUI.openFragment(LeftMenu_Setting.class, null);
					} else {
						mainUI.openFragment(LoginFragment.class, null);
					}
				}
			});
		} else {
			getTitleHeaderBar().setRightOnClickListener(null);
		}
		// setClickable only blocks taps; the buttons keep their enabled look.
		findParkButton.setClickable(state);
		payFeeButton.setClickable(state);
		toStopButton.setClickable(state);
	}

	@Override
	public void onLeave() {
		super.onLeave();
		// 加锁，禁止在别的页面右侧打开设置页
		getTitleHeaderBar().setRightOnClickListener(null);
		// While another page covers this one, the sliding menu takes no swipe; onBackWithData() and
		// onBack() put back the full-screen swipe.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment_Screen"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		// Location updates stop while the screen is paused and start again only through
		// restartLocation, meaning the next createView or pull-to-refresh.
		locationClient.stop();
		MobclickAgent.onPageEnd("HomeFragment_Screen");
	}

}
