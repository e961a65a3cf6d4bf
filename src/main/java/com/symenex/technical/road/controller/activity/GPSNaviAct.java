/*
 * Shows a turn-by-turn driving navigation screen between two points passed in the intent. initView
 * converts the coordinates, configures the navigation view and registers the activity with the
 * shared AMapNavi instance, and onResume puts the points into the start and end lists. When
 * navigation initialisation succeeds, a congestion-avoiding drive route is calculated from those
 * lists. When route calculation succeeds, navigation starts. Spoken guidance text is played
 * through SynthesizedVoice and silenced on pause, and the view, navigator and voice are released
 * in onDestroy.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.road.utils.SynthesizedVoice;

import java.util.ArrayList;
import java.util.List;

public class GPSNaviAct extends BasicAct implements AMapNaviViewListener, AMapNaviListener {

    @BindView(R.id.act_gps_navi_view)
    AMapNaviView mapNaviView;

    /**
     * Coordinates as received from the intent; route calculation takes them as NaviLatLng, hence
     * the converted pair below.
     */
    private LatLng startLatlng;
    private LatLng endLatlng;
    private NaviLatLng startNaviLatlng;
    private NaviLatLng endNaviLatlng;

    /**
     * Filled in onResume and passed to calculateDriveRoute in onInitNaviSuccess.
     */
    List<NaviLatLng> startList = new ArrayList<>();
    List<NaviLatLng> endList = new ArrayList<>();

    AMapNavi aMapNavi;
    SynthesizedVoice synthesizedVoice;


    public GPSNaviAct() {
        super(R.layout.act_gps_navi, R.string.app_name, false, 2, R.color.common_black);
    }

    /**
     * Both points travel as parcelables in one bundle, under the keys that initView reads.
     */
    public static void startActivity(Context context, LatLng start, LatLng end) {
        Intent intent = new Intent(context, GPSNaviAct.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("startLatlng", start);
        bundle.putParcelable("endLatlng", end);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The navigation view follows the activity lifecycle: onCreate here, then onResume,
        // onPause and onDestroy in the matching methods.
        mapNaviView.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        startLatlng = bundle.getParcelable("startLatlng");
        endLatlng = bundle.getParcelable("endLatlng");

        // Copies latitude and longitude unchanged into the type the route calculation expects.
        startNaviLatlng = new NaviLatLng(startLatlng.latitude, startLatlng.longitude);
        endNaviLatlng = new NaviLatLng(endLatlng.latitude, endLatlng.longitude);
        mapNaviView.setAMapNaviViewListener(this);
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        //设置导航界面UI是否显示设置
        viewOptions.setSettingMenuEnabled(true);
        //偏航时重新规划路径
        viewOptions.setReCalculateRouteForYaw(true);
        //拥堵时重新规划路径
        viewOptions.setReCalculateRouteForTrafficJam(true);
        //开启交通信息更新
        viewOptions.setTrafficInfoUpdateEnabled(true);
        //是否开启摄像头播报功能(电子眼播报)
        viewOptions.setCameraInfoUpdateEnabled(true);
        //设置屏幕常亮
        viewOptions.setScreenAlwaysBright(true);
        //设置 导航界面UI配置项
        mapNaviView.setViewOptions(viewOptions);

        // Obtained with the application context rather than this activity; the listener added here
        // delivers the init, route and guidance callbacks handled below.
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);

        synthesizedVoice = SynthesizedVoice.getInstance(this);
    }

    protected void onResume() {
        super.onResume();
        mapNaviView.onResume();

        // Adds the converted points; onInitNaviSuccess routes from whatever these lists hold.
        startList.add(startNaviLatlng);
        endList.add(endNaviLatlng);
    }

    /**
     * Stops any guidance still being spoken, so it does not continue while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapNaviView.onPause();
        //停止导航播报
        synthesizedVoice.stopSpeaking();
    }

    @Override
    public Resources getResources() {
        // Returns the base context's resources instead of going through the activity's own lookup.
        return getBaseContext().getResources();
    }

    /**
     * Empty callbacks here and below are required by the listener interfaces and do nothing.
     */
    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view closes the screen.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onInitNaviFailure() {
        // A failed init only shows a short message, and no route is requested.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {
        // Stays 0 if strategyConvert throws, and the route is then still calculated with that
        // value and with no waypoints.
        int strategy = 0;
        try {
            //参数依次为: 躲避拥堵、不走高速、避免收费、高速优先、多路径
            strategy = aMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //驾车路径规划
        aMapNavi.calculateDriveRoute(startList, endList, null, strategy);
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {
        // Guidance text from this overload is spoken; the single-argument overload below is empty,
        // so all speech comes through this one.
        synthesizedVoice.playText(s);
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Navigation starts only from this overload, which passes mode 1 to startNavi; the
     * AMapCalcRouteResult overload further down is empty.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        //算路成功后开始导航
        aMapNavi.startNavi(1);
    }

    /**
     * A failed route calculation is not reported to the user.
     */
    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    protected void onDestroy() {
        // Stops navigation and destroys the shared navigator and the voice along with the view.
        super.onDestroy();
        mapNaviView.onDestroy();
        aMapNavi.stopNavi();
        aMapNavi.destroy();
        synthesizedVoice.destroy();
    }
}
