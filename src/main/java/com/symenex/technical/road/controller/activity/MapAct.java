/*
 * Shows one or two points on an AMap map, adds the device's own position, and can draw a driving
 * route between two points. A launcher puts coordinates, addresses and flags into the intent.
 * initView reads them, picks startLatLng and endLatLng, and places the end marker; setUpMap starts
 * a single location fix and a reverse geocode of the end point. The fix arrives in
 * onLocationChanged, which uses it as the start point when none was passed. The route button runs
 * an asynchronous drive search, dealRouteResult draws the result, and the distance goes to the
 * handler.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.utils.DriveRouteColorfulOverLay;
import com.symenex.technical.road.utils.MapUtils;

import java.util.List;

/**
 * 救援位置或者充电桩的地图
 */
public class MapAct extends BasicAct implements LocationSource, AMapLocationListener, RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.act_map_mapView)
    MapView mMapView;
    @BindView(R.id.act_map_btn_navi)
    Button btn_navi;
    @BindView(R.id.act_map_tv_address)
    TextView tv_address;
    @BindView(R.id.act_map_tv_address_detail)
    TextView tv_address_detail;
    @BindView(R.id.tool_bar_title)
    TextView tv_title;
    @BindView(R.id.act_map_tv_mileage)
    TextView tv_mileage;
    private AMap aMap;
    private UiSettings mUiSettings;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation amapLocation;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * 多个public static void startActivity(Context context, String title, LatLng rescueLatlng, LatLng destLatLng, String rescuesAddress, String destAddress, boolean isNavi);参数说明:
     * 1)context 跳转页面所在class
     * 2)title 标题
     * 3)rescueLatlng 救援位置
     * 4)destLatLng 充电桩位置
     * 5)rescuesAddress 救援地址
     * 6)destAddress 充电桩地址
     * 7)isNavi 是否需要导航
     * 如果点击充电桩之后,需要多传递一个参数destLatLng即可,如果不想要充电桩,只传递救援位置rescueLatlng即可
     */
    public static void startActivity(Context context, String title, LatLng rescueLatlng, LatLng destLatLng, String rescuesAddress, String destAddress, boolean isNavi) {
        Intent intent = new Intent(context, MapAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelable("rescueLatlng", rescueLatlng);
        bundle.putParcelable("destLatLng", destLatLng);
        bundle.putString("rescuesAddress", rescuesAddress);
        bundle.putString("destAddress", destAddress);
        bundle.putBoolean("isNavi", isNavi);
        // isShowLocate is false here, so the marker titles show the rescue and destination
        // addresses rather than the located address.
        bundle.putBoolean("isShowLocate", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 只显示救援位置
     * 参数说明:
     * 1)context 每次跳转页面所在class
     * 2)title 标题
     * 3)rescueLatlng 位置
     * 4)address 地址
     * 5)isNavi 是否需要导航
     */
    public static void startActivity(Context context, String title, LatLng rescueLatlng, String address, boolean isNavi) {
        Intent intent = new Intent(context, MapAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelable("rescueLatlng", rescueLatlng);
        bundle.putString("rescuesAddress", address);
        bundle.putBoolean("isNavi", isNavi);
        // isShowLocate true makes the start marker, placed at the current location, show the
        // located address, and the end marker show this rescue address.
        bundle.putBoolean("isShowLocate", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private ProgressDialog progressDialog = null;
    public MapAct() {
        super(R.layout.act_map, R.string.title_activity_map);
    }

    @Override
    public void initView() {
        // The MapView has to receive onCreate before getMap is called below; savedInstanceState is
        // inherited from the base activity.
        mMapView.onCreate(savedInstanceState);
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);


        progressDialog = UIUtils.getProgressDialog(this);

        //获取Bundle上的参数
        Bundle bundle = getIntent().getExtras();
        // The single-point launcher never puts destLatLng or destAddress, so they come back null
        // here, and that selects single-point mode below.
        rescueLatLng = bundle.getParcelable("rescueLatlng");
        destLatLng = bundle.getParcelable("destLatLng");
        isNavi = bundle.getBoolean("isNavi");
        rescueAddress = bundle.getString("rescuesAddress");
        destAddress = bundle.getString("destAddress");
        isShowLocate = bundle.getBoolean("isShowLocate");
        // The top address line prefers the destination address and falls back to the rescue
        // address; if both are empty it keeps the layout's text.
        if (!TextUtils.isEmpty(destAddress)) {
            tv_address.setText(destAddress);
        } else if (!TextUtils.isEmpty(rescueAddress)) {
            tv_address.setText(rescueAddress);
        }
        tv_title.setText(bundle.getString("title"));
        if (isNavi) {
            btn_navi.setVisibility(View.VISIBLE);
        } else {
            btn_navi.setVisibility(View.GONE);
        }
        //以上是带过来的参数

        //判断是否需要充电桩坐标
        if (destLatLng != null) {
            // With a destination the route runs from the rescue point to the destination; without
            // one, startLatLng stays null until onLocationChanged fills it from the first fix.
            startLatLng = rescueLatLng;
            endLatLng = destLatLng;
        } else {
            //没有充电桩则只显示救援位置
            endLatLng = rescueLatLng;
        }
        // The map is set up only once; aMap stays non-null afterwards, so repeat calls skip
        // setUpMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
        LogUtils.d("endLatLng.latitude" + endLatLng.latitude);
        LogUtils.d("endLatLng.longitude" + endLatLng.longitude);
        if (destLatLng != null) {
            // The end marker's icon tells a destination apart from a rescue point; the start
            // marker is added later, once a location fix has arrived.
            destMarker = addMarker(R.drawable.locate_destination, endLatLng);
        } else {
            destMarker = addMarker(R.drawable.location_rescue, endLatLng);
        }

    }


    /**
     * Receives the distance string built in dealRouteResult and shows it in the mileage label;
     * other message codes are ignored.
     */
    private Handler handler = new Handler() {
        //处理子线程给我们发送的消息。
        @Override
        public void handleMessage(Message msg) {
            // 更新界面
            switch (msg.what) {
                case COMPLETE_ROUTE:
                    // 显示路线里程
                    if (msg.obj != null) {
                        tv_mileage.setText(msg.obj.toString());
                    }
                    break;
            }
        }
    };
    private static final int COMPLETE_ROUTE = 10002;
    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as the location source makes the map call activate when
        // my-location is enabled below, and that starts the location fix.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示


        //显示我的位置
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(2);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        mUiSettings.setZoomControlsEnabled(false);//是否显示缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//是否显示定位按钮
        mUiSettings.setScaleControlsEnabled(true);//是否显示比例尺控件

        // The end point is reverse geocoded at once, so the detail line can fill in before any
        // location fix.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        getAddress(MapUtils.convertToLatLonPoint(endLatLng));
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes the info window of every marker on screen.
                List<Marker> marker = aMap.getMapScreenMarkers();
                for (int i = 0; i < marker.size(); i++) {
                    marker.get(i).hideInfoWindow();
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Titles are set at tap time because the addresses, locateAddress above all, may
                // arrive after the markers are made. The roles depend on the launcher: with
                // isShowLocate the rescue marker sits at the current location and the dest marker
                // at the rescue point; otherwise they mark the rescue point and the destination.
                if (marker.equals(rescueMarker)) {
                    if (isShowLocate) {
                        marker.setTitle(locateAddress);
                    } else {
                        marker.setTitle(rescueAddress);
                    }

                }
                if (marker.equals(destMarker)) {
                    if (isShowLocate) {
                        marker.setTitle(rescueAddress);
                    } else {
                        marker.setTitle(destAddress);
                    }

                }
                marker.showInfoWindow();
                // Returning true marks the click as handled once the info window is shown.
                return true;
            }
        });
    }

    /**
     * startLatLng and endLatLng are the two ends used for markers, camera bounds and routing;
     * locateLatLng is the latest device fix and the origin for navigation.
     */
    private LatLng locateLatLng = null;
    private LatLng rescueLatLng = null;
    private LatLng destLatLng = null;
    private LatLng startLatLng = null;
    private LatLng endLatLng = null;
    private boolean isNavi = false;
    private String locateAddress = "";
    private String rescueAddress = "";
    private String destAddress = "";
    private boolean isShowLocate = false;
    private Marker rescueMarker = null;
    private Marker destMarker = null;

    @OnClick(R.id.act_map_btn_navi)
    public void navigation() {
        // Navigation starts from the device location, not from startLatLng, so pressing the button
        // does nothing until a fix has arrived.
        if (locateLatLng == null) {
            return;
        }
        GPSNaviAct.startActivity(this, locateLatLng, endLatLng);

    }

    @OnClick(R.id.act_map_btn_locate)
    public void locate() {
        // Clearing the map also removes any drawn route, so both markers are added again and the
        // camera fits the two points with 120 pixels of padding; until both points are known the
        // button does nothing.
        if (endLatLng != null && startLatLng != null) {
            aMap.clear();
            addLocationAndEndMarker();
            LatLngBounds bounds = new LatLngBounds.Builder().include(endLatLng).include(startLatLng).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
        }
    }

    /**
     * 点击显示路径
     */
    private boolean isRouteDrive = false;

    @OnClick(R.id.act_map_btn_route)
    public void route() {
        // In single-point mode startLatLng comes only from the location fix, so the user is asked
        // to wait until it exists.
        if (startLatLng == null || endLatLng == null) {
            TipUtils.showTip("正在定位中，请稍等...");
            return;
        }
        // The button toggles: odd presses request a route, even presses wipe it and restore the
        // plain two-marker view. The flag flips before the search, so it stays set even if the
        // search fails.
        isRouteDrive = !isRouteDrive;
        if (isRouteDrive) {
            progressDialog.show();
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    MapUtils.convertToLatLonPoint(startLatLng),
                    MapUtils.convertToLatLonPoint(endLatLng));
            // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // The answer arrives in onDriveRouteSearched, and the progress dialog opened above is
            // closed there or in dealRouteResult.
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else {
            aMap.clear();
            addLocationAndEndMarker();
            LatLngBounds bounds = new LatLngBounds.Builder().include(endLatLng).include(startLatLng).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
        }
    }

    /**
     * 以动画方式改变Camera
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Animates over 1000 ms; a null callback means no notice when the animation ends.
        aMap.animateCamera(update, 1000, callback);
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while the map's listener is attached, that is between activate
        // and deactivate.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                this.amapLocation = amapLocation;
                locateLatLng = new LatLng(amapLocation.getLatitude(), this.amapLocation.getLongitude());
                locateAddress = this.amapLocation.getAddress();
                //没有起点时以当前定位作为起点
                if(startLatLng==null){
                    startLatLng = locateLatLng;
                }

                LogUtils.d("amapLocation.getLatitude()-->" + amapLocation.getLatitude());
                LogUtils.d("amapLocation.getLongitude()-->" + amapLocation.getLongitude());
                // The start marker is added here because in single-point mode its position is
                // known only now; the camera then centres on the end point.
                rescueMarker = addMarker(R.drawable.location, startLatLng);
                changeCameraMap(endLatLng);

            } else {
                // A non-zero error code is shown to the user after the failure text.
                String errText = "定位失败" + amapLocation.getErrorCode();
                TipUtils.showTip(errText);
            }
        }
    }
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built once per activation; setOnceLocation(true) asks for a single fix
        // rather than continuous updates.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        // The client is stopped, destroyed and set to null, so the next activate builds a fresh
        // one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        aMap.clear();// 清理地图上的所有覆盖物
        // Only code 1000 counts as success; on any other code the dialog closes and the markers
        // come back.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // dealRouteResult puts the markers back after the route overlay and closes the dialog.
            dealRouteResult(result);
        } else {
            UIUtils.closeProgressDialog(this, progressDialog);
            addLocationAndEndMarker();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }

    public void dealRouteResult(final DriveRouteResult result) {
        // The map is only drawn on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first of the returned paths is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                            aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setIsColorfulline(true);// 是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // The markers are added again because onDriveRouteSearched cleared the map;
                    // zoomToSpan then fits the camera to the route.
                    addLocationAndEndMarker();
                    drivingRouteOverlay.zoomToSpan();

                    // 计算路程
                    String distance = Math.round(drivePath.getDistance() / 1000.0F * 100.0F) / 100.0F + "KM";
                    // The distance above turns metres into kilometres rounded to two places: 12345
                    // gives 12.345, times 100 is 1234.5, Math.round gives 1235, and divided by 100
                    // that is "12.35KM". The code 10002 equals COMPLETE_ROUTE, which the handler
                    // matches.
                    Message message = new Message();
                    message.what = 10002;
                    message.obj = distance;
                    handler.sendMessage(message);

                }

            }
        });
        // This runs right after the runnable is posted, so the dialog closes whether or not a
        // route was drawn.
        UIUtils.closeProgressDialog(this, progressDialog);

    }

    /**
     * 添加两个marker点
     */
    private void addLocationAndEndMarker() {
        // addMarker skips a null point, so in single-point mode only the end marker appears before
        // the first fix.
        if (destLatLng != null) {
            destMarker = addMarker(R.drawable.locate_destination, endLatLng);
        } else {
            destMarker = addMarker(R.drawable.location_rescue, endLatLng);
        }
        rescueMarker = addMarker(R.drawable.location, startLatLng);
    }

    private Marker addMarker(int drawable, LatLng latLng) {
        Marker locate = null;
        // A null position gives no marker and returns null, and that null is stored in
        // rescueMarker or destMarker.
        if (latLng != null) {
            BitmapDescriptor icon = BitmapDescriptorFactory
                    .fromResource(drawable);
            locate = aMap.addMarker(new MarkerOptions().position(latLng).icon(icon));
        }
        return locate;
    }

    /**
     * 根据定位的坐标更新Camera
     */
    private void changeCameraMap(LatLng aLatLng) {
        new LatLngBounds.Builder().include(aLatLng);
        // The camera centres on the point at zoom 15 with no tilt and no bearing.
        changeCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(aLatLng, 15, 0, 0)), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to be told of each lifecycle step, and these overrides pass them on.
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The location client may still exist if deactivate never ran, so it is destroyed here
        // too.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    //逆转 经纬度转地区
    private GeocodeSearch geocoderSearch;

    /**
     * Only starts the lookup; the address arrives in onRegeocodeSearched.
     */
    public void getAddress(final LatLonPoint laLng) {
        RegeocodeQuery query = new RegeocodeQuery(laLng, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On success the formatted address fills the detail line; a missing address shows a
        // not-found tip, and a failure shows the raw error code.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                tv_address_detail.setText(addressName);
            } else {
                TipUtils.showTip("对不起，没有搜索到相关数据!");
            }
        } else {
            TipUtils.showTip(rCode + "");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

}
