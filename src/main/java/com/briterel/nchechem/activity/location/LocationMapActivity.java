/*
 * Lets the user pick a shop address on a Baidu map and returns it to the caller as province, city,
 * district, street, address text and coordinates. Three things can set the shared fields
 * (coordinates and address parts) and refill the nearby-place list in the RecyclerView: one fix
 * from the location client, a reverse-geocode result for a point picked on the search screen, or a
 * tap on a map POI. Search picks and POI taps go through the GeoCoder, and its callback writes the
 * final values. The save button then returns whatever those fields hold at that moment.
 */
package com.briterel.nchechem.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.adapter.LocationMapAdapter;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.vo.LocationMapBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：地图定位相关
 */

public class LocationMapActivity extends BaseActivity {

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.mv_map)
    TextureMapView mMapView;
    @BindView(R.id.rv_poi_result)
    RecyclerView rvPoiResult;

    private int from = 1;
    /**
     * Request code for the search screen; onActivityResult handles only results carrying this
     * code.
     */
    private int RESULTCODE = 101;
    private String TAG = "squareLocationActivity";
    private String curCity = "";
    public MyLocationListener myListener = new MyLocationListener();
    private LocationClient mLocClient;
    private BaiduMap mBaiduMap;
    /**
     * Coordinates returned on save; they stay 0.0 until a fix, a reverse-geocode result or a POI
     * tap sets them.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;

    /**
     * Passed as the heading in MyLocationData; nothing in this class assigns it again.
     */
    private int mCurrentDirection = 0;
    private MyLocationData locData;
    private GeoCoder geoCoder = null;
    /**
     * When both are non-zero, initLocation reverse-geocodes this point instead of starting the
     * location client.
     */
    private double releaseResLat = 0.0;
    private double releaseResLon = 0.0;
    /**
     * Full address text, returned on save only when the nearby-place list is empty.
     */
    private String addr = "";

    private LocationMapAdapter locationAdapter;

    private List<SuggestionResult.SuggestionInfo> searchData = new ArrayList<SuggestionResult.SuggestionInfo>();//检索列表
    /**
     * The adapter is constructed with this very list object. The callbacks clear and refill it in
     * place and then call notifyDataSetChanged.
     */
    private List<LocationMapBean> locationData = new ArrayList<LocationMapBean>();//本地返回数据列表
    private String provinceStr = "";
    private String cityStr = "";
    private String areaStr = "";
    private String street = "";

    /**
     * Index into locationData that is returned on save. It is reset to 0 whenever a non-empty list
     * arrives and is kept equal to the adapter's selection.
     */
    private int selectItem = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_map;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("店铺地址");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // With nearby places, the address text is the selected row's title, e.g. the third row
        // when selectItem is 2; otherwise it is addr. Both branches return the same province,
        // city, area, street and current coordinates, then close.
        if (locationData != null && locationData.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("province", provinceStr);
            intent.putExtra("city", cityStr);
            intent.putExtra("area", areaStr);
            intent.putExtra("street", street);
            intent.putExtra("addr", locationData.get(selectItem).getTitleName());
            intent.putExtra("longitude", mCurrentLon);
            intent.putExtra("latitude", mCurrentLat);

            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("province", provinceStr);
            intent.putExtra("city", cityStr);
            intent.putExtra("area", areaStr);
            intent.putExtra("street", street);
            intent.putExtra("addr", addr);
            intent.putExtra("longitude", mCurrentLon);
            intent.putExtra("latitude", mCurrentLat);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        from = getIntent().getIntExtra("from", 1);

        // mMapView must already be bound here; a null view would fail on getMap().
        mBaiduMap = mMapView.getMap();
        geoCoder = GeoCoder.newInstance();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvPoiResult.setLayoutManager(gridLayoutManager);
        rvPoiResult.setNestedScrollingEnabled(false);
        locationAdapter = new LocationMapAdapter(this, locationData);
        rvPoiResult.setAdapter(locationAdapter);

        // initLocation uses mBaiduMap and geoCoder, so it must run after both are created.
        initLocation();
    }

    //初始化定位
    private void initLocation() {
        mMapView.showZoomControls(false);
        // Normal follow mode with the direction arrow off, a custom position icon, and fill and
        // stroke colours for the accuracy circle.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                false,
                BitmapDescriptorFactory.fromResource(R.drawable.shape_map_circle),
                0xAAFFFF88,
                0xAA00FF00
        );
        mBaiduMap.setMyLocationConfigeration(config);

        // 定位初始化
        mLocClient = new LocationClient(this);
        // Fixes are delivered to myListener's onReceiveLocation.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Description, POI list and address are requested so that each fix carries the province,
        // city, district and street, plus the nearby POIs the listener copies into the list.
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);

        mLocClient.setLocOption(option);

        if (releaseResLat != 0 && releaseResLon != 0) {
            LatLng point = new LatLng(releaseResLat, releaseResLon);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        } else {
            // The location layer must be on for setMyLocationData in the listener to draw the
            // position.
            mBaiduMap.setMyLocationEnabled(true);
            mLocClient.start();
        }

    }

    /**
     * Runs after mInit because it references llSearch, geoCoder, mBaiduMap and locationAdapter,
     * which mInit sets up or uses.
     */
    private void mListener() {
        llSearch.setOnClickListener(listener);
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        mBaiduMap.setOnMapClickListener(mBaiduMapListener);
        locationAdapter.setDoActionInterface(locationAdapterListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the search screen's result is handled. It carries the picked point as a Gson JSON
        // LatLng under "latLng". Coordinates and address are not set here; they change when the
        // reverse-geocode callback fires, so the earlier values stay until then.
        if (resultCode == RESULT_OK && requestCode == RESULTCODE) {
            if (data != null) {
                String latLngStr = data.getStringExtra("latLng");
                LatLng latLng = new Gson().fromJson(latLngStr, LatLng.class);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

                double lon = latLng.longitude;
                double lat = latLng.latitude;

                LogUtils.e(TAG, "...lon:" + lon + "...lat:" + lat);
            }
        }
    }

    /**
     * Centres the map on the point with an animation, then redraws. clear() removes every overlay
     * first, so only one 1000-metre circle is shown at a time.
     */
    private void updateMapDisplay(LatLng point) {
        MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(center);
        mBaiduMap.clear();

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mine_location);
        new MarkerOptions().position(point).icon(bitmap);
        CircleOptions option3 = new CircleOptions()
                .center(point)
                .radius(1000)
                .fillColor(0xCCCCCC)
                .stroke(new Stroke(2, 0xAA398CCC));

        //在地图上添加圆形覆盖物
        mBaiduMap.addOverlay(option3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 退出时销毁定位
        if (mLocClient.isStarted()) {
            mLocClient.stop();
        }

        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        mMapView.onDestroy();

        // Released last, after the map view; reverse-geocode requests cannot be made past this
        // point.
        geoCoder.destroy();
    }

    //定位监听
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // This concatenated form is kept only when mMapView is null and the method returns
            // early; otherwise getAddrStr() replaces it below.
            addr = location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet();
            curCity = location.getCity();
            if (mMapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            provinceStr = location.getProvince();
            cityStr = location.getCity();
            areaStr = location.getDistrict();
            street = location.getStreet();
            addr = location.getAddrStr();

            // Each POI becomes a row titled with its name and sharing the fix's full address. With
            // no POIs the list stays empty, so saving falls back to addr.
            List<Poi> poiList = location.getPoiList();
            locationData.clear();
            if (poiList != null && poiList.size() > 0) {
                for (int i = 0; i < poiList.size(); i++) {
                    locationData.add(new LocationMapBean(poiList.get(i).getName(), addr));
                }
                selectItem = 0;
                locationAdapter.setSelect(0);
            }
            locationAdapter.notifyDataSetChanged();

            updateMapDisplay(new LatLng(location.getLatitude(), location.getLongitude()));

            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Stops after the first fix, so later position changes do not move the map; another
            // fix needs mLocClient.start() again.
            mLocClient.stop();
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_search:
                    Intent intent = new Intent(LocationMapActivity.this, LocationSearchActivity.class);
                    intent.putExtra("curCity", curCity);
                    // The pick returns through onActivityResult under RESULTCODE. curCity, taken
                    // from the latest fix or geocode result, limits the search to that city.
                    startActivityForResult(intent, RESULTCODE);
                    break;
            }
        }
    };

    //百度地图返回坐标点监听
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

        //地址解析监听
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            //地理编码查询结果回调函数
        }

        //逆地址解析监听
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A null or failed lookup leaves every field and the list unchanged.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

            curCity = reverseGeoCodeResult.getAddressDetail().city;
            addr = reverseGeoCodeResult.getAddressDetail().province +
                    reverseGeoCodeResult.getAddressDetail().city +
                    reverseGeoCodeResult.getAddressDetail().district +
                    reverseGeoCodeResult.getAddressDetail().street +
                    reverseGeoCodeResult.getAddressDetail().streetNumber;

            provinceStr = reverseGeoCodeResult.getAddressDetail().province;
            cityStr = reverseGeoCodeResult.getAddressDetail().city;
            areaStr = reverseGeoCodeResult.getAddressDetail().district;
            street = reverseGeoCodeResult.getAddressDetail().street;

            // Coordinates come from the result, so they replace whatever a POI tap set just
            // before.
            mCurrentLat = reverseGeoCodeResult.getLocation().latitude;
            mCurrentLon = reverseGeoCodeResult.getLocation().longitude;

            updateMapDisplay(reverseGeoCodeResult.getLocation());

            List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
            locationData.clear();
            if (poiList != null && poiList.size() > 0) {
                for (int i = 0; i < poiList.size(); i++) {
                    // Rows here are titled with each PoiInfo's address, not its name as in
                    // onReceiveLocation, so the saved address text depends on which source filled
                    // the list.
                    locationData.add(new LocationMapBean(poiList.get(i).address, addr));
                }
                selectItem = 0;
                locationAdapter.setSelect(0);
            }
            locationAdapter.notifyDataSetChanged();
        }
    };

    //地图点击监听
    BaiduMap.OnMapClickListener mBaiduMapListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Coordinates are set at once, so saving works before the lookup returns. The
            // reverse-geocode callback later overwrites them along with the address fields.
            mCurrentLat = mapPoi.getPosition().latitude;
            mCurrentLon = mapPoi.getPosition().longitude;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapPoi.getPosition()));
            updateMapDisplay(mapPoi.getPosition());
            return false;
        }
    };

    LocationMapAdapter.DoActionInterface locationAdapterListener = new LocationMapAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            // Tapping a row changes only the selection; the coordinates stay at the last fix or
            // geocoded point.
            selectItem = position;
            locationAdapter.setSelect(position);
            locationAdapter.notifyDataSetChanged();
        }
    };
}
