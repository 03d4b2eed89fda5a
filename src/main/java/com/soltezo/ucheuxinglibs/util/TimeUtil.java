package com.soltezo.ucheuxinglibs.util;

import java.util.TimeZone;

public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * @param bdate       预约日期, unix秒
     * @param currentDate 当前时间, unix秒
     * @return bdate所在日期比currentDate所在日期晚几天(按本地时区): 0 今天, 1 明天, 2 后天, 负数为已过去
     */
    public static int getDaysBetween(String bdate, String currentDate) {
        // Both arguments must be numeric seconds; otherwise Long.parseLong throws
        // NumberFormatException.
        long bookMillis = Long.parseLong(bdate) * 1000;
        long currentMillis = Long.parseLong(currentDate) * 1000;
        // Counts calendar days, not 24-hour spans: 23:00 today and 01:00 tomorrow are 1 day apart.
        return (int) (localEpochDay(bookMillis) - localEpochDay(currentMillis));
    }

    /**
     * @return 本地时区过去时间(从1970开始)有多少天
     */
    private static long localEpochDay(long timeInMillis) {
        TimeZone tz = TimeZone.getDefault();
        // The offset at that instant, so daylight saving is taken into account.
        int offset = tz.getOffset(timeInMillis);
        return (timeInMillis + offset) / MyUtil.millisPerDay;
    }
}
