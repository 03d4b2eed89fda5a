// Stand-in for Umeng social share's SocializeConfig (plain): the share service shows no toasts.
package com.umeng.socialize.bean;

public class SocializeConfig {

    public void closeToast() {
    }
}
