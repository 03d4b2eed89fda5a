// Stand-in for Tencent Bugly's CrashReport, a crash-reporting service that is not rebuilt (plain):
// initialising reports nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }
    }
}
