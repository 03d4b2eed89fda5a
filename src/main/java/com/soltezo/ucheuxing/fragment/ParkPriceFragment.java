/*
 * Shows a parking lot's day and night prices from the ParkInfoBean handed to onEnter. Once the
 * views are injected, init copies the bean's price, unit and time fields into them. Only the day
 * time range comes from the bean; the night range is built by swapping the two ends of the day
 * range.
 */
package com.soltezo.ucheuxing.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.ParkInfoBean;

import java.io.Serializable;

/*
 * 价格详情
 */
public class ParkPriceFragment extends MyTitleBaseFragment<MainUI> {
    @InjectView(R.id.day_first_price)
    TextView dayFirst;
    @InjectView(R.id.day_second_price)
    TextView daySecond;
    @InjectView(R.id.day_charge_unit)
    TextView dayCharge;
    @InjectView(R.id.day_note_area)
    TextView dayNote;

    @InjectView(R.id.night_first_price)
    TextView nightFirst;
    @InjectView(R.id.night_second_price)
    TextView nightSecond;
    @InjectView(R.id.night_charge_unit)
    TextView nightCharge;
    @InjectView(R.id.night_note_area)
    TextView nightNote;

    @InjectView(R.id.day_time)
    TextView dayTime;
    @InjectView(R.id.night_time)
    TextView nightTime;

    //传入的数据
    private ParkInfoBean parkInfo;

    /**
     * onEnter must run before init, because init reads parkInfo with no null check. The cast means
     * anything other than a ParkInfoBean throws ClassCastException here.
     */
    @Override
    public void onEnter(Object obj) {
        super.onEnter(obj);
        parkInfo = (ParkInfoBean) obj;
    }

    @Override
    public void init() {
        // day_time_range must be non-null, because it is concatenated and then split with no
        // check.
        String day_time_range = parkInfo.getDay_time_range();
        dayTime.setText("日间"+day_time_range);
        // For example, "08:00-20:00" splits into ["08:00","20:00"], so night_time becomes
        // "20:00-08:00". A range with no dash gives a single element, night_time is "", and the
        // label shows only "夜间".
        String[] split = day_time_range.split("-");
        //夜间时段为日间时段的首尾对调
        String night_time = split.length > 1 ? split[1]+"-"+split[0] : "";
        if (!TextUtils.isEmpty(night_time)) {
            nightTime.setText("夜间"+night_time);
        }else{
            nightTime.setText("夜间");
        }

        // Each price string is shown exactly as the bean holds it, with no formatting.
        dayFirst.setText(parkInfo.getFirst_price());
        nightFirst.setText(parkInfo.getNight_first_price());
        daySecond.setText(parkInfo.getSecond_price());
        nightSecond.setText(parkInfo.getNight_second_price());

        // The unit is taken as a number of minutes, so a unit of "30" shows "元/30分钟".
        dayCharge.setText("元/"+parkInfo.getUnit()+"分钟");
        nightCharge.setText("元/"+parkInfo.getUnit_night()+"分钟");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_price_details;
    }

    @Override
    public Serializable getTitle() {
        return "价格详情";
    }
}
