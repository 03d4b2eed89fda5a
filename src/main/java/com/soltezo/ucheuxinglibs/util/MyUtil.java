/*
 * Static Android helpers: starting intents to call, rate, share and install; reading device and
 * version details; signing request parameters through Md5Utils; and formatting timestamps given in
 * seconds. It also checks whether two instants fall on the same local day. Persistent values go
 * through CacheUtils under effTimeKey, againTimeKey, mobileKey and MyUrl.downloadUrlKey.
 * updateAccount stores the mobile number before calling XGUtils.registerWithAccount, so the cached
 * value is in place when registration runs.
 */
package com.soltezo.ucheuxinglibs.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.soltezo.ucheuxinglibs.bean.CodeBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MyUtil {

	/**
	 * Uses ACTION_CALL, which dials at once rather than opening the dialer. It adds no new-task
	 * flag and catches nothing, so callers pass an Activity context and handle a missing handler
	 * themselves.
	 */
	public static void dial(Context context, String mobile) {
		Intent intent = new Intent();
		// 指定intent的action
		intent.setAction(Intent.ACTION_CALL);
		// 指定intent的data
		intent.setData(Uri.parse("tel:" + mobile));
		context.startActivity(intent);
	}

	public static void openAppRating(Context context) {
		try {
			// The market: URI targets this app's own package; if no app handles it,
			// ActivityNotFoundException is caught and a toast is shown instead.
			Uri uri = Uri.parse("market://details?id="
					+ context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showShort(context, "亲，装一个电子市场吧!");
		}
	}

	public static void share(Context context, String title, String content) {
		Intent intent = new Intent();
		// 指定intent的Action
		intent.setAction(Intent.ACTION_SEND);
		// 指定intent要携带的数据
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// 指定携带数据的类型
		intent.setType("text/plain");
		// 分享
		context.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * 获取deviceId
	 */
	public static String getDeviceId(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		// A null device ID passes through as null; otherwise spaces are removed.
		return deviceId == null ? null : stripSpaces(deviceId);
	}

	/**
	 * 去除字符串中的空格，并转换成小写
	 */
	public static String normalizeLower(String str) {
		// Example: " Ab C " becomes "abc". A null argument throws NullPointerException from trim.
		String lowercase = stripSpaces(str).toLowerCase();
		return lowercase;
	}

	/**
	 * 去除字符串中的空格
	 */
	private static String stripSpaces(String str) {
		str = str.trim();
		// trim removes outer whitespace; replace then removes only inner ASCII spaces, so inner
		// tabs remain.
		str = str.replace(" ", "");
		return str;
	}

	/**
	 * 根据获取到的各参数计算sign
	 *
	 * @param signStr
	 *            请求时的各参数数组
	 * @return 加密后的sign
	 */
	public static String makeSign(List<String> signStr) {
		// Produces an order-independent signature: each value is normalized, the array is sorted
		// lexicographically, then the values are joined with no separator and hashed. Example: ["B
		// 2", "a1"] becomes ["b2", "a1"], sorts to ["a1", "b2"], joins to "a1b2", then is hashed
		// with MD5. The pre-hash string is written to the debug log.
		String[] strings = new String[signStr.size()];

		for (int i = 0; i < signStr.size(); i++) {
			strings[i] = normalizeLower(signStr.get(i));
		}
		Arrays.sort(strings);
		StringBuffer sbuffer = new StringBuffer();
		for (int i = 0; i < strings.length; i++) {
			sbuffer.append(strings[i]);
		}

		LogUtils.debug("before : sign : " + sbuffer.toString());

		String sign = Md5Utils.md5(sbuffer.toString());

		return sign;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getYearMonth() {
		// Uses the default time zone; the pattern yields six digits, year then month.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
		String str = MyUtil.stripSpaces(format.format(new Date()));
		return str;
	}

	public static String getCurrentDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String str = MyUtil.stripSpaces(format.format(new Date()));
		return str;
	}

	/**
	 * Returns the same yyyyMMdd date string as getCurrentDate, with no time part.
	 */
	public static String getTime() {
		return getCurrentDate();
	}

	public static String getClientType() {
		return "1";
	}

	/**
	 * 根据传入的格式格式化指定的时间
	 */
	public static String formatTime(long timeMillis, String format) {
		// Always formats in GMT+8 whatever the device zone, unlike the timestamp formatters below,
		// which use the default zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8");

		dateFormat.setTimeZone(timeZone);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		String result = dateFormat.format(calendar.getTime());
		result = MyUtil.stripSpaces(result);
		return result;
	}

	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		// Stays empty if the package lookup fails.
		String versionName = "";
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取设备品牌和型号
	 */
	public static String getDeviceModel() {
		// Joins brand and model without a separator, then removes spaces.
		String model = Build.BRAND + Build.MODEL;
		return stripSpaces(model);
	}

	public static void killBackgroundApps(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(context.getPackageName());
	}

	public static String formatDate(String timestamp) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
		// The argument is seconds as a decimal string; appending "000" multiplies by 1000, so "1"
		// becomes 1000 ms. Non-numeric input throws NumberFormatException.
		return sdr.format(new Date(Long.parseLong(timestamp + "000")));
	}

	public static String timestampToMonthDay(String timestamp) {
		SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
		return sdr.format(new Date(Long.parseLong(timestamp + "000")));

	}

	public static String formatTime(String timestamp) {
		SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
		return sdr.format(new Date(Long.parseLong(timestamp + "000")));
	}

	public static String getHour(String timestamp) {
		SimpleDateFormat sdr = new SimpleDateFormat("HH");
		return sdr.format(new Date(Long.parseLong(timestamp + "000")));
	}

	public static String timestampToYear(String timestamp) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy");
		return sdr.format(new Date(Long.parseLong(timestamp + "000")));
	}

	public static String getDayLabel(String timestamp) {

		long time = Long.parseLong(timestamp + "000");
		Date date = new Date(time);

		String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

		Calendar cal = Calendar.getInstance();
		if (date != null) {
			cal.setTime(date);
		}
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 indexes weekOfDays
		// from 0 (Sunday) to 6.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekOfDays[w];
	}

	/**
	 * 安装应用
	 *
	 * @param context
	 * @param file
	 */
	public static void installApk(Context context, File file) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	// 验证密码格式
	public static boolean isPasswordValid(String password) {
		// Valid lengths are 6 to 30 inclusive; null or empty is invalid.
		if (TextUtils.isEmpty(password)
				|| password.length() < 6 || password.length() > 30) {
			return false;
		}
		return true;
	}

	public static void initCrashReporting(Context context, String appId) {
		CrashReport.initCrashReport(context, appId, true,
				new CrashReport.UserStrategy(context));
	}

	/**
	 * 86400 * 1000 is computed as an int, 86,400,000, which fits before widening to long.
	 */
	public static final long millisPerDay = 86400 * 1000;
	public static final int secondsPerDay = 86400;

	/**
	 * @return millis1所在日期是否和millis2所在日期是同一天(按本地时区)
	 */
	public static boolean isSameDay(long millis1, long millis2) {
		// Pairs a full day or more apart fail the delta test before any time-zone lookup. Example
		// in UTC+8: 0 and 3,600,000 give (0 + 28,800,000) / 86,400,000 = 0 and (3,600,000 +
		// 28,800,000) / 86,400,000 = 0, so they count as the same day.
		long delta = millis1 - millis2;
		return delta < millisPerDay && delta > -1 * millisPerDay
				&& localEpochDay(millis1) == localEpochDay(millis2);
	}

	/**
	 * @return 本地时区过去时间(从1970开始)有多少天
	 */
	private static long localEpochDay(long timeInMillis) {
		TimeZone tz = TimeZone.getDefault();
		// getOffset includes any daylight-saving offset in effect at that instant.
		int offset = tz.getOffset(timeInMillis);
		return (timeInMillis + offset) / millisPerDay;
	}

	public static final String effTimeKey = "efftime";
	public static final String againTimeKey = "againtime";

	public static void saveCodeInfo(Context context, CodeBean bean) {
		CacheUtils.setString(context, effTimeKey, bean.getEfftime());
		CacheUtils.setString(context, againTimeKey, bean.getAgaintime());
	}

	public static long getCountdownMillis(Context context) {
		// The cached value is seconds; the default "61" becomes "61000", that is 61,000 ms.
		String saveTime = CacheUtils.getString(context, againTimeKey, "61");
		long longTime = Long.valueOf(saveTime + "000");
		return longTime;
	}

	public static String getCodeEffTime(Context context) {
		String effTime = CacheUtils.getString(context, effTimeKey, "300");
		int effSeconds = Integer.valueOf(effTime);
		// Integer division truncates: the default 300 seconds gives "5", while 90 would give "1".
		int minutes = effSeconds / 60;
		return String.valueOf(minutes);
	}

	public static void sendUpdateBroadcast(Context context) {
		Intent intent = new Intent();
		// Uses UpdateUtils.EXIT_ACTION as the action, so only receivers registered for that action
		// get it.
		intent.setAction(UpdateUtils.EXIT_ACTION);
		context.sendBroadcast(intent);
	}

	public static final String mobileKey = "mobile";
	public static void updateAccount(Context context, String mobile) {
		// The mobile number is stored first, so XGUtils.registerWithAccount runs after it is
		// cached.
		CacheUtils.setString(context, mobileKey, mobile);
		XGUtils.registerWithAccount(context);
	}

	public static String getMobile(Context context) {
		String mobile = CacheUtils.getString(context, mobileKey, "");
		return mobile;
	}

	public static String getShareUrl(Context context) {
		// Returns an empty string when no download URL is cached.
		String url = CacheUtils.getString(context, MyUrl.downloadUrlKey, "");
		return url;
	}
}
