/*
 * Runs the main screen: a left drawer menu swaps fragments inside one container, while the
 * activity starts background services, registers three broadcast receivers and turns push
 * notification clicks into typed broadcasts. initView sets things up in a fixed order: the
 * database helper and menu adapter must exist before initSysParam adds optional menu entries, and
 * fragmentManager must be set before any menu click reaches showSelectedHideOtherFrgs. The
 * receivers call back into receivedCurrentTask, receivedRemoteLogin and receivedUpdateCar, and
 * CheckUpdateAPI answers through checkUpdateSuccess or checkUpdateError. Shared preferences under
 * "symenex_user" supply the user name, role, plate, phone and several flags that these methods
 * read and write.
 */
package com.symenex.technical.road.controller.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.alibaba.sdk.android.push.popup.PopupNotifyClick;
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;
import com.google.gson.Gson;
import com.symenex.technical.R;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.AliMobileUtils;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.adapter.NavigationAdapter;
import com.symenex.technical.road.controller.dialog.ExitConfirmDialog;
import com.symenex.technical.road.controller.dialog.LogoutDialog;
import com.symenex.technical.road.controller.dialog.UpdateApkDialog;
import com.symenex.technical.road.controller.fragment.AboutUsFrg;
import com.symenex.technical.road.controller.fragment.CarFrg;
import com.symenex.technical.road.controller.fragment.CarTableFrg;
import com.symenex.technical.road.controller.fragment.CurrentTaskFrg;
import com.symenex.technical.road.controller.fragment.FeeStatisticsFrg;
import com.symenex.technical.road.controller.fragment.MonthlyAccountFrg;
import com.symenex.technical.road.controller.fragment.OrderFrg;
import com.symenex.technical.road.controller.fragment.ScheduleCalendarFrg;
import com.symenex.technical.road.controller.fragment.UsageFeedBackFrgAc;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.PaySuccessInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.AcceptByOtherReceiver;
import com.symenex.technical.road.model.receiver.AnnouncementReceiver;
import com.symenex.technical.road.model.receiver.CancelBy4SReceiver;
import com.symenex.technical.road.model.receiver.CancelPreSendCarReceiver;
import com.symenex.technical.road.model.receiver.CurrentTaskReceiver;
import com.symenex.technical.road.model.receiver.FeedbackByClientReceiver;
import com.symenex.technical.road.model.receiver.PaySuccessReceiver;
import com.symenex.technical.road.model.receiver.RemoteLoginReceiver;
import com.symenex.technical.road.model.receiver.TagAliasOperatorHelper;
import com.symenex.technical.road.model.receiver.UpdateCarListReceiver;
import com.symenex.technical.road.model.receiver.UpdateCarReceiver;
import com.symenex.technical.road.model.receiver.UpdateOrderReceiver;
import com.symenex.technical.road.model.receiver.UpdateStatisticReceiver;
import com.symenex.technical.road.net.CheckUpdateAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.OSSAPI;
import com.symenex.technical.road.service.AutoImageSendService;
import com.symenex.technical.road.service.HeartBeatService;
import com.symenex.technical.road.service.LogUplodService;
import com.symenex.technical.road.service.PhoneStateService;
import com.symenex.technical.road.service.StatusRecordService;
import com.symenex.technical.road.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAct extends BasicAct implements CurrentTaskReceiver.CurrentTaskListener, RemoteLoginReceiver.RemoteLoginListener, CheckUpdateAPI.CheckUpdateListener, UpdateCarReceiver.UpdateCarListener {

    /**
     * 打印TAG
     */

    private static final String TAG = "HomeAct";
    /**
     * 是否在前台
     */
    public boolean isForeground = true;
    /**
     * Assigned in initView before initSysParam reads the system parameters from it, so
     * initSysParam must not run before that assignment.
     */
    private DatabaseHelper dbHelper;
    /**
     * 全局权限相关
     */
    private static final int INITIAL_REQUEST = 1337;
    /**
     * Same six permissions that getPermission checks one by one.
     */
    private static final String[] INITIAL_PERMS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };

    /**
     * 查看当前工单Frg
     */

    private CurrentTaskFrg currentTaskFrg;
    /**
     * Like the other fragment fields, created lazily on the first menu selection and then kept, so
     * later selections show the same instance again.
     */
    private OrderFrg orderFrg;
    private FeeStatisticsFrg feeStatisticsFrg;
    /**
     * 以下是侧滑菜单相关Frg
     */


    private ScheduleCalendarFrg scheduleFrg;
    private CarFrg carFrg;
    private AboutUsFrg aboutUsFrg;
    private UsageFeedBackFrgAc usageFeedbackFrg;
    /**
     * showSelectedHideOtherFrgs switches on these texts, while the menu rows come from string
     * resources, so a row only reaches a fragment when its resource text equals one of these
     * constants exactly; any other text falls to the default branch.
     */
    public static final String NAVIGATION_HOME = "首页";
    public static final String NAVIGATION_COMBINED = "我的订单";
    public static final String NAVIGATION_COST = "费用登记";
    public static final String NAVIGATION_ACCOUNTING = "每月核算";
    public static final String NAVIGATION_FEEDBACK = "使用反馈";
    public static final String NAVIGATION_ABOUT = "关于我们";
    public static final String NAVIGATION_CAR = "我的配车";
    public static final String NAVIGATION_CAR_TABLE = "车辆信息登记";
    public static final String NAVIGATION_SCHEDULE = "我的班期";
    /**
     * Static and public, so it outlives this activity; it stays empty until a pay-success push
     * (message type 5) is opened, and then holds the trade platform of the first entry in that
     * message's content array.
     */
    public static String DriverReceivablesMode = "";
    /**
     * These three flags start false and are only ever switched to true by initSysParam, which then
     * decides which optional rows are added to the menu.
     */
    private boolean showSchedule = false;
    private boolean showCar = false;
    private boolean showCarTable = false;


    private MonthlyAccountFrg monthlyAccountFrg;

    /**
     * Set in initView; transaction is a shared field that each beginTransaction call overwrites,
     * because a committed transaction cannot be reused.
     */
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * 配车车辆信息
     */
    private CarTableFrg carTableFrg;

    /**
     * 侧滑菜单
     */

    @BindView(R.id.act_home_drawerlayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.act_home_navi_listview)
    ListView naviListView;
    /**
     * Built in initNaviListView over naviList itself, so appending to naviList and calling
     * notifyDataSetChanged is enough to update the menu.
     */
    private NavigationAdapter adapter;

    @BindView(R.id.navigation_header_tv_username)
    TextView tv_username;
    @BindView(R.id.navigation_header_tv_type)
    TextView tv_user_type;
    @BindView(R.id.navigation_header_tv_car)
    TextView tv_car;

    @BindView(R.id.navigation_header_music_choose)
    ImageView image_music_choose;

    /**
     * Row position in the menu equals the index in this list, which is how a click is turned back
     * into a menu text.
     */
    private List<String> naviList = new ArrayList<>();


    /**
     * 广播接收器
     */

    private CurrentTaskReceiver currentTaskReceiver;
    private RemoteLoginReceiver remoteLoginReceiver;
    UpdateCarReceiver updateCarReceiver;


    /**
     * 用于存储Frg
     */
    private Map<String, Fragment> fragmentMap = new HashMap<>();

    // 显示选中的Frg，隐藏其他Frg
    private void showSelectedHideOtherFrgs(String naviName) {
        // Each switch gets its own transaction; all adds, hides and the show are committed
        // together at the end.
        transaction = fragmentManager.beginTransaction();
        Fragment selectedFrg = null;
        switch (naviName) {
            case NAVIGATION_HOME:
                if (currentTaskFrg == null) {
                    currentTaskFrg = new CurrentTaskFrg();
                }
                // A fragment can be added only once, and adding it again throws
                // IllegalStateException, so after the first visit this branch only reselects it.
                if (!currentTaskFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, currentTaskFrg);
                }
                selectedFrg = currentTaskFrg;
                break;
            case NAVIGATION_COMBINED:
                // 发送更新订单信息广播
                UpdateOrderReceiver.send(this);
                if (orderFrg == null) {
                    orderFrg = new OrderFrg();
                }
                if (!orderFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, orderFrg);
                }
                selectedFrg = orderFrg;
                break;
            case NAVIGATION_COST:
                // 发送更新统计信息广播
                UpdateStatisticReceiver.send(this);
                if (feeStatisticsFrg == null) {
                    feeStatisticsFrg = new FeeStatisticsFrg();
                }
                if (!feeStatisticsFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, feeStatisticsFrg);
                }
                selectedFrg = feeStatisticsFrg;
                break;
            case NAVIGATION_ACCOUNTING:
                if (monthlyAccountFrg == null) {
                    monthlyAccountFrg = new MonthlyAccountFrg();
                }
                if (!monthlyAccountFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, monthlyAccountFrg);
                }
                selectedFrg = monthlyAccountFrg;
                break;
            case NAVIGATION_ABOUT:
                if (aboutUsFrg == null) {
                    aboutUsFrg = new AboutUsFrg();
                }
                if (!aboutUsFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, aboutUsFrg);
                }
                selectedFrg = aboutUsFrg;
                break;
            case NAVIGATION_SCHEDULE:
                if (scheduleFrg == null) {
                    scheduleFrg = new ScheduleCalendarFrg();
                }
                if (!scheduleFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, scheduleFrg);
                }
                selectedFrg = scheduleFrg;
                break;
            case NAVIGATION_CAR:
                // 发送更新车辆信息广播
                UpdateCarListReceiver.send(this);
                if (carFrg == null) {
                    carFrg = new CarFrg();
                }
                if (!carFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, carFrg);
                }
                selectedFrg = carFrg;
                break;
            case NAVIGATION_CAR_TABLE:
                // Arguments are set only when the fragment is first created, so the showCar value
                // at that moment is the one it keeps; initSysParam has already set showCar by the
                // time any menu click can happen.
                if (carTableFrg == null) {
                    carTableFrg = new CarTableFrg();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showCar", showCar);
                    carTableFrg.setArguments(bundle);
                }
                if (!carTableFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, carTableFrg);
                }
                selectedFrg = carTableFrg;
                break;
            case NAVIGATION_FEEDBACK:
                if (usageFeedbackFrg == null) {
                    usageFeedbackFrg = new UsageFeedBackFrgAc();
                }
                if (!usageFeedbackFrg.isAdded()) {
                    transaction.add(R.id.act_home_frg, usageFeedbackFrg);
                }
                selectedFrg = usageFeedbackFrg;
                break;
            // 错误跳转直接在LogCat输出
            default:
                Log.e(TAG, ">>>错误跳转");
                break;
        }
        // For the home row this overwrites the entry initView stored with the same instance, so
        // the map never holds two home fragments.
        fragmentMap.put(naviName, selectedFrg);
        // Example: with home and orders in the map, choosing the orders row hides the home
        // fragment, skips orders, and then shows orders; null values are skipped.
        for (Map.Entry<String, Fragment> entry : fragmentMap.entrySet()) {
            if (!naviName.equals(entry.getKey()) && entry.getValue() != null) {
                transaction.hide(entry.getValue());
            }
        }
        transaction.show(fragmentMap.get(naviName));
        // Commits even after the state has been saved instead of throwing, at the cost that this
        // switch can be lost if the activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
        //close left menu layout
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * 启动HomeAct
     *
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        // Starts a new HomeAct with no extras; onCreate then reads getIntent for push-click data,
        // which this intent does not carry.
        Intent intent = new Intent(context, HomeAct.class);
        context.startActivity(intent);
    }


    /**
     * 调用父类构造器
     */
    public HomeAct() {
        // Hands BasicAct the home layout and title resources along with the other constructor
        // values.
        super(R.layout.act_home, R.string.title_activity_home, false, 2);
    }


    /**
     * Collects only the permissions not yet granted and asks for all of them in a single request
     * under INITIAL_REQUEST; when all six are already granted, no request is made.
     */
    private void getPermission() {
        List<String> requestPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.CALL_PHONE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
        }


        if (requestPermissions.size() > 0) {
            requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), INITIAL_REQUEST);
        }

    }

    /**
     * Writes 100 error-level entries through TLogService, two per loop pass over 50 passes, each
     * with a fresh random suffix so no two entries are the same.
     */
    private void generateTestLogs() {
        for (int i = 0; i < 50; i++) {
            TLogService.loge("test", "symenex", i + getRandomNum());
            TLogService.loge("test", "symenex", "tlog test " + i + " hahh " + getRandomNum());
        }
    }

    /**
     * Returns a UUID with its dashes removed, which is 32 hex characters; on any exception it logs
     * a warning and returns null.
     */
    private String getRandomNum() {
        try {
            String uuid = UUID.randomUUID().toString();
            uuid = uuid.replace("-", "");
            return uuid;
        } catch (Exception e) {
            Log.w("AliHaAdapter", "get random num failure", e);
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("enter home act");



        // The listener decodes the extras of an opened system notification and forwards them as a
        // broadcast chosen by message type, so the screens that handle each type do not read
        // notification extras themselves.
        PopupNotifyClick popupNotifyClick = new PopupNotifyClick(new PopupNotifyClickListener() {

            @Override
            public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
                Log.d("xxx", "Receive notification, title: " + title + ", content: " + summary
                        + ", extraMap: " + extraMap);
                if (extraMap == null) {
                    Log.e(TAG, "收到通知 && 自定义消息为空，不处理，直接返回");
                    return;
                }
                // The payload is a JSON string stored under the "content" key of the extras;
                // status must be 200 or the message is dropped before the type switch.
                JSONObject myExtraMap = JSONUtils.toJSONObject(extraMap.get("content"));
                String content = JSONUtils.getString(myExtraMap, "content");
                int messageType = JSONUtils.getInt(myExtraMap, "messageType");
                String msg = JSONUtils.getString(myExtraMap, "msg");
                int status = JSONUtils.getInt(myExtraMap, "status");
                // 消息code
                if (status != 200) {
                    return;
                }
                // 消息类型
                switch (messageType) {
                    case 1: // 派单成功通知
                        CurrentTaskReceiver.send(App.getContext(), title, summary, myExtraMap.toString());
                        break;
                    case 5: // 支付成功

                        // Example: if the "content" array is empty, contents.get(0) throws
                        // JSONException, which is caught and printed, DriverReceivablesMode keeps
                        // its old value, and the pay-success broadcast below is still sent.
                        JSONObject jsonReceivables = JSONUtils.toJSONObject(myExtraMap.toString());

                        try {
                            //用于获取二维码付款方式
                            JSONArray contents = jsonReceivables.getJSONArray("content");
                            Gson gssonReceivables = new Gson();
                            DriverReceivablesMode = gssonReceivables.fromJson(contents.get(0).toString(), PaySuccessInfo.class).getTradePlateForm();
                            LogUtils.d("二维码付款方式" + DriverReceivablesMode);


                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }

                        PaySuccessReceiver.send(App.getContext(), title, summary, myExtraMap.toString());
                        break;
                    case 6: // 系统公告
                        AnnouncementReceiver.send(App.getContext(), title, summary, myExtraMap.toString());
                        break;
                    case 8: // 订单已被同行接单
                        AcceptByOtherReceiver.send(App.getContext(), title, summary, myExtraMap.toString());
                        break;
                    case 9: // 帐号异地登录
                        RemoteLoginReceiver.send(App.getContext(), myExtraMap.toString());
                        break;
                    case 10: // 派车人已取消自备车
                        CancelPreSendCarReceiver.send(App.getContext(), title, summary, myExtraMap.toString());
                        break;
                    case 11: // 4s已取消订单
                        CancelBy4SReceiver.send(App.getContext(), title, summary, myExtraMap.toString());
                        break;
                    case 12: // 客户已提交反馈信息
                        FeedbackByClientReceiver.send(App.getContext(), title, summary, myExtraMap.toString());
                        break;
                    default:
                        break;
                }

            }

        });

        // Must run after the listener is built; it reads the intent that launched this activity,
        // which is where a notification click delivers its extras.
        popupNotifyClick.onCreate(this, getIntent());
    }


    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are only logged here; no request code is acted on.
        LogUtils.d("requestCode-->" + requestCode);
        LogUtils.d("resultCode-->" + resultCode);
        LogUtils.d("data-->" + data);
    }


    @Override
    public void initView() {
        // Runs first so the permission prompt appears before the services started below need those
        // permissions.
        getPermission();
        // 获取阿里账号及昵称
        AliMobileUtils.updateAliNickName();
        // 开始心跳服务
        startService(new Intent(this, HeartBeatService.class));
        // 开始订单状态录制服务
        startService(new Intent(this, StatusRecordService.class));
        // 开始日志上传服务
        startService(new Intent(this, LogUplodService.class));
        // 开始电话状态监听服务（通话录音）
        startService(new Intent(this, PhoneStateService.class));
        LogUtils.d("model-->"+Build.MANUFACTURER + "-" +Build.MODEL+"-"+Build.VERSION.RELEASE);

        // 华为EMUI版本大于4.1时记录华为推送标记
        try {
            // Only this manufacturer string is checked; for other makers the push flag is neither
            // written nor cleared here.
            if("HUAWEI".equals(Build.MANUFACTURER)){
                String emui = UIUtils.getEMUI();
                // Keeps the text after the first underscore and drops underscores and dots, e.g.
                // "EmotionUI_4.1" becomes 41, which does not pass the > 41 test, while
                // "EmotionUI_5.0" becomes 50 and saves the flag; a string with no underscore or no
                // digits throws and is caught below.
                int subStr = Integer.parseInt(emui.substring(emui.indexOf('_')).replace("_","").replace(".",""));
                LogUtils.d("emui_version-->"+subStr);
                if (subStr>41){
                    SPHelper.save("symenex_user","HuaWeiPush",true);
                }
            }
        } catch (Exception e) {
            LogUtils.d(Log.getStackTraceString(e));

        }

        // The image-sending service starts only from the success callback; on error nothing is
        // started, so automatic image sending stays off for this session.
        new OSSAPI(new OSSAPI.OssListener() {
            @Override
            public void ossSuccess() {
                // 开始图片自动发送服务
                Intent intent = new Intent(HomeAct.this, AutoImageSendService.class);
                startService(intent);
            }

            @Override
            public void ossError() {

            }
        });


        // 实例化一些对象
        String phone = SPHelper.getString("symenex_user", "phone");
        // Must be set before initSysParam below, which queries it.
        dbHelper = DatabaseHelper.getInstance(this);

        // 注册广播接收器
        currentTaskReceiver = new CurrentTaskReceiver(this);
        CurrentTaskReceiver.register(this, currentTaskReceiver);
        remoteLoginReceiver = new RemoteLoginReceiver(this);
        RemoteLoginReceiver.register(this, remoteLoginReceiver);

        updateCarReceiver = new UpdateCarReceiver(this);
        UpdateCarReceiver.register(this,updateCarReceiver);

        //设置阿里别名和标签
        setAliAliasAndTags();

        // Must come before initSysParam, which appends to naviList and calls
        // adapter.notifyDataSetChanged on the adapter created here.
        initNaviListView();

        initSysParam();

        // fragmentManager is assigned here and must exist before the first menu click. The home
        // fragment is added directly rather than through showSelectedHideOtherFrgs, so it is put
        // in fragmentMap here as well.
        currentTaskFrg = new CurrentTaskFrg();
        fragmentMap.put(NAVIGATION_HOME, currentTaskFrg);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.act_home_frg, currentTaskFrg);
        transaction.commitAllowingStateLoss();


        String name = SPHelper.getString("symenex_user", "empName");
        String role = SPHelper.getString("symenex_user", "roleName");
        String carNum = SPHelper.getString("symenex_user", "carPlateNo");
        // The plate text is set only when non-empty, so without a plate the view keeps its layout
        // text.
        tv_username.setText(name);
        tv_user_type.setText(role);
        if(!TextUtils.isEmpty(carNum)){
            tv_car.setText(carNum);
        }
        // The icon mirrors the stored "isMusic" flag, which chooseMusic toggles later.
        if(SPHelper.getBoolean("symenex_user","isMusic"))
        {
            image_music_choose.setImageResource(R.drawable.music_open);
        }
        else
        {
            image_music_choose.setImageResource(R.drawable.music_close);
        }

        // 检查新版本
        String currentVersion = UIUtils.getVersion().replace(".", "");
        new CheckUpdateAPI(this, currentVersion);
    }

    /**
     * Scans every stored system parameter and acts on four keys, comparing values with the exact
     * string "true"; then it appends the enabled optional rows after the six fixed ones in the
     * order car, car table, schedule. Rows are appended, not replaced, on each call.
     */
    public void initSysParam() {
        List<TaskParam> taskParamList = dbHelper.selectSysParams();
        for (int j = 0; j < taskParamList.size(); j++) {
            TaskParam taskParam = taskParamList.get(j);
            String taskParamKey = taskParam.getKey();
            // Switching on a null String throws NullPointerException, so parameters without a key
            // are skipped first.
            if (taskParamKey != null) {
                switch (taskParamKey) {
                    case "TechnicianEquipmentCar": {
                        if ("true".equals(taskParam.getValue())) {
                            showCar = true;
                        }
                        break;
                    }
                    case "DriveActionRegister": {
                        if ("true".equals(taskParam.getValue())) {
                            showCarTable = true;
                        }

                        break;
                    }
                    case "ScheduleWork": {
                        if ("true".equals(taskParam.getValue())) {
                            showSchedule = true;
                        }
                        break;
                    }

                    case "SystemFullRecording": {
                        if ("true".equals(taskParam.getValue())) {
                            // Unlike the menu flags, this one is written on every pass with either
                            // value, so a server change from "true" to anything else turns full
                            // recording off again.
                            SPHelper.save("symenex_user", "isFullRecord", true);
                        } else {
                            SPHelper.save("symenex_user", "isFullRecord", false);
                        }

                        break;
                    }
                }

            }

        }

        if (showCar) {
            naviList.add(ResUtils.getString(R.string.navigation_car));
        }
        if (showCarTable) {
            naviList.add(ResUtils.getString(R.string.navigation_car_table));
        }
        if (showSchedule) {
            naviList.add(ResUtils.getString(R.string.navigation_schedule));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 响应广播
     */

    @Override
    public void receivedCurrentTask(String title, String summary, String content) {
        // Walks every task in the "content" array and stops at the first one with a uuid whose
        // acceptance window has already passed.
        LogUtils.e("receivedCurrentTask");
        JSONObject jsonObject = JSONUtils.toJSONObject(content);
        JSONArray taskObjectArray = JSONUtils.getJSONArray(jsonObject, "content");
        try {
            for (int i = 0; i < taskObjectArray.length(); i++) {
                Gson gsson = new Gson();
                Task task = gsson.fromJson(taskObjectArray.get(i).toString(), Task.class);
                if (task.getUuid() != null) {
                    long currentTime = StringUtils.getCurrentTimeStamp();
                    LogUtils.d("dispatcherTime-->" + task.getDispatchCarTime());
                    LogUtils.d("currentTime-->" + currentTime);
                    long dispatchCarTime = Long.parseLong(task.getDispatchCarTime());
                    // The acceptance time is multiplied by 1000 to match the dispatch time;
                    // example: dispatch 1,000,000, acceptance 30 gives 30,000 and a deadline of
                    // 1,030,000, so a current time of 1,040,000 counts as timed out.
                    long acceptTime = task.getEstimatedAcceptanceTime() * 1000L;
                    if (dispatchCarTime + acceptTime < currentTime) {
                        LogUtils.d("订单超时");
                        return;
                    }
                }
            }

        } catch (JSONException e) {

            // The report carries the raw payload together with the error so the server log shows
            // what failed to parse.
            String excetpionStr = "";
            if (content != null) {
                excetpionStr = "message : " + e.getMessage() + " ; " + "exception ：" + e.toString() + " ; " + "json : " + content.toString();
            }
            new LogAPI("JSONException", getLocalClassName(), excetpionStr, 1);
        }
    }

    @Override
    public void receivedRemoteLogin(String content) {
        JSONObject jsonObject = JSONUtils.toJSONObject(content);
        JSONArray taskObjectArray = JSONUtils.getJSONArray(jsonObject, "content");

        try {
            for (int i = 0; i < taskObjectArray.length(); i++) {
                JSONObject remoteLogin = taskObjectArray.getJSONObject(i);
                String IMEI = JSONUtils.getString(remoteLogin, "IMEI");
                String localIMEI = StringUtils.getIMEI(this);
                // 判断本地IMEI是否需要退出登录
                if (!TextUtils.isEmpty(localIMEI) && localIMEI.equals(IMEI)) {

                    // 退出登录，跳转至登录页
                    TipUtils.showTip("该账户已经在其他手机上登录！");

                    // Finishes all collected activities, this one included, before the login
                    // screen starts, so back cannot return to the old session.
                    ActivityCollector.finishAll();
                    LoginAct.startNewLoginAct();
                    // 清空阿里Alias和Tag
                    clearAliAliasAndTags();
                }
            }

        } catch (JSONException e) {

            String excetpionStr = "";
            if (content != null) {
                excetpionStr = "message : " + e.getMessage() + " ; " + "exception ：" + e.toString() + " ; " + "json : " + content.toString();
            }
            new LogAPI("JSONException", getLocalClassName(), excetpionStr, 1);
        }
    }

    @Override
    public void receivedUpdateCar(String content) {
        // Ignores the broadcast content and rereads the plate from preferences; unlike initView it
        // also writes an empty plate.
        String car = SPHelper.getString("symenex_user", "carPlateNo");
        tv_car.setText(car);
    }

    /**
     * 设置阿里Alias和Tag
     */

    public void setAliAliasAndTags() {
        // The alias is the saved phone and the single tag is the saved cno plus "_tech", e.g. cno
        // "A01" gives tag "A01_tech"; with no phone nothing is registered.
        String ACCOUT_AILIAS = SPHelper.getString("symenex_user", "phone");
        String CNO_TAG = SPHelper.getString("symenex_user", "cno") + "_tech";
        if (TextUtils.isEmpty(ACCOUT_AILIAS)) {
            return;
        }
        String[] tags = new String[1];
        tags[0] = CNO_TAG;
        TagAliasOperatorHelper.getInstance().setAcountAndTags(ACCOUT_AILIAS, tags);
    }

    /**
     * 清空阿里Alias和Tag
     */

    public void clearAliAliasAndTags() {
        // Builds the same alias and tag as setAliAliasAndTags so the clear call removes exactly
        // what was registered.
        String ACCOUT_AILIAS = SPHelper.getString("symenex_user", "phone");
        String CNO_TAG = SPHelper.getString("symenex_user", "cno") + "_tech";
        if (TextUtils.isEmpty(ACCOUT_AILIAS)) {
            return;
        }
        String[] tags = new String[1];
        tags[0] = CNO_TAG;
        TagAliasOperatorHelper.getInstance().clearAccountAndTags(ACCOUT_AILIAS, tags);
    }

    @Override
    public void checkUpdateSuccess(JSONArray result) {
        try {
            for (int i = 0; i < result.length(); i++) {
                // 查询 & 解析
                JSONObject object = result.getJSONObject(i);
                String desc = JSONUtils.getString(object, "update_des");
                String appPath = JSONUtils.getString(object, "app_path");
                String version = JSONUtils.getString(object, "version");

                UpdateApkDialog.startActivity(this, desc.replace("/n", "\n"), appPath, version);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkUpdateError(long errCode, String errMsg) {

    }

    /**
     * 初始化侧滑菜单
     */

    public void initNaviListView() {
        // These six rows are always present; initSysParam appends up to three more after them.
        naviList.add(ResUtils.getString(R.string.navigation_home));
        naviList.add(ResUtils.getString(R.string.navigation_combined));
        naviList.add(ResUtils.getString(R.string.navigation_cost));
        naviList.add(ResUtils.getString(R.string.navigation_accounting));
        naviList.add(ResUtils.getString(R.string.navigation_usage_feedback));
        naviList.add(ResUtils.getString(R.string.navigation_about));


        adapter = new NavigationAdapter(naviList);
        naviListView.setAdapter(adapter);
        naviListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's text is looked up by position and used as the key for the
                // fragment switch.
                String select = naviList.get(position);
                showSelectedHideOtherFrgs(select);
            }
        });
    }

    /**
     * 侧滑菜单开关
     */

    @OnClick(R.id.act_action_navi)
    public void naviMenu() {
        // The drawer is closed again by showSelectedHideOtherFrgs after a row is chosen.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * 个人信息
     */

    @OnClick(R.id.nav_header)
    public void personalInfor() {
        PersonalInfoAct.startActivity(this);
    }

    /**
     * 音乐选择
     * **/

    @OnClick(R.id.navigation_header_ll_music_select)
    public void chooseMusic(){
        // Toggles the stored flag and the icon together so the header always matches the saved
        // setting.
        if(SPHelper.getBoolean("symenex_user","isMusic"))
        {
            SPHelper.save("symenex_user","isMusic",false);
            image_music_choose.setImageResource(R.drawable.music_close);
        }
        else
        {
            SPHelper.save("symenex_user","isMusic",true);
            image_music_choose.setImageResource(R.drawable.music_open);
        }

    }

    /**
     * 退出登录
     */

    @OnClick(R.id.navigation_exit_tv)
    public void exit() {
        // Opens the logout confirmation; no session data is changed here.
        LogoutDialog.startActivity(this);
    }

    /**
     * 生命周期相关
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("destroy home act");
        // Unregisters the three receivers that initView registered, so no callback reaches this
        // activity after it is destroyed.
        CurrentTaskReceiver.unregister(this, currentTaskReceiver);
        RemoteLoginReceiver.unregister(this, remoteLoginReceiver);
        UpdateCarReceiver.unregister(this, updateCarReceiver);
        // Cleared here, only in onDestroy, not when the activity merely goes to the background.
        isForeground = false;
        ActivityCollector.removeActivity(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d("code-->"+keyCode);
        // The confirm dialog opens and the key stops here, so HomeAct stays open under it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ExitConfirmDialog.startActivity(this);
            return true;
        }
        // Every key other than back keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
