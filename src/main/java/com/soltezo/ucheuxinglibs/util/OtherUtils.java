/*
 * Static helpers: a check for 11-digit mobile numbers and a lookup of the stack frame that called
 * a logging method.
 */
package com.soltezo.ucheuxinglibs.util;

import java.util.regex.Pattern;

public class OtherUtils {

    private OtherUtils() {
    }

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号码 (11位, 以1开头)
     */
    public static boolean isMobileNumber(String mobile) {
        // Whole-string match: the second digit must be 3 to 9, followed by nine more digits, so a
        // 12-digit string fails; null throws.
        return MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * 调用 LogUtils 方法的那一行代码:
     * [0] 本方法, [1] LogUtils 的方法, [2] 它的调用者
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return new Throwable().getStackTrace()[2];
    }
}
