// Stand-in for the Baidu location SDK's LocationClientOption (the setters the app calls).
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress;

    /**
     * The coordinate type is ignored, unlike the SDK, which returns fixes in it.
     */
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
    }
}
