package com.symenex.technical.road.controller.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.NetworkUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.constant.SysParams;
import com.symenex.technical.road.model.verify.PhoneVerify;
import com.symenex.technical.road.model.verify.PswVerify;
import com.symenex.technical.road.model.verify.VerifyResult;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.LoginAPI;
import com.symenex.technical.road.utils.CheckPermissionUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页（启动页）
 * Asks for the app's permissions first. A session kept from the last login skips the form; a new
 * login saves the user keys under "symenex_user" and the system params, then opens the car tip
 * (a car must be bound) or HomeAct.
 */
public class LoginAct extends BasicAct implements LoginAPI.LoginAPIListener {

    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Storage for photos/logs, location for the map and watermarks, phone for dialling, the IMEI
     * and call state, camera for node photos.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
    };

    /**
     * User keys copied from the login reply into SP "symenex_user". LogoutDialog removes the same
     * keys.
     */
    private static final String[] USER_KEYS = {
            "sessionId", "name", "empId", "empName", "roleName", "userBelong", "level",
            "loginDate", "logoutDate", "lastUpdateDate", "cno", "onlineStatus", "uuid",
            "parkingSpotAddress", "paringSpotLng", "paringSpotLat", "ims", "carPlate",
            "equipmentNo", "carNumber", "carPlateNo"
    };

    EditText edit_phone;
    EditText edit_psw;
    Button btn_login;
    TextView tv_forgive_psw;

    private ProgressDialog progressDialog;
    private DatabaseHelper dbHelper;
    private String phone = "";

    public LoginAct() {
        super(R.layout.act_login, R.string.title_activity_login, false, 2);
    }

    /**
     * Called from places without an Activity (605, remote login, logout), so it starts a new task
     * from the application context. The session is over in each case, so the saved sessionId is
     * dropped and the login form shows instead of the automatic entry.
     */
    public static void startNewLoginAct() {
        SPHelper.removeKey("symenex_user", "sessionId");
        Intent intent = new Intent(App.getContext(), LoginAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    @Override
    public void initView() {
        progressDialog = UIUtils.getProgressDialog(this);
        dbHelper = DatabaseHelper.getInstance(this);
        edit_phone = findViewById(R.id.act_login_edit_phone);
        edit_psw = findViewById(R.id.act_login_edit_psw);
        btn_login = findViewById(R.id.act_login_btn_login);
        tv_forgive_psw = findViewById(R.id.act_login_tv_forgive_psw);

        // phone is kept at logout, so the last account is filled in
        String savedPhone = SPHelper.getString("symenex_user", "phone");
        if (!TextUtils.isEmpty(savedPhone)) {
            edit_phone.setText(savedPhone);
            edit_phone.setSelection(savedPhone.length());
        }
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        tv_forgive_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgivePswAct.startActivity(LoginAct.this, edit_phone.getText().toString().trim());
            }
        });

        if (CheckPermissionUtils.lacksPermissions(this, PERMISSIONS)) {
            PermissionAct.startActivityForResult(this, PERMISSION_REQUEST_CODE, PERMISSIONS);
        } else {
            checkLogined();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Without the permissions the app cannot work, so it closes
            if (resultCode == PermissionAct.PERMISSIONS_DENIED) {
                finish();
            } else {
                checkLogined();
            }
        }
    }

    /**
     * 已登录（会话未被注销）则直接进入
     */
    public void checkLogined() {
        if (!TextUtils.isEmpty(SPHelper.getString("symenex_user", "sessionId"))) {
            nextAct(SPHelper.getBoolean("symenex_user", "isNeedCar"));
        }
    }

    public void login() {
        phone = edit_phone.getText().toString().trim();
        String password = edit_psw.getText().toString().trim();
        VerifyResult phoneResult = PhoneVerify.verify(phone);
        if (!phoneResult.isResult()) {
            TipUtils.showTip(phoneResult.getErrorMsg());
            return;
        }
        VerifyResult pswResult = PswVerify.verify(password);
        if (!pswResult.isResult()) {
            TipUtils.showTip(pswResult.getErrorMsg());
            return;
        }
        if (!NetworkUtils.isNetworkConnect(this)) {
            TipUtils.showTip(ResUtils.getString(R.string.act_login_tip_unconnect_network));
            return;
        }
        progressDialog.show();
        btn_login.setEnabled(false);
        new LoginAPI(this, this, phone, password);
    }

    @Override
    public void loginSuccess(JSONArray content) {
        UIUtils.closeProgressDialog(this, progressDialog);
        btn_login.setEnabled(true);
        JSONObject user = null;
        try {
            if (content != null && content.length() > 0) {
                user = content.getJSONObject(0);
            }
        } catch (JSONException e) {
            new LogAPI("JSONException", getLocalClassName(), "message : " + e.getMessage()
                    + " ; json : " + content, 1);
        }
        if (user == null || TextUtils.isEmpty(JSONUtils.getString(user, "sessionId"))) {
            TipUtils.showTip(ResUtils.getString(R.string.act_login_tip_error));
            return;
        }
        saveUser(user);
        saveSysParams(JSONUtils.getJSONArray(user, "sysParams"));

        // 需要配车且尚未绑定车辆
        boolean isNeedCar = isTechnicianEquipmentCar()
                && TextUtils.isEmpty(SPHelper.getString("symenex_user", "carPlateNo"));
        SPHelper.save("symenex_user", "isNeedCar", isNeedCar);
        nextAct(isNeedCar);
    }

    @Override
    public void loginError(long errorNo, String msg) {
        UIUtils.closeProgressDialog(this, progressDialog);
        btn_login.setEnabled(true);
        TipUtils.showTip(TextUtils.isEmpty(msg) ? ResUtils.getString(R.string.act_login_tip_error) : msg);
    }

    /**
     * 保存用户信息
     */
    public void saveUser(JSONObject user) {
        SPHelper.save("symenex_user", "phone", phone);
        for (String key : USER_KEYS) {
            SPHelper.save("symenex_user", key, JSONUtils.getString(user, key));
        }
        LogUtils.d("[login-user]" + SPHelper.getString("symenex_user", "empName"));
    }

    /**
     * 保存系统参数，服务器未下发时使用默认参数
     */
    public void saveSysParams(JSONArray params) {
        if (params == null || params.length() == 0) {
            params = JSONUtils.getJSONArray(JSONUtils.toJSONObject(SysParams.DEFAULT_PARAMS), "content");
        }
        dbHelper.deleteSysParam();
        try {
            for (int i = 0; i < params.length(); i++) {
                JSONObject object = params.getJSONObject(i);
                TaskParam taskParam = new TaskParam();
                taskParam.setUuid(UUID.randomUUID().toString());
                taskParam.setKey(JSONUtils.getString(object, "key"));
                taskParam.setValue(JSONUtils.getString(object, "value"));
                taskParam.setDescription(JSONUtils.getString(object, "description"));
                taskParam.setId("");
                dbHelper.insertSysParams(taskParam);
            }
        } catch (JSONException e) {
            new LogAPI("JSONException", getLocalClassName(), "message : " + e.getMessage()
                    + " ; json : " + params, 1);
        }
    }

    public boolean isTechnicianEquipmentCar() {
        for (TaskParam taskParam : dbHelper.selectSysParamsByKey(SysParams.TECHNICIAN_EQUIPMENT_CAR)) {
            if ("true".equals(taskParam.getValue())) {
                return true;
            }
        }
        return false;
    }

    public void nextAct(boolean isNeedCar) {
        if (isNeedCar) {
            CarTipAct.startActivity(this);
        } else {
            HomeAct.startActivity(this);
        }
        finish();
    }
}
