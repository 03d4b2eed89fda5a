/*
 * Shows one parking lot picked on the map and handles the actions offered from it. onEnter stores
 * the map entry, then init builds the star list and requests the lot's details with the entry's
 * plid and the cached user token. On success the response is kept in parkInfo and showParkDetail
 * fills the header and the views. It takes distance and free spaces from the map entry and the
 * rest from the response. onClick dispatches the five clickable views to the price screen, the
 * comments screen, a dial intent, navigation and a login check, and resume and pause report page
 * start and end to the analytics agent.
 */
package com.soltezo.ucheuxing.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.MapMarkInforBean;
import com.soltezo.ucheuxing.bean.ParkInfoBean;
import com.soltezo.ucheuxing.utils.NaviUtils;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxing.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.HFButton;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.request.FailData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for one parking lot. The map entry passed in through onEnter must be set
 * before init runs, because the request reads its plid.
 */
public class Home_FindPark_ParkDetail extends MyTitleBaseFragment<MainUI> {

    // 车位状态图标
    @InjectView(R.id.iv_findpark_content_parkdetail_parkcondition)
    ImageView parkCondition;

    // 车场图片
    @InjectView(R.id.iv_findpark_content_parkdetail_parktype)
    CubeImageView parkTypeImg;

    // 查看停车场价格的 箭头
    @InjectView(R.id.iv_findpark_content_parkdetail_next)
    View next_price;

    // 查看停车场评论 箭头
    @InjectView(R.id.findpark_content_parkdetails_rankstars_next)
    View next_rankStar;

    // 致电
    @InjectView(R.id.iv_findpark_content_parkdetails_callme)
    ImageView callMe;

    // 停车场类型
    @InjectView(R.id.tv_findpark_content_parkdetail_parktype)
    TextView parkTypeTv;

    // 剩余车位
    @InjectView(R.id.tv_findpark_content_parkdetail_emptynumber)
    TextView emptyNumber;

    // 总泊位数
    @InjectView(R.id.tv_findpark_content_parkdetail_totalnumber)
    TextView totalNumber;

    //停车场地址
    @InjectView(R.id.tv_findpark_content_parkdetails_parkaddress)
    TextView parkAddress;

    //停车场价格
    @InjectView(R.id.tv_findpark_content_parkdetail_parkprice)
    TextView parkPrice;

    //停车场描述
    @InjectView(R.id.findpark_content_parkdetails_parkdesc)
    TextView parkDesc;

    // 停车场距离我 好远
    @InjectView(R.id.findpark_content_parkdetail_dis)
    TextView howDis;

    // 到这里去  去停车
    @InjectView(R.id.gotothere)
    HFButton goToThere;
    @InjectView(R.id.tostop)
    HFButton toStop;

    // 评价
    @InjectView(R.id.iv_findpark_content_parkdetails_rankstars_1)
    ImageView rank_1;
    @InjectView(R.id.iv_findpark_content_parkdetails_rankstars_2)
    ImageView rank_2;
    @InjectView(R.id.iv_findpark_content_parkdetails_rankstars_3)
    ImageView rank_3;
    @InjectView(R.id.iv_findpark_content_parkdetails_rankstars_4)
    ImageView rank_4;
    @InjectView(R.id.iv_findpark_content_parkdetails_rankstars_5)
    ImageView rank_5;
    /**
     * Index i holds star i+1; showParkDetail colours stars by index, so this list has to be built
     * before the request can return.
     */
    List<ImageView> rankViews;

    /**
     * The map entry given to onEnter supplies the plid for the request, the distance and the
     * free-space count.
     */
    MapMarkInforBean.Parks park;
    /**
     * Stays null until the detail request succeeds. Clicks that read it do nothing before then.
     */
    ParkInfoBean parkInfo;

    //导航工具
    NaviUtils naviUtils;

    @Override
    public int getLayoutId() {

        // The injector requires every bound id, so this layout must contain all nineteen of them.
        return R.layout.findpark_content_park_detail;
    }

    @Override
    public Serializable getTitle() {

        // No title at creation; showParkDetail sets the header to the lot's name once it is known.
        return null;
    }

    @Override
    public void onEnter(Object obj) {
        super.onEnter(obj);
        // The caller must pass a MapMarkInforBean.Parks, because any other type throws
        // ClassCastException here.
        park = (MapMarkInforBean.Parks) obj;
    }

    @Override
    public void init() {
        // NaviUtils is built from the activity because navigation needs it; only the gotothere
        // click uses it.
        naviUtils = new NaviUtils(activity);
        // Stars are collected before the request is sent, so showParkDetail always finds rankViews
        // filled.
        initRankViews();
        requestParkDetail();
    }

    /**
     * 添加评分view
     */
    private void initRankViews() {
        rankViews = new ArrayList<ImageView>();
        rankViews.add(rank_1);
        rankViews.add(rank_2);
        rankViews.add(rank_3);
        rankViews.add(rank_4);
        rankViews.add(rank_5);
    }

    /**
     * 加载停车场基本信息
     */
    private void requestParkDetail() {
        Map<String, Object> params = new HashMap<>();
        // This throws NullPointerException if onEnter was not called first.
        params.put("plid", park.getPlid());
        // An empty string is sent when no token is cached.
        params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
        // The response of the ParkLot.getParkLot call is parsed into ParkInfoBean and handed to
        // the listener set below.
        final NetUtils netUtils = new NetUtils(context, "ParkLot.getParkLot", params, ParkInfoBean.class);
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<ParkInfoBean>() {
            @Override
            public void onSuccess(ParkInfoBean parkInfoBean) {
                // A null body leaves parkInfo null, so the views stay at their layout defaults and
                // most clicks keep returning early.
                if (parkInfoBean != null) {
                    parkInfo = parkInfoBean;
                    showParkDetail();
                }
            }

            // Errors and failures leave the screen unfilled and show no message.
            @Override
            public void onError(String status, int code, String message) {
            }

            @Override
            public void onFailure(FailData failData) {
            }
        });
        netUtils.request();
    }

    /**
     * 展示停车场
     */
    final void showParkDetail() {
        // Reads both parkInfo and park, so it may only run after the request has succeeded.
        setHeaderTitle(parkInfo.getPlname());  //停车场名称
        parkCondition.setImageResource(R.drawable.findpark_content_parkdetails_emptiest);  //空闲状态,写死的
        ImageLoader loader = ImageLoaderFactory.create(context);
        DefaultImageLoadHandler loadHandler = new DefaultImageLoadHandler(context);
        // Pictures are drawn with rounded corners of radius 300 by this handler.
        loadHandler.setImageRounded(true, 300);
        loader.setImageLoadHandler(loadHandler);
        // With no picture URL nothing is loaded and the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(parkInfo.getPic())) {
            parkTypeImg.loadImage(loader, parkInfo.getPic());
        }

        if (TextUtils.isEmpty(String.valueOf(park.getDistance()))) {
            howDis.setVisibility(View.INVISIBLE);
        } else {
            int distance = park.getDistance();// 以米为单位
            // The test is strictly greater and uses integer division. 2500 shows "2千米", 1999 shows
            // "1千米", and 1000 shows "1000米".
            if (distance > 1000) {
                int km = distance / 1000;// 千米
                howDis.setText(String.valueOf(km) + "千米");
                howDis.setVisibility(View.VISIBLE);
            } else {
                howDis.setText(String.valueOf(distance) + "米");
                howDis.setVisibility(View.VISIBLE);
            }
        }  // 停车距离
        emptyNumber.setText(park.getEmptynum());  // 空闲车位
        totalNumber.setText(String.valueOf(parkInfo.getAllnum()));   //总车位
        // A pltype other than 1, 2 or 3 leaves the type text as the layout sets it.
        switch (parkInfo.getPltype()) {
            case 1:
                parkTypeTv.setText("路边停车场");
                break;
            case 2:
                parkTypeTv.setText("地上停车场");
                break;
            case 3:
                parkTypeTv.setText("地下停车场");
                break;
        }

        if (TextUtils.isEmpty(parkInfo.getFirst_price())) {
            parkPrice.setVisibility(View.INVISIBLE);
        } else {
            // For example, first_price "5" and unit 30 give "5元/30分钟".
            parkPrice.setText(parkInfo.getFirst_price() + "元/" + parkInfo.getUnit() + "分钟");
        }
        parkAddress.setText(parkInfo.getAddress());
        // The first eval stars get the ranked image. For eval 3, rank_1 to rank_3 change and
        // rank_4 and rank_5 keep their layout image.
        for (int i = 0; i < parkInfo.getEval(); i++) {
            rankViews.get(i).setImageResource(R.drawable.findpark_content_parkdetails_rankstar_rank);
        }
        parkDesc.setText(parkInfo.getPdesc());
    }

    @OnClick({R.id.iv_findpark_content_parkdetails_callme, R.id.iv_findpark_content_parkdetail_next,
            R.id.findpark_content_parkdetails_rankstars_next, R.id.gotothere, R.id.tostop})
    public void onClick(View v) {
        // Until parkInfo arrives only tostop is handled; every other click returns here, because
        // their branches read parkInfo.
        if (parkInfo == null && v.getId() != R.id.tostop) return;
        switch (v.getId()) {
            // The price screen gets the whole ParkInfoBean, while the comments screen below gets
            // only its id.
            case R.id.iv_findpark_content_parkdetail_next: // 看停车场详细的价格去
                ((MainUI) context).openFragment(ParkPriceFragment.class, parkInfo);
                break;
            case R.id.iv_findpark_content_parkdetails_callme: // 给停车场的车场主致电
                String phoneNumber = parkInfo.getTelephone();
                // A number with '+', '-' or spaces fails the digits check and shows the tip toast
                // instead of dialling.
                if (phoneNumber != null && TextUtils.isDigitsOnly(phoneNumber)) {
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                } else {
                    ToastUtils.showShort(context, context.getString(R.string.tel_null_tip));
                }
                break;
            case R.id.findpark_content_parkdetails_rankstars_next: // 看评价
                ((MainUI) context).openFragment(Home_FindPark_ParkDetail_ParkComments.class, parkInfo.getId());
                break;
            case R.id.gotothere:
                // Longitude is passed before latitude.
                naviUtils.navigateFromCurrentLocation(parkInfo.getLng(), parkInfo.getLat());
                break;
            case R.id.tostop:
                // A logged-in user gets no action from this button; only a logged-out user is sent
                // to the login screen.
                if (!Utils.isLoggedIn(context)) {
                    ((MainUI) context).openFragment(LoginFragment.class, null);
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause for the analytics agent
        // to pair them.
        MobclickAgent.onPageStart("Home_FindPark_ParkDetail_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Home_FindPark_ParkDetail_Screen");
    }
}
