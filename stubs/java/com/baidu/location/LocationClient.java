// Stand-in for the Baidu Location SDK (com.baidu.location): only the members the app calls.
// The device: after start() it reports one fix, on the main thread, at the point set by the system
// property "nchechem.location" ("lat,lon", bd09ll) or by default at Guanqian Street, Suzhou.
// Address parts and nearby POIs come from the stand-in's list of places (StandInPlaces).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "nchechem.location";
    private static final double DEFAULT_LATITUDE = 31.3160;
    private static final double DEFAULT_LONGITUDE = 120.6300;
    /**
     * This stub gives every fix this one accuracy, whereas the real SDK's radius varies from fix
     * to fix.
     */
    private static final float ACCURACY_METRES = 30f;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    /**
     * Starts locating; one fix follows on the main thread unless stop() comes first.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The stub never reads the option's openGps setting, unlike the real SDK, where it turns on
     * GPS locating.
     */
    private BDLocation locate() {
        LatLng point = configuredPoint();
        BDLocation location = new BDLocation();
        location.latitude = point.latitude;
        location.longitude = point.longitude;
        location.radius = ACCURACY_METRES;
        // The stub only labels the fix with the requested coordinate type and leaves the point as
        // configured (bd09ll), whereas the real SDK returns coordinates in that type.
        location.coorType = option.coorType;
        StandInPlaces.Place nearest = StandInPlaces.nearest(point);
        if (option.needAddress) {
            location.province = nearest.province;
            location.city = nearest.city;
            location.district = nearest.district;
            location.street = nearest.street;
            location.streetNumber = nearest.streetNumber;
            location.addrStr = "中国" + nearest.fullAddress();
        }
        if (option.needLocationDescribe) {
            location.locationDescribe = "在" + nearest.name + "附近";
        }
        if (option.needLocationPoiList) {
            List<Poi> pois = new ArrayList<>();
            int i = 0;
            for (StandInPlaces.Place place : StandInPlaces.nearby(point)) {
                pois.add(new Poi(String.valueOf(StandInPlaces.PLACES.indexOf(place)), place.name,
                        1.0 - i * 0.1));
                i++;
            }
            location.poiList = pois;
        }
        return location;
    }

    private static LatLng configuredPoint() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException e) {
                    Log.w("LocationClient", "bad " + LOCATION_PROPERTY + ": " + value);
                }
            }
        }
        return new LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
    }
}
