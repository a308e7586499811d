// Part of the stand-in for the Baidu Location and Search SDKs: the short list of places that the
// stand-in location client, reverse geocoder and suggestion search answer from (bd09ll points,
// mostly in Suzhou, a few in Shanghai).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StandInPlaces {

    /**
     * A named place with its address parts.
     */
    public static class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final LatLng location;

        Place(String name, String province, String city, String district, String street, String streetNumber,
              double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = new LatLng(latitude, longitude);
        }

        /**
         * District, street and number, e.g. "姑苏区东北街178号".
         */
        public String address() {
            return district + street + streetNumber;
        }

        /**
         * The full address, province first.
         */
        public String fullAddress() {
            return province + city + district + street + streetNumber;
        }
    }

    /** Radius within which places count as "nearby" (points of interest around a location). */
    public static final double NEARBY_METRES = 5000;
    /** At most this many nearby places are reported. */
    public static final int NEARBY_MAX = 10;

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("拙政园", "江苏省", "苏州市", "姑苏区", "东北街", "178号", 31.3297, 120.6355),
            new Place("苏州博物馆", "江苏省", "苏州市", "姑苏区", "东北街", "204号", 31.3292, 120.6336),
            new Place("狮子林", "江苏省", "苏州市", "姑苏区", "园林路", "23号", 31.3281, 120.6318),
            new Place("平江路历史街区", "江苏省", "苏州市", "姑苏区", "平江路", "", 31.3178, 120.6385),
            new Place("观前街", "江苏省", "苏州市", "姑苏区", "观前街", "", 31.3157, 120.6302),
            new Place("苏州站", "江苏省", "苏州市", "姑苏区", "苏站路", "27号", 31.3303, 120.6155),
            new Place("留园", "江苏省", "苏州市", "姑苏区", "留园路", "338号", 31.3175, 120.5960),
            new Place("石路步行街", "江苏省", "苏州市", "姑苏区", "石路", "", 31.3180, 120.6030),
            new Place("网师园", "江苏省", "苏州市", "姑苏区", "阔家头巷", "11号", 31.3010, 120.6350),
            new Place("苏州大学天赐庄校区", "江苏省", "苏州市", "姑苏区", "十梓街", "1号", 31.3060, 120.6445),
            new Place("寒山寺", "江苏省", "苏州市", "姑苏区", "寒山寺弄", "24号", 31.3118, 120.5735),
            new Place("虎丘山风景名胜区", "江苏省", "苏州市", "姑苏区", "虎丘山门内", "8号", 31.3410, 120.5810),
            new Place("金鸡湖景区", "江苏省", "苏州市", "苏州工业园区", "星港街", "", 31.3175, 120.6760),
            new Place("苏州北站", "江苏省", "苏州市", "相城区", "南天成路", "", 31.4262, 120.6420),
            new Place("人民广场", "上海市", "上海市", "黄浦区", "人民大道", "", 31.2363, 121.4822),
            new Place("外滩", "上海市", "上海市", "黄浦区", "中山东一路", "", 31.2453, 121.4972),
            new Place("上海虹桥站", "上海市", "上海市", "闵行区", "申贵路", "1500号", 31.2005, 121.3270)
    ));

    /**
     * Great-circle distance in metres.
     */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * The place closest to point (it gives the address of any point).
     */
    public static Place nearest(LatLng point) {
        return byDistance(point).get(0);
    }

    /**
     * Places within NEARBY_METRES of point, nearest first, at most NEARBY_MAX.
     */
    public static List<Place> nearby(LatLng point) {
        List<Place> result = new ArrayList<>();
        for (Place place : byDistance(point)) {
            if (result.size() >= NEARBY_MAX || distance(point, place.location) > NEARBY_METRES) {
                break;
            }
            result.add(place);
        }
        return result;
    }

    private static List<Place> byDistance(final LatLng point) {
        List<Place> sorted = new ArrayList<>(PLACES);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return sorted;
    }

    /**
     * Places whose name holds keyword; those in city (e.g. "苏州" or "苏州市") come first.
     */
    public static List<Place> search(String keyword, String city) {
        List<Place> inCity = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return inCity;
        }
        String key = keyword.trim();
        String cityKey = city == null ? "" : city.trim();
        if (cityKey.endsWith("市")) {
            cityKey = cityKey.substring(0, cityKey.length() - 1);
        }
        for (Place place : PLACES) {
            if (place.name.contains(key)) {
                if (!cityKey.isEmpty() && place.city.startsWith(cityKey)) {
                    inCity.add(place);
                } else {
                    elsewhere.add(place);
                }
            }
        }
        inCity.addAll(elsewhere);
        return inCity;
    }
}
