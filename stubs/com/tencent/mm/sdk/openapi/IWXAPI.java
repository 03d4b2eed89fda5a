// Stand-in for the WeChat SDK's IWXAPI (plain): the handle the app registers its app id with.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
