/*
 * Logs the user out after confirmation. It reads stored system parameters to see whether a vehicle
 * is bound, unbinds it through UpdateEquipmentCarAPI if so, and then calls LogoutAPI. Both APIs
 * report back through the listener methods here, and each success or error path ends in logout.
 * Logout stops five services, clears the push alias and tags, removes the stored user keys,
 * finishes all activities and opens the login screen, so a server failure never blocks a local
 * logout.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.NetworkUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.controller.activity.LoginAct;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.TagAliasOperatorHelper;
import com.symenex.technical.road.net.LogoutAPI;
import com.symenex.technical.road.net.UpdateEquipmentCarAPI;
import com.symenex.technical.road.service.AutoImageSendService;
import com.symenex.technical.road.service.DownloadAPKService;
import com.symenex.technical.road.service.HeartBeatService;
import com.symenex.technical.road.service.SendPhotoService;
import com.symenex.technical.road.service.StatusRecordService;
import com.symenex.technical.road.utils.ActivityCollector;

import java.util.List;

import org.json.JSONArray;

/**
 * 注销对话框
 */
public class LogoutDialog extends Activity implements
        LogoutAPI.LogoutListener,
        UpdateEquipmentCarAPI.UpdateEquipmentCarListener {

    /**
     * Bound to the confirm button so confirm can disable it once requests are under way.
     */
    @BindView(R.id.dialog_logout_btn_confirm)
    Button btn_confirm;
    private DatabaseHelper dbHelper;

    /**
     * 启动页面
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LogoutDialog.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.dialog_logout);
        ButterKnife.bind(this);
        dbHelper = DatabaseHelper.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 确认
     */
    @OnClick(R.id.dialog_logout_btn_confirm)
    public void confirm() {
        // Without a network neither API call is made, so the button stays enabled and the user can
        // try again.
        if (NetworkUtils.isNetworkConnect(this)) {
            initSysParams();
            // Disabled only after the request chain starts, so repeated taps cannot launch a
            // second unbind or logout. It is never re-enabled because every callback path ends in
            // finishAll.
            btn_confirm.setEnabled(false);
        } else {
            TipUtils.showTip("当前网络不佳");
        }
    }

    /**
     * 取消
     */
    @OnClick(R.id.dialog_logout_btn_cancel)
    public void cancel() {
        finish();
    }


    /**
     * 注销
     */
    public void logout() {
        //停止服务
        closeService();
        // The alias and tags are cleared before the user keys are removed, because
        // clearAliAliasAndTags reads phone and cno from the same "symenex_user" store.
        clearAliAliasAndTags();
        //清除用户信息
        SPHelper.removeKey("symenex_user", "sessionId");
        SPHelper.removeKey("symenex_user", "name");
        SPHelper.removeKey("symenex_user", "password");
        SPHelper.removeKey("symenex_user", "empId");
        SPHelper.removeKey("symenex_user", "roleName");
        SPHelper.removeKey("symenex_user", "userBelong");
        SPHelper.removeKey("symenex_user", "level");
        SPHelper.removeKey("symenex_user", "loginDate");
        SPHelper.removeKey("symenex_user", "logoutDate");
        SPHelper.removeKey("symenex_user", "lastUpdateDate");
        SPHelper.removeKey("symenex_user", "cno");
        SPHelper.removeKey("symenex_user", "empName");
        SPHelper.removeKey("symenex_user", "onlineStatus");
        SPHelper.removeKey("symenex_user", "uuid");
        SPHelper.removeKey("symenex_user", "parkingSpotAddress");
        SPHelper.removeKey("symenex_user", "paringSpotLng");
        SPHelper.removeKey("symenex_user", "paringSpotLat");
        SPHelper.removeKey("symenex_user", "ims");
        SPHelper.removeKey("symenex_user", "carPlate");
        SPHelper.removeKey("symenex_user", "equipmentNo");
        SPHelper.removeKey("symenex_user", "carNumber");
        SPHelper.removeKey("symenex_user", "carPlateNo");
        SPHelper.removeKey("symenex_user", "isNeedCar");
        //退出程序
        ActivityCollector.finishAll();
        //跳到登录页
        LoginAct.startNewLoginAct();
    }

    //注销时停止服务
    public void closeService() {
        stopService(new Intent(this, HeartBeatService.class));
        stopService(new Intent(this, StatusRecordService.class));
        stopService(new Intent(this, SendPhotoService.class));
        stopService(new Intent(this, DownloadAPKService.class));
        stopService(new Intent(this, AutoImageSendService.class));
    }

    //清除别名和标签
    public void clearAliAliasAndTags() {
        String alias = SPHelper.getString("symenex_user", "phone");
        String cno = SPHelper.getString("symenex_user", "cno");
        //技师标签
        String techTag = cno + "_tech";
        // With no stored phone there is no alias to clear, and the tag is left untouched as well.
        if(TextUtils.isEmpty(alias)){
            return;
        }
        // For a cno of A12, the single tag sent is A12_tech, and it is cleared together with the
        // phone alias.
        TagAliasOperatorHelper.getInstance().clearAccountAndTags(alias, new String[]{techTag});
    }

    @Override
    public void logoutSuccess(JSONArray data) {
        logout();
    }

    @Override
    public void logoutError(long code, String message) {
        // A failed logout request still clears local state, so the device is never left half
        // logged out.
        logout();
    }

    /**
     * 注销之前
     * 1.判断是否绑定了设备 2.根据是否绑定设备来判断注销顺序
     */
    public void initSysParams() {
        // Scans every stored parameter. Only the key TechnicianEquipmentCar with a value of
        // exactly "true" marks the car as bound, and entries with a null key are skipped. Any
        // other value, or no such entry, leaves isBinded false.
        List<TaskParam> sysParamList = dbHelper.selectSysParams();
        boolean isBinded = false;
        for (int i = 0; i < sysParamList.size(); i++) {
            TaskParam sysParam = sysParamList.get(i);
            if (sysParam.getKey() != null) {
                switch (sysParam.getKey()) {
                    case "TechnicianEquipmentCar":
                        if ("true".equals(sysParam.getValue())) {
                            isBinded = true;
                        }
                        break;
                }
            }
        }
        // Unbinding is tried only when the parameter says bound and a carPlateNo is stored. For
        // example, a bound car with an empty carPlateNo goes straight to LogoutAPI.
        if (isBinded && !TextUtils.isEmpty(SPHelper.getString("symenex_user", "carPlateNo"))) {
            //绑定了需要解除设备绑定才注销
            new UpdateEquipmentCarAPI(this, 0, "", "");
        } else {
            //没绑定或者已经解除绑定了就注销
            new LogoutAPI(this);
        }
    }

    @Override
    public void updateEquipmentCarSuccess(JSONArray data) {
        // Both unbind outcomes go on to LogoutAPI, so a failed unbind never stops the logout; only
        // a successful unbind shows a tip.
        TipUtils.showTip("车辆解除绑定成功");
        //解除绑定成功后注销
        new LogoutAPI(this);
    }

    @Override
    public void updateEquipmentCarError(long code, String message) {
        //解除绑定失败后注销
        new LogoutAPI(this);
    }
}
