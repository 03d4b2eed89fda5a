// Stand-in for Umeng analytics' AnalyticsConfig (plain: nothing is sent, so nothing to encrypt).
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean encrypt) {
    }
}
