/*
 * Holds values shared across the app: key strings for cached and passed values, display strings,
 * guide image resources, and a builder for the profile job categories.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.JobsBean;

import java.util.ArrayList;
import java.util.List;

public class Constants {




    /**
     * Guide page images in display order; there are four entries.
     */
    public static final int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    public static final String[] appNames = {"ExampleStudio", "UCheUXing"};

    /**
     * Indexed by day offset: 0 gives today, 1 tomorrow, 2 the day after.
     */
    public static final String[] dayNames = {"今天", "明天", "后天"};

    /**
     * Display unit for meters; unitKilometer below is the kilometer counterpart.
     */
    public static final String unitMeter = "米";

    public static final String unitKilometer = "千米";


    public static final String userTokenKey = "usertoken";

    public static final String uidKey = "uid";

    public static final String cidKey = "cid";

    public static final String plateNoKey = "plateno";

    public static final String headPicKey = "headpic";

    public static final String realNameKey = "realname";

    public static final String myLocationKey = "myLocation";

    public static final String updataTimeKey = "updata_time";

    public static final String verificationTimeKey = "verification_time_current";

    public static final String separator = "#";


    public static final String updataKey = "updata";

    /**
     * UpDataServer sends its once-a-second broadcast with this action, so receivers must register
     * their filter with this exact value.
     */
    public static final String updataAction = "com.soltezo.ucheuxing.updata";//停车中广播标示


    public static final String qrStopKey = "qr_stop";//停车二维码Key

    public static final String qrPayKey = "qr_pay";//支付二维码Key

    public static final String qrPayInputKey = "qr_pay_input";//输入密码区域标示

    /**
     * Counterpart of qrPayInputKey for the parking QR flow.
     */
    public static final String qrStopInputKey = "qr_stop_input";

    public static final String qrResultKey = "qr_result";//二维码扫描结果

    public static final String qrTypeKey = "qr_type";//二维码类型标示


    public static final String isFirstTimeKey = "isFirstTime";

    public static final String codeEffTimeKey = "CodeEfftime";

    public static final String developerName = "developer";

    /**
     * DownloadImage adds this value to its result list in place of the path of any failed
     * download.
     */
    public static final String empty = "";



    /**
     * Builds a new list on each call, so a caller may modify it freely. It holds fourteen job
     * categories in a fixed order, each pairing a Chinese label with its icon drawable. A list
     * position identifies a category only as long as this order is kept.
     */
    public static List<JobsBean> getJobs(Context context){
        List<JobsBean> jobsBeans = new ArrayList<>();
        jobsBeans.add(new JobsBean(context, "IT/通信/电子", R.drawable.leftmenu_personnal_profile_job_it));
        jobsBeans.add(new JobsBean(context, "互联网", R.drawable.leftmenu_personnal_profile_job_internet));
        jobsBeans.add(new JobsBean(context, "金融业", R.drawable.leftmenu_personnal_profile_job_finace));
        jobsBeans.add(new JobsBean(context, "政府机构", R.drawable.leftmenu_personnal_profile_job_government));
        jobsBeans.add(new JobsBean(context, "房地产/建筑业", R.drawable.leftmenu_personnal_profile_job_estate));
        jobsBeans.add(new JobsBean(context, "服务业", R.drawable.leftmenu_personnal_profile_job_service));
        jobsBeans.add(new JobsBean(context, "商业服务", R.drawable.leftmenu_personnal_profile_job_business));
        jobsBeans.add(new JobsBean(context, "贸易/消费品", R.drawable.leftmenu_personnal_profile_job_trade));
        jobsBeans.add(new JobsBean(context, "教育/培训", R.drawable.leftmenu_personnal_profile_job_edcation));
        jobsBeans.add(new JobsBean(context, "生产制造业", R.drawable.leftmenu_personnal_profile_job_product));
        jobsBeans.add(new JobsBean(context, "交通/物流", R.drawable.leftmenu_personnal_profile_job_traffic));
        jobsBeans.add(new JobsBean(context, "文化/传媒", R.drawable.leftmenu_personnal_profile_job_culture));
        jobsBeans.add(new JobsBean(context, "能源/环保", R.drawable.leftmenu_personnal_profile_job_energy));
        jobsBeans.add(new JobsBean(context, "农林业", R.drawable.leftmenu_personnal_profile_job_agriculture));
        return jobsBeans;
    }
}
