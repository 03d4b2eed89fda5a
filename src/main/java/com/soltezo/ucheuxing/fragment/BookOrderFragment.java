/*
 * Reserves a parking slot at one lot for today, tomorrow or the day after. onEnter stores the lot
 * id, and init registers for EventBus and starts a chain of two requests: car_get_car, then
 * Booking.get for that car. The Booking.get result fills the page and turns the reserve button on
 * or off. Tapping the time area opens SelectBookTimeFragment, and the picked TimePoints come back
 * as events, ENTRANCE and then DEPARTURE, which set the chosen span and the estimated cost.
 * Reserving needs both points; it shows a confirmation dialog and then posts Order.create.
 * Changing the day clears the chosen span.
 */
package com.soltezo.ucheuxing.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.BookCheckBean;
import com.soltezo.ucheuxing.bean.CheckOrderBean;
import com.soltezo.ucheuxing.bean.LeftMenuMyCarBean;
import com.soltezo.ucheuxing.bean.ParkInfoBean;
import com.soltezo.ucheuxing.bean.TimePoint;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyConstants;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BookOrderFragment extends MyTitleBaseFragment<MainUI> {

    /**
     * Sent as otype in Order.create. openOrderPage also routes otype 3 to the current booking
     * order page.
     */
    private static final int ORDER_TYPE = 3;

    //停车场id
    private String parkLotId;

    @InjectView(R.id.park_img)
    CubeImageView mParkImg;
    @InjectView(R.id.park_name)
    TextView mParkNameView;
    @InjectView(R.id.park_price)
    TextView mParkPrice;
    @InjectView(R.id.select_which_day_rg)
    RadioGroup mSelectWhichDayGg;
    @InjectView(R.id.select_time_hint)
    TextView mSelectTimeHintView;
    @InjectView(R.id.entrance_point)
    TextView mEntrancePointView;
    @InjectView(R.id.departure_point)
    TextView mDeparturePointView;
    @InjectView(R.id.total_remian_time)
    TextView mTotalRemianTimeView;
    @InjectView(R.id.estimated_cost)
    TextView mEstimatedCostView;
    @InjectView(R.id.notice_tv)
    TextView mNoticeView;
    @InjectView(R.id.show_reservation_detail)
    LinearLayout mReservationDetailView;
    @InjectView(R.id.reservation_btn)
    Button reserveBtn;

    /**
     * The ordinal of this value sets bdate, picks day1/day2/day3, and sets the date shown in the
     * confirmation dialog.
     */
    WhichDay selectedDay = WhichDay.TODAY;
    /**
     * Stays at its previous value, 0 at first, when first_price cannot be parsed.
     */
    private float firstPrice;
    private ParkInfoBean parkInfo;

    /**
     * Holds an ENTRANCE point until the matching DEPARTURE arrives. Only then are both chosen
     * points set together.
     */
    private TimePoint pendingEntrance = null;
    /**
     * entrancePoint and departurePoint are set together in onEventMainThread and cleared together
     * by setReservationVisible(false). The reserve button checks that both are non-null.
     */
    private TimePoint entrancePoint = null;
    private TimePoint departurePoint = null;

    public BookOrderFragment() {
    }

    /**
     * Set when car_get_car succeeds. createOrder reads its cid and plateno.
     */
    LeftMenuMyCarBean myCar;
    /**
     * Stays null until Booking.get succeeds. onClickEvent uses that null to ignore taps on the
     * price and time areas.
     */
    BookCheckBean bookCheck;

    @Override
    public void onEnter(Object argument) {
        super.onEnter(argument);
        // A null argument keeps the lot id that was stored before; otherwise the argument is taken
        // as the lot id String.
        if (argument != null) {
            this.parkLotId = (String) argument;
        }
    }

    @Override
    public Serializable getTitle() {
        return "停车预定";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_order;
    }

    @Override
    public void init() {
        // Registered before the data loads so that TimePoint events from the time picker are
        // received. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Chosen times belong to one day's slots, so any change of day hides the details and drops
        // the points.
        mSelectWhichDayGg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.today:
                        selectedDay = WhichDay.TODAY;
                        break;
                    case R.id.tomorrow:
                        selectedDay = WhichDay.TOMORROW;
                        break;
                    case R.id.after_tomorrow:
                        selectedDay = WhichDay.AFTER_TOMORROW;
                        break;
                    // An unknown id leaves selectedDay as it is but still clears the current
                    // choice.
                    default:
                        break;
                }
                setReservationVisible(false);
            }
        });

        loadMyCar();
    }

    /**
     * Reads uid and usertoken from the cache, with empty strings when they are absent. A non-null
     * result is kept and passed on to loadBookCheck. Errors and failures are ignored, so the page
     * stays unfilled.
     */
    private void loadMyCar() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", CacheUtils.getString(getContext(), "uid", ""));
        params.put("usertoken", CacheUtils.getString(getContext(), "usertoken", ""));
        NetUtils netUtils = new NetUtils(context, "car_get_car",
                params, LeftMenuMyCarBean.class);

        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<LeftMenuMyCarBean>() {
            @Override
            public void onSuccess(LeftMenuMyCarBean bean) {
                if (bean != null) {
                    myCar = bean;
                    loadBookCheck(bean.cid);
                }
            }

            @Override
            public void onError(String msg, int code, String responseStr) {

            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        netUtils.request();
    }

    /**
     * Asks Booking.get for the lot and car. A non-null bean fills the page. A null bean greys out
     * the reserve button and disables it.
     */
    private void loadBookCheck(String cid) {
        LogUtils.debug(" cid : "+cid);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("plid", parkLotId);
        params.put("uid", CacheUtils.getString(context, "uid", ""));
        params.put("cid", cid);

        NetUtils netUtils = new NetUtils(context, "Booking.get",
                params, BookCheckBean.class);

        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<BookCheckBean>() {
            @Override
            public void onSuccess(BookCheckBean bean) {
                if (bean != null) {
                    bookCheck = bean;
                    showBookCheck(bean);
                } else {
                    reserveBtn.setBackgroundColor(getResources().getColor(R.color.leftmenu_header_fonts));
                    reserveBtn.setEnabled(false);
                    reserveBtn.setClickable(false);
                }
            }

            @Override
            public void onError(String msg, int code, String responseStr) {
                switch (code) {
                    // Code -200 means the user has no car set. It opens the personal page with
                    // argument 1 and says so in a toast.
                    case -200:
                        ((MainUI) context).openFragment(LeftMenu_Personal.class, 1);
                        ToastUtils.showShort(context, "您未设置车的信息");
                        break;

                    default:
                        ToastUtils.showShort(context, "获取预定信息失败: " + responseStr);
                        break;
                }
            }

            @Override
            public void onFailure(FailData failData) {
                ToastUtils.showShort(context, "获取预定信息失败: " + failData.getErrorType());
            }
        });
        netUtils.request();
    }

    /**
     * Also keeps parklot in parkInfo, which the price page and createOrder use later.
     */
    private void showBookCheck(BookCheckBean bean) {
        parkInfo = bean.parklot;

        ImageLoader imageLoader = ImageLoaderFactory.create(context);
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(context);
        // The image is loaded with rounded corners of radius 300.
        handler.setImageRounded(true, 300);
        imageLoader.setImageLoadHandler(handler);
        String imgUrl = parkInfo.pic;
        if (!TextUtils.isEmpty(imgUrl)) {
            mParkImg.loadImage(imageLoader, imgUrl);
        }
        mParkNameView.setText(parkInfo.plname);
        // If first_price is not a number, the exception is swallowed and the price text shows the
        // old firstPrice.
        try {
            firstPrice = Float.parseFloat(parkInfo.first_price);
        } catch (Exception e) {

        }
        mParkPrice.setText(resources.getString(R.string.park_lot_price, firstPrice, parkInfo.unit));

        if (!TextUtils.isEmpty(bean.note)) {
            mNoticeView.setVisibility(View.VISIBLE);
            // Each "-" becomes a line break, so "a-b" is shown on two lines.
            String noteShow = bean.note.replace("-", "\n");
            mNoticeView.setText(noteShow);
        } else {
            mNoticeView.setVisibility(View.GONE);
        }

        // isbook 0 greys out the button and disables it, and 1 shows it red and enables it. Any
        // other value leaves the button as it was.
        switch (bean.isbook) {
            case 0:
                reserveBtn.setBackgroundColor(getResources().getColor(R.color.leftmenu_header_fonts));
                reserveBtn.setEnabled(false);
                reserveBtn.setClickable(false);

                break;
            case 1:
                reserveBtn.setBackgroundColor(getResources().getColor(R.color.map_point_red));
                reserveBtn.setEnabled(true);
                reserveBtn.setClickable(true);
                break;
        }
    }

    @OnClick({R.id.reservation_btn, R.id.park_price_area, R.id.select_time_area})
    public void onClickEvent(View v) {
        // Before bookCheck loads, only the reservation button gets through. Its own check on the
        // chosen points still stops it, since those points cannot be set yet.
        if (bookCheck == null && v.getId() != R.id.reservation_btn) return;
        switch (v.getId()) {
            case R.id.park_price_area:
                ((MainUI) context).openFragment(ParkPriceFragment.class, parkInfo);
                break;
            case R.id.select_time_area:
                // bookCheck is only set after Booking.get succeeds. Until then this tap does
                // nothing.
                BookCheckBean.BtimeEntity.DayEntity dayEntity = bookCheck.btime.day1;
                switch (selectedDay) {
                    case TODAY:
                        dayEntity = bookCheck.btime.day1;
                        break;
                    case TOMORROW:
                        dayEntity = bookCheck.btime.day2;
                        break;
                    case AFTER_TOMORROW:
                        dayEntity = bookCheck.btime.day3;
                        break;
                }
                // The picker opens only when the selected day has isbook 1. start and end stay -1
                // unless a full span was already chosen, so the picker can show it again.
                if (dayEntity.isbook == 1) {
                    BookTimeParam param = new BookTimeParam(selectedDay, dayEntity, false, -1, -1);
                    if (entrancePoint != null && departurePoint != null) {
                        param.isHaveChoose = true;
                        param.start = entrancePoint.position;
                        param.end = departurePoint.position;
                    }
                    ((MainUI) context).openFragment(SelectBookTimeFragment.class, param);
                } else {
                    ToastUtils.showShort(context,"不可预约!");
                }
                break;
            case R.id.reservation_btn:
                // Both points are needed. setReservationVisible(false) clears them, so after a day
                // change the user must pick times again.
                if (entrancePoint == null || departurePoint == null) {
                    ToastUtils.showShort(context,"请选择预约时间!");
                } else {
                    showConfirmDialog();
                }
                break;
        }
    }

    /**
     * The layout is inflated with no parent and passed to customView with false, so it is not
     * wrapped in a scroll view. Only the positive button places the order.
     */
    private void showConfirmDialog() {
        View dialogViewContainer = inflater.inflate(R.layout.dialog_book_info, null);
        new MaterialDialog.Builder(context)
                .positiveText("确认")
                .positiveColorRes(R.color.positive_btn_color)
                .negativeText("返回修改")
                .negativeColorRes(R.color.negative_btn_color)
                .customView(
                        new ConfirmBookInfoDialogView(dialogViewContainer, selectedDay, entrancePoint, departurePoint).rootView,
                        false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        createOrder();
                    }
                })
                .show();
    }

    /**
     * Needs parkInfo, myCar and both chosen points to be non-null. It is reached only from the
     * confirm dialog, after the reserve button has checked the points. betime and bltime send slot
     * positions, not clock text.
     */
    final void createOrder() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", CacheUtils.getString(context, "uid", ""));
        params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));

        params.put("puid", 0);
        params.put("plid", parkLotId);
        params.put("uid", CacheUtils.getString(context, "uid", ""));
        params.put("plname", parkInfo.plname);
        params.put("cid", myCar.cid);
        params.put("cplateno", myCar.plateno);
        params.put("betime", entrancePoint.position);
        params.put("bltime", departurePoint.position);
        params.put("bdate", toDateParam(selectedDay));

        params.put("otype", ORDER_TYPE);

        // No bean class is given here, so the reply is read as raw JSON in onParsedJson.
        NetUtils netUtils = new NetUtils(context, "Order.create", params);

        netUtils.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
            @Override
            public void onRawJson(JsonData jsonData) {
            }

            @Override
            public void onParsedJson(JsonData jsonData) {
                // The outer ret must be 200 first. Then data.code decides the result: 0 is success
                // and reloads the main UI, 100 means an order is still open, and anything else
                // shows data.msg.
                if (jsonData.optInt("ret") != 200) {
                    Toast.makeText(context, "网络链接失败", Toast.LENGTH_SHORT).show();
                } else {
                    JsonData data = jsonData.optJson("data");
                    switch (data.optInt("code")) {
                        case 0:
                            ToastUtils.showShort(context, "预约订单成功!");
                            ((MainUI) context).reloadAfterUpdate();
                            break;
                        case 100:
                            showUnfinishedOrderDialog(data.optJson("data").toString());
                            break;
                        default:
                            ToastUtils.showShort(context, data.optString("msg"));
                            break;
                    }
                }
            }
        });
        netUtils.request();
    }

    private void showUnfinishedOrderDialog(String jsonStr) {
        // Parses the nested data object of the reply, as passed in by createOrder for code 100.
        final CheckOrderBean bean = new Gson().fromJson(jsonStr, CheckOrderBean.class);
        new MaterialDialog
                .Builder(context)
                .title("提示")
                .content("系统发现您有一条未处理订单")
                .positiveText("去处理")
                .positiveColorRes(R.color.positive_btn_color)
                .negativeText("取消")
                .negativeColorRes(R.color.negative_btn_color)
                .neutralText("回主页")
                .neutralColorRes(R.color.negative_btn_color)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        openOrderPage(bean);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        dialog.dismiss();
                        ((MainUI) context).backToFragment(HomeFragment.class, null);
                    }
                }).show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * otype 1 opens the parking records page and 3 opens the current booking page. Any other type
     * does nothing.
     */
    private void openOrderPage(CheckOrderBean bean) {
        switch (bean.getOrder().getOtype()) {
            case 1:
                ((MainUI) context).openFragment(LeftMenu_StopRecords.class, null);
                break;
            case 3:
                ((MainUI) context).openFragment(LeftMenuCurrentBookOrderFragment.class, null);
                break;
        }
    }

    private String toDateParam(WhichDay whichDay) {
        // The position of the day in the enum gives the value: TODAY is "1", TOMORROW "2" and
        // AFTER_TOMORROW "3".
        return String.valueOf(whichDay.ordinal() + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus runs onEventMainThread handlers on the main thread, so the views can be updated
     * here directly.
     */
    public void onEventMainThread(TimePoint point) {
        if (point == null) {
            return;
        }
        switch (point.status) {
            case ENTRANCE://先接收enter 再接收exit
                pendingEntrance = point;
                break;
            case DEPARTURE:
                departurePoint = point;
                // The held ENTRANCE point becomes the chosen entrance only now, so both points
                // always change together.
                entrancePoint = pendingEntrance;

                mEntrancePointView.setText(entrancePoint.time);
                mDeparturePointView.setText(departurePoint.time);

                // Slot positions give a count of slots, for example entrance 4 and departure 10
                // give 6.
                int totalTimeCount = (departurePoint.position - entrancePoint.position);
                mTotalRemianTimeView.setText(resources.getString(R.string.total_remain_str, totalTimeCount));

                setReservationVisible(true);

                // cost is the slot count times bookCheck.times times first_price times 60/unit.
                // For example, 6 slots, times 1, price "5" and unit 30 give 6×1×5×2 = 60.0. This
                // reads bookCheck, which is set before the time picker can be opened.
                float cost = totalTimeCount *  bookCheck.times * Float.parseFloat(bookCheck.parklot.first_price) * (60/bookCheck.parklot.unit);
                mEstimatedCostView.setText(String.valueOf(cost));
                break;
        }
    }

    /**
     * INVISIBLE keeps the space of the hidden view in the layout. Hiding the details also drops
     * the chosen points and resets the cost text to "0"; showing them keeps the points.
     */
    private void setReservationVisible(boolean isVisible) {
        mReservationDetailView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        mSelectTimeHintView.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        if (!isVisible) {
            entrancePoint = null;
            departurePoint = null;
            mEstimatedCostView.setText("0");
        }
    }

    /**
     * The order matters. The ordinal is the day offset used by toDateParam, by the DAY_NAMES index
     * and by the calendar shift in formatDay.
     */
    public enum WhichDay {
        TODAY, TOMORROW, AFTER_TOMORROW
    }

    /**
     * Passed to SelectBookTimeFragment. start and end are slot positions, and they are -1 when
     * isHaveChoose is false.
     */
    public static class BookTimeParam {
        public WhichDay whichDay;
        public BookCheckBean.BtimeEntity.DayEntity day;
        public boolean isHaveChoose;
        public int start;
        public int end;

        public BookTimeParam() {
        }

        public BookTimeParam(WhichDay whichDay, BookCheckBean.BtimeEntity.DayEntity day, boolean isHaveChoose, int start, int end) {
            this.whichDay = whichDay;
            this.day = day;
            this.isHaveChoose = isHaveChoose;
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            return "BookTimeParam{" +
                    "day=" + day +
                    ", isHaveChoose=" + isHaveChoose +
                    ", start=" + start +
                    ", end=" + end +
                    '}';
        }
    }

    /**
     * Fills the confirmation dialog's layout. rootView is the view handed to customView.
     */
    static class ConfirmBookInfoDialogView {
        View rootView;
        @InjectView(R.id.date)
        TextView mDate;
        @InjectView(R.id.enterance_time)
        TextView mEnteranceTime;
        @InjectView(R.id.departure_time)
        TextView mDepartureTime;

        ConfirmBookInfoDialogView(View view, WhichDay whichDay, TimePoint entrance, TimePoint departure) {
            this.rootView = view;
            // The fields are null until inject binds them, so it must run before the setText
            // calls.
            ButterKnife.inject(this, view);
            this.mDate.setText(formatDay(whichDay));
            this.mEnteranceTime.setText(entrance.time);
            this.mDepartureTime.setText(departure.time);
        }

        /**
         * Shifts today by the day's ordinal. For example, TOMORROW uses DAY_NAMES[1] and adds one
         * day, and Calendar.add rolls over month and year ends. The result is the prefix, two
         * spaces, and the date in brackets.
         */
        private String formatDay(WhichDay whichDay) {
            int index = whichDay.ordinal();
            Calendar c = Calendar.getInstance();
            String prefix = MyConstants.DAY_NAMES[index];
            c.add(Calendar.DAY_OF_YEAR, whichDay.ordinal());
            return prefix + "  (" + MyUtil.formatTime(c.getTimeInMillis(), "MM月dd日") + ")";
        }
    }
}
