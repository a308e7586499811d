// Stand-in for the Baidu Location SDK (com.baidu.location): only the members the app calls.
package com.baidu.location;

/**
 * What a LocationClient fix should carry.
 */
public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    boolean needLocationDescribe;
    boolean needLocationPoiList;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        needLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needLocationPoiList = need;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }
}
