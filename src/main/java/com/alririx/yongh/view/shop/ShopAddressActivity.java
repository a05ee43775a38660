/*
 * Shows a Baidu map with a marker at a shop position passed in the launching intent, plus the
 * device's live position and heading. initData reads the shop coordinates, sets up the map's
 * own-location layer with an arrow icon, and starts a location service that asks for a fix every
 * 1000 ms. Each fix updates the location layer, recentres the map only on the first one, and adds
 * the shop marker. Orientation-sensor events, registered between onResume and onPause, redraw the
 * same location layer with a new heading, reusing the latitude, longitude and accuracy saved from
 * the last fix.
 */
package com.alririx.yongh.view.shop;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.service.LocationService;

import java.util.LinkedList;

public  class ShopAddressActivity extends BaseActivity implements SensorEventListener{

    MapView mapView;
    private float lat;
    private float lng;

    private LocationService locService;
    private BaiduMap mBaiduMap;
    private MyLocationData locData;
    private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();
    public float EARTH_WEIGHT[] = {0.1f,0.2f,0.4f,0.6f,0.8f};
    // UI相关

    private Double lastX = 0.0;
    /**
     * Heading passed to the location layer: the sensor value truncated to whole degrees.
     */
    private int mCurrentDirection = 0;
    /**
     * Latitude, longitude and radius from the latest fix, kept so sensor updates can rebuild the
     * location data without a new fix; all are 0 until the first fix arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private BitmapDescriptor mCurrentMarker;
    private boolean isFirstLoc = true; // 是否首次定位
    private float mCurrentAccracy;

    private SensorManager mSensorManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_shop_address;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which puts the shop marker at latitude 0, longitude 0.
        lat=getIntent().getFloatExtra("lat",0);
        lng=getIntent().getFloatExtra("lng",0);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mapView=(MapView) findViewById(R.id.map_view);
        mBaiduMap = mapView.getMap();
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.arrow);

        // NORMAL mode with the direction flag true draws mCurrentMarker at the fix, turned by the
        // direction in the location data, inside an accuracy circle in the two colours declared at
        // the end of the class.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker,
                accuracyCircleFillColor, accuracyCircleStrokeColor);
        mBaiduMap.setMyLocationConfigeration(config);
        locService = new LocationService(this);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps( true ) ;
        // Requests fixes as bd09ll coordinates; the shop coordinates from the intent are placed on
        // the map as given, with no conversion.
        mOption.setCoorType("bd09ll");
        mOption.setScanSpan(1000);
        locService.setLocationOption(mOption);
        mBaiduMap.setMyLocationEnabled(true);
        locService.registerListener(listener);
        locService.start();
        initShopInfo();
    }

    /**
     * Builds a LatLng from the intent coordinates and adds a marker overlay with the icon_gcoding
     * image at that point.
     */
    private void initShopInfo() {
        LatLng shopLatLng = new LatLng(lat,lng);
        MarkerOptions options =new MarkerOptions();/** 覆盖物配置对象   */
        BitmapDescriptor bdGround = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);/** 自定义一张图标 */
        options.icon(bdGround);/** 配置 自定义的图标  */
        options.position(shopLatLng);/** 设置 经纬度位置   */
        mBaiduMap.addOverlay(options);
    }

    BDLocationListener listener = new BDLocationListener() {
        public void onConnectHotSpotMessage(String s, int i) {

        }
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive while there is no map view are dropped without touching the map.
            if (location == null || mapView == null) {
                return;
            }

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix moves the camera, to zoom 18 centred on the device; later fixes
            // update the location marker without recentring, so the user can pan away.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            }
            // Runs on every fix, so a new shop marker overlay is added each time.
            initShopInfo();
        }
    };

    class LocationEntity{
        BDLocation location;
        long time;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the map view is destroyed, so no further fix is
        // pushed into the map after the map view's onDestroy.
        locService.unregisterListener(listener); //注销掉监听
        locService.stop(); //停止定位服务
        mapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //为系统的方向传感器注册监听器
        mapView.onResume();
        // Registered here and released in onPause, so heading updates only arrive while the screen
        // is in the foreground.
        mSensorManager.registerListener(this,
                mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // registered again in onResume
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // DATA_X of an orientation event is the azimuth, in degrees.
        double x = event.values[SensorManager.DATA_X];
        // Redraws only when the heading moves by more than 1 degree. With lastX at 10.0, a reading
        // of 10.8 is ignored but still becomes lastX; a following 11.9 differs by 1.1, so the
        // direction becomes 11.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * ARGB colours for the accuracy circle's fill and outline.
     */
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
}
