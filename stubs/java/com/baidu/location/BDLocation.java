// Stand-in for the Baidu Location SDK (com.baidu.location): only the members the app calls.
package com.baidu.location;

import java.util.List;

/**
 * A location fix; the address parts and POI list are null unless the client option asked for them.
 */
public class BDLocation {

    double latitude;
    double longitude;
    float radius;
    String coorType;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;
    String addrStr;
    String locationDescribe;
    List<Poi> poiList;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy in metres.
     */
    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
