/*
 * A full-width popup that shows one parking lot picked on the Baidu map: name, address, capacity,
 * spaces left, bookings, price and distance from a given location. The constructor inflates and
 * binds the views and installs the click listeners once. updateParkInfo then refills the views for
 * each lot and stores that lot, which the detail, navigation and booking listeners read when
 * tapped, so it must run before the popup is shown. Taps hand off to MainUI.openFragment for the
 * detail, login, personal-info or booking screens, and to the map fragment for navigation.
 */
package com.soltezo.ucheuxing.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.MapMarkInforBean;
import com.soltezo.ucheuxing.fragment.BookOrderFragment;
import com.soltezo.ucheuxing.fragment.Home_FindPark;
import com.soltezo.ucheuxing.fragment.Home_FindPark_ParkDetail;
import com.soltezo.ucheuxing.fragment.LeftMenu_Personal;
import com.soltezo.ucheuxing.fragment.LoginFragment;
import com.soltezo.ucheuxing.utils.Utils;
import com.soltezo.ucheuxinglibs.view.HFButton;

@SuppressWarnings("deprecation")
public class Home_FindPark_Map_Detail_Popup extends PopupWindow {

	private View contentView;
	MainUI mainUI;
	Home_FindPark homeFragment;
	MapMarkInforBean.Parks parks;
	private BaiduMap baiduMap;
	private View popLayout;
	private TextView nameView;
	private View detailLayout;
	private ImageView locationImage;
	private TextView addressView;
	private View priceLayout;
	private View priceNotHaveView;
	private TextView priceMoneyView;
	private TextView priceTimeView;
	private HFButton naviButton;
	private HFButton appointmentButton;
	private TextView spacesView;
	private TextView parkingSpaceView;
	private TextView distanceView;
	private ImageView arrowView;
	/**
	 * Placeholder shown wherever a count is missing.
	 */
	private final String emptyText="--";
	private LatLng location;
	private TextView bookView;


	public Home_FindPark_Map_Detail_Popup(MainUI context,Home_FindPark fragment, BaiduMap baiduMap) {
		this.mainUI = context;
		this.homeFragment = fragment;
		this.baiduMap = baiduMap;
		initPopup();
	}

	private void initPopup() {
		LayoutInflater inflater = (LayoutInflater) mainUI
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.findpark_content_parkdetails, null);
		// Measured with unspecified specs so the content has a measured size before the popup
		// first shows it.
		contentView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.dialog_animation);
		bindViews(contentView);
	}

	private void bindViews(View contentView) {
		popLayout = contentView.findViewById(R.id.pop_layout);
		nameView = (TextView) contentView.findViewById(R.id.findparkdetails_mylocation_name);
		detailLayout = contentView.findViewById(R.id.findparkdetails_mylocation_detail);
		locationImage = (ImageView) contentView.findViewById(R.id.findparkdetails_mylocation_image);
		addressView = (TextView) contentView.findViewById(R.id.findparkdetails_mylocation_address);
		parkingSpaceView = (TextView) contentView.findViewById(R.id.findparkdetails_parking_space);
		spacesView = (TextView) contentView.findViewById(R.id.findparkdetails_mylocation_spaces);
		priceLayout = contentView.findViewById(R.id.findparkdetails_mylocation_price);
		priceNotHaveView = contentView.findViewById(R.id.findparkdetails_mylocation_price_not_have);
		priceMoneyView = (TextView) contentView.findViewById(R.id.findparkdetails_mylocation_price_money);
		priceTimeView = (TextView) contentView.findViewById(R.id.findparkdetails_mylocation_price_time);
		naviButton = (HFButton) contentView.findViewById(R.id.findparkdetails_mylocation_navi);
		arrowView = (ImageView) contentView.findViewById(R.id.findparkdetails_mylocation_arrow);
		distanceView = (TextView) contentView.findViewById(R.id.findparkdetails_mylocation_distance);
		appointmentButton = (HFButton) contentView.findViewById(R.id.findparkdetails_mylocation_appointment);
		bookView = (TextView) contentView.findViewById(R.id.findparkdetails_mylocation_book);
		bindListeners();
	}

	private void bindListeners() {
		detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (parks != null) {
					// Only lots not flagged by isSerach open the detail screen, and logged-out
					// users are sent to login instead.
					if (!parks.isSerach()){
						//停车场订单
						if (Utils.isLoggedIn(mainUI)){
							mainUI.openFragment(Home_FindPark_ParkDetail.class, parks);
						}else {
							mainUI.openFragment(LoginFragment.class,null);
						}
					}
				}
			}
		});
		
		naviButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击导航按钮操作
				if (parks.getLoc().getLng()!=0&&parks.getLoc().getLat()!=0){
					homeFragment.navigateTo(parks.getLoc().getLng(),parks.getLoc().getLat());
				}
			}
		});
		
		appointmentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击预约按钮操作
				if (Utils.isLoggedIn(mainUI)){
					if (Utils.hasUserInfo(mainUI)){
						if (!Utils.hasCarInfo(mainUI)){//未进行真实验证
							mainUI.openFragment(LeftMenu_Personal.class,1);
							return;
						}
						mainUI.openFragment(BookOrderFragment.class,parks.getPlid());
					}else { //未进行实名验证
						mainUI.openFragment(LeftMenu_Personal.class,0);
					}
				}else {
					//未进行登录，跳Login
					mainUI.openFragment(LoginFragment.class,null);
				}
			}
		});
	}


	public void updateParkInfo(MapMarkInforBean.Parks parks, LatLng location) {
		this.parks = parks;
		this.location = location;
		// Cooperative lots get the detail arrow, a clickable detail row and an enabled green
		// booking button; other lots get a grey, disabled button and no detail tap.
		if (parks.isCoop()) {//共享停车场为可预约，有详情
			arrowView.setVisibility(View.VISIBLE);
			detailLayout.setClickable(true);
			appointmentButton.setBackgroundColor(mainUI.getResources().getColor(R.color.green));
			appointmentButton.setEnabled(true);
		} else {
			arrowView.setVisibility(View.INVISIBLE);
			detailLayout.setClickable(false);
			appointmentButton.setBackgroundColor(mainUI.getResources().getColor(R.color.grey));
			appointmentButton.setEnabled(false);
		}
		
		// An empty address hides the view; the next park with an address shows it again.
		if (parks.getAddr() == null || parks.getAddr().equals("")) {
			addressView.setVisibility(View.INVISIBLE);
		} else {
			addressView.setVisibility(View.VISIBLE);
			addressView.setText(parks.getAddr());
		}
		//设置预约数量
		if (!parks.isBookSpt() && TextUtils.isEmpty(parks.getCnum())) {
			bookView.setText(emptyText);
		} else {
			bookView.setText(String.valueOf(parks.getCnum()));
		}
		nameView.setText(parks.getPlname());
		if (TextUtils.isEmpty(parks.getAllnum())) {
			parkingSpaceView.setText(emptyText);
		} else {
			parkingSpaceView.setText(parks.getAllnum());
		}
		
		// The lot's coordinates are rebuilt as (lat, lng) for LatLng, and the distance in metres
		// is truncated to an int.
		int distance = calcDistance(new LatLng(parks.getLoc().getLat(),
				parks.getLoc().getLng()), location);
		if (distance == -1) {
			distanceView.setVisibility(View.INVISIBLE);
		} else if (distance>1000){
			distanceView.setVisibility(View.VISIBLE);
			distanceView.setText(String.valueOf(distance/1000)+"千米");
			locationImage.setVisibility(View.INVISIBLE);
		}else {
			distanceView.setVisibility(View.VISIBLE);
			distanceView.setText(String.valueOf(distance)+"米");
			locationImage.setVisibility(View.VISIBLE);
		}
		// The computed distance is written back onto the lot object, so later readers of it see
		// the same value.
		parks.setDistance(distance);
		
		String emptynum = parks.getEmptynum();//实时剩余停车位
		// A missing live count shows "--" in grey; a present one uses the normal font color.
		if (TextUtils.isEmpty(emptynum)) {
			spacesView.setText(emptyText);
			spacesView.setTextColor(mainUI.getResources().getColor(R.color.findpark_parkdetails_mylocation_font_grey));
		} else {
			spacesView.setText(emptynum);
			spacesView.setTextColor(mainUI.getResources().getColor(R.color.findpark_parkdetails_mylocation_font));
		}
		
		if (TextUtils.isEmpty(parks.getPrice())) {
			priceLayout.setVisibility(View.GONE);
			priceNotHaveView.setVisibility(View.VISIBLE);
		} else {
			priceLayout.setVisibility(View.VISIBLE);
			priceNotHaveView.setVisibility(View.GONE);
			// The price holds two fields joined by '#': the part before goes to the money view and
			// the part after to the time view, e.g. "a#b".
			String[] price = parks.getPrice().split("#");
			priceMoneyView.setText(price[0]);
			priceTimeView.setText(price[1]);
		}
	}

	private int calcDistance(LatLng start, LatLng end) {
		// Straight-line distance from DistanceUtil in metres, with the fraction dropped by the
		// cast.
		return (int) DistanceUtil.getDistance(start, end);
	}
}
