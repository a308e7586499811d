// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.geocode.GeoCoder): reverse geocoding over
// the stand-in's own list of places (StandInPlaces). Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the address of the option's point: the address parts of the nearest known place and
     * the known places nearby as POIs. Returns false (no result comes) without a point.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        StandInPlaces.Place nearest = StandInPlaces.nearest(option.location);
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        component.province = nearest.province;
        component.city = nearest.city;
        component.district = nearest.district;
        component.street = nearest.street;
        component.streetNumber = nearest.streetNumber;
        result.addressDetail = component;
        result.address = nearest.fullAddress();
        List<PoiInfo> pois = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.nearby(option.location)) {
            PoiInfo poi = new PoiInfo();
            poi.name = place.name;
            poi.address = place.address();
            poi.city = place.city;
            poi.location = place.location;
            pois.add(poi);
        }
        result.poiList = pois;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
