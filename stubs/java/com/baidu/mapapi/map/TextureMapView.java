// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): only the members the app calls.
// A layout view that draws nothing (a plain background); a tap on it becomes a map tap at the
// matching point of the current map status, on one of StandInPlaces when it is close enough.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.StandInPlaces;

public class TextureMapView extends FrameLayout {

    /** Ground metres per tile pixel at zoom 0 on the equator (256-pixel tiles). */
    private static final double METRES_PER_PIXEL_ZOOM0 = 156543.034;
    /** How close (dp) a tap must be to a place to hit it. */
    private static final float POI_HIT_DP = 24;

    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private boolean resumed;
    private float downX;
    private float downY;

    public TextureMapView(Context context) {
        super(context);
        init();
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(0xFFE8E4DA);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onDestroy() {
        resumed = false;
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    tapAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tapAt(float x, float y) {
        MapStatus status = map.getMapStatus();
        double density = getResources().getDisplayMetrics().density;
        double cosLat = Math.cos(Math.toRadians(status.target.latitude));
        double metresPerPixel = METRES_PER_PIXEL_ZOOM0 * cosLat / Math.pow(2, status.zoom) / density;
        double east = (x - getWidth() / 2.0) * metresPerPixel;
        double north = (getHeight() / 2.0 - y) * metresPerPixel;
        LatLng point = new LatLng(status.target.latitude + north / 111320.0,
                status.target.longitude + east / (111320.0 * cosLat));

        StandInPlaces.Place place = StandInPlaces.nearest(point);
        MapPoi poi = null;
        if (StandInPlaces.distance(point, place.location) <= POI_HIT_DP * density * metresPerPixel) {
            poi = new MapPoi(place.name, place.location);
        }
        map.onTap(point, poi);
    }
}
