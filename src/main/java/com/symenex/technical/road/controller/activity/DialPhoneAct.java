/*
 * Shows the owner, appointer and car-receiver contacts of a task loaded by uuid from the local
 * database and lets the user phone them before moving on. initView restores or loads the contact
 * fields and reads the isCoerceCall system parameter. With forced calling, the continue button
 * stays disabled until the task's isDial flag is set. Each dial button reaches checkPhone, either
 * directly or through ServerCallAPI's callback, and checkPhone tests SIM, number and SD card
 * before dialPhone requests permission or starts ACTION_CALL, marks the task dialed and enables
 * continue. next passes the task uuid on and finishes.
 */
package com.symenex.technical.road.controller.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.FileUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.CallStateReceiver;
import com.symenex.technical.road.net.CallCarOwnerPhoneAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.ServerCallAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;

import java.util.List;

import org.json.JSONArray;

public class DialPhoneAct extends BasicAct implements ServerCallAPI.ServerCallListener,CallCarOwnerPhoneAPI.CallCarOwnerPhoneListener{

    @BindView(R.id.act_dial_phone_tv_owner_name)
    TextView tv_owner_name;
    @BindView(R.id.act_dial_phone_tv_owner_phone)
    TextView tv_owner_phone;
    @BindView(R.id.act_dial_phone_image_owner)
    ImageView btn_owner;
    @BindView(R.id.act_dial_phone_tv_appointer_name)
    TextView tv_appointer_name;
    @BindView(R.id.act_dial_phone_tv_appointer_phone)
    TextView tv_appointer_phone;
    @BindView(R.id.act_dial_phone_image_appointer)
    ImageView btn_appointer;
    @BindView(R.id.act_dial_phone_image_accept)
    ImageView btn_accept;
    @BindView(R.id.act_dial_phone_tv_accept_name)
        TextView tv_accept_name;
    @BindView(R.id.act_dial_phone_tv_accept_phone)
        TextView tv_accept_phone;

    @BindView(R.id.act_dial_phone_ll_appoint)
    RelativeLayout ll_appoint;
    @BindView(R.id.act_dial_phone_ll_accept)
    RelativeLayout ll_accept;
    @BindView(R.id.act_dial_phone_ll_owner)
    RelativeLayout ll_owner;

    @BindView(R.id.act_dial_btn_continue)
    Button btn_continue;

    private DatabaseHelper dbHelper;
    private ProgressDialog progressDialog;

    private Task task;
    private String uuid;
    private String ownerName;
    private String appointPeople;
    private String appointPhone;
    private String acceptPeople;
    private String acceptPhone;
    private String ownerPhone;
    private String orderNumber;
    private String dispatchCarNumber;
    //是否拨打过电话
    private boolean isDial=false;
    //是否继续
    private boolean isContinue = true;
    //是否强制拨打电话
    private boolean isCoerceCall = true;
    //是否本地录音
    private boolean isLocalRecord = false;
    //是否服务器录音
    private boolean isServerRecord = false;

    /**
     * dialPhone() reads this field, not checkPhone's argument, so each dial handler sets it before
     * calling checkPhone; serverCallError dials whatever it last held.
     */
    private String dialPhone = "";

    /**
     * 定义权限
     */
    private static final String[] INITIAL_PERMS={
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };

    /**
     * Request code passed with INITIAL_PERMS when asking for the call permission.
     */
    private static final int INITIAL_REQUEST=1337;

    public DialPhoneAct() {
        super(R.layout.act_dial_phone, R.string.title_activity_dial_phone, false, 2);
    }

    /**
     * 只跳转
     */
    public static void startActivity(Context context,String uuid){
        Intent intent = new Intent(context, DialPhoneAct.class);
        intent.putExtra("uuid",uuid);
        context.startActivity(intent);
    }

    /**
     * 跳转判断传值
     */
    public static void startActivity(Context context,String uuid,boolean isContinue){
        Intent intent = new Intent(context, DialPhoneAct.class);
        intent.putExtra("uuid",uuid);
        intent.putExtra("isContinue",isContinue);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // 恢复被系统回收前保存的数据
        if (savedInstanceState != null) {
            ownerName = savedInstanceState.getString("ownerName");
            appointPeople = savedInstanceState.getString("appointPeople");
            ownerPhone = savedInstanceState.getString("ownerPhone");
            appointPhone = savedInstanceState.getString("appointPhone");
            orderNumber = savedInstanceState.getString("orderNumber");
            acceptPeople = savedInstanceState.getString("acceptPeople");
            acceptPhone = savedInstanceState.getString("acceptPhone");
            dispatchCarNumber = savedInstanceState.getString("dispatchCarNumber");
        }
        progressDialog = UIUtils.getProgressDialog(this);
        // Defaults to true when the extra is absent, as with the one-argument startActivity.
        isContinue = getIntent().getBooleanExtra("isContinue",true);
        uuid = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        //获取功能参数配置,并设置
        setCoerceParams();
        task = dbHelper.selectTaskByUuid(uuid);
        // Continue starts disabled; the branch below re-enables it when calling is not forced or
        // the task was already dialed.
        setBtnNoEnable();
        // Without a task there is nothing to show, so the user is sent home before any view is
        // filled.
        if (task == null){
            ActivityCollector.goBackHomeAct();
            return;
        }
        if (isCoerceCall){
            btn_continue.setEnabled(false);
            if (task.getIsDial() == 1){
                isDial = true;
                setBtnEnable();
            }
        }else {
            isCoerceCall = false;
            btn_continue.setEnabled(true);
            setBtnEnable();
        }
        ownerName = task.getOwnerName();
        appointPeople = task.getAppointPeople();
        ownerPhone = task.getOwnerPhone();
        appointPhone = task.getAppointPhone();
        orderNumber = task.getOrderNumber();
        acceptPhone = task.getAcceptCarPhone();
        acceptPeople = task.getAcceptCarPeople();
        dispatchCarNumber = task.getDispatchCarNumber();
        tv_owner_name.setText(ownerName);
        tv_appointer_name.setText(appointPeople);
        tv_owner_phone.setText(ownerPhone);
        tv_appointer_phone.setText(appointPhone);
        tv_accept_phone.setText(acceptPhone);
        tv_accept_name.setText(acceptPeople);
        // The owner row is never hidden; initDialView hides only the appointer and receiver rows.
        if (!isContinue){
            btn_continue.setVisibility(View.GONE);
        }else {
            btn_continue.setVisibility(View.VISIBLE);
        }
        initDialView();//通过数据库配置屏蔽无效的btn
        setRecordParams();//设置录音参数

    }

    /**
     * 通过数据库判断是否勾选配置，并设置相对应的值
     */
    public void setCoerceParams(){
        // The last returned row decides: value "true" gives true, any other value, including
        // "TRUE" since equals is case-sensitive, gives false, and a row with a null key gives
        // true; with no rows the default true is kept.
        List<TaskParam> params = dbHelper.selectSysParamsByKey("isCoerceCall");
        for (TaskParam param:params){
            if (param.getKey() != null){
                if ("true".equals(param.getValue())){
                    isCoerceCall = true;
                }else {
                    isCoerceCall = false;
                }
            }else {
                isCoerceCall = true;//数据库没有这一条，则默认强制
            }
        }
    }

    /**
     * 通过数据库判断是否隐藏无效的按钮
     */
    public void initDialView(){
        String dispatchedPeople = "";
        // Scans every parameter row; if AcceptCarPeople appears more than once, the last row's
        // value is kept.
        List<TaskParam> taskParams = dbHelper.selectSysParams();//返回所有数据库数据
        for (int i = 0;i < taskParams.size();i++){
            TaskParam param = taskParams.get(i);
            if ("AcceptCarPeople".equals(param.getKey())){
                dispatchedPeople = param.getValue();
            }
        }
        //收车人未被勾选
        if (!"true".equals(dispatchedPeople)){
        }
        //没有电话则隐藏
        if (TextUtils.isEmpty(appointPhone)){
            ll_appoint.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(acceptPhone)){
            ll_accept.setVisibility(View.GONE);
        }
    }

    /**
     * 设置录音参数
     */
    public void setRecordParams(){
        // The loop stops at the first row with a null key, and each pass sets both flags to false,
        // so after this call neither recording branch in the dial handlers is taken.
        List<TaskParam> params = dbHelper.selectSysParams();
        for (int i = 0;i < params.size() && params.get(i).getKey() != null;i++){
            isLocalRecord = false;
            isServerRecord = false;
        }
    }

    @OnClick(R.id.act_dial_phone_image_owner)
    public void dialToOwner() {
        // The button stays disabled until checkPhone re-enables all three dial buttons.
        btn_owner.setEnabled(false);
        dialPhone = ownerPhone;
        // checkPhone may place the call and set isDial, so the check below sees the result of this
        // attempt.
        checkPhone(ownerPhone);
        if (isCoerceCall){
            if (isContinue){
                // Marked dialed only once a call has been placed (isDial), not when checkPhone stopped it.
                if (isDial) {//再次拨打电话
                    dbHelper.setIsDial(task.getUuid(), 1);
                    setBtnEnable();
                }
            }
        }else {
            setBtnEnable();
        }
    }

    @OnClick(R.id.act_dial_phone_image_appointer)
    public void dialToAppointer() {
        btn_appointer.setEnabled(false);
        dialPhone = appointPhone;
        // The order number is handed to CallStateReceiver before the call is placed.
        if (isLocalRecord){
            CallStateReceiver.setOrderNum(orderNumber);
            dialPhone = appointPhone;
            checkPhone(appointPhone);
        }else if (isServerRecord){
            //设置服务器录音
            new ServerCallAPI(this, appointPhone, orderNumber);
            progressDialog.show();
        }else {
            checkPhone(appointPhone);
        }
    }

    @OnClick(R.id.act_dial_phone_image_accept)
    public void dialToAccepter() {
        btn_accept.setEnabled(false);
        dialPhone = acceptPhone;
        if (isLocalRecord){
            CallStateReceiver.setOrderNum(orderNumber);
            dialPhone = acceptPhone;
            checkPhone(acceptPhone);
        }else if (isServerRecord){
            //设置服务器录音
            new ServerCallAPI(this, acceptPhone, orderNumber);
            progressDialog.show();
        }else {
            checkPhone(acceptPhone);
        }
    }


    /**
     * 设置回访按钮可用
     */
    public void setBtnEnable(){
            // Restores white text and the normal_1 background; setBtnNoEnable changes only the
            // background and leaves the text colour as it is.
            btn_continue.setEnabled(true);
            btn_continue.setTextColor(ResUtils.getColor(R.color.white_text));
            btn_continue.setBackgroundResource(R.drawable.btn_normal_1);

    }

    /**
     * 设置回访按钮不可用
     */
    public void setBtnNoEnable(){
            btn_continue.setEnabled(false);
        btn_continue.setBackgroundResource(R.drawable.btn_normal_3);
    }

    @OnClick(R.id.act_dial_btn_continue)
    public void next() {
        // Disabled first so a second tap before finish cannot start the next step twice.
        btn_continue.setEnabled(false);
        // Both ActUtils calls receive the task uuid; finish removes this screen so back does not
        // return to it.
        ActUtils.nextActChoose(this, 3, task.getUuid());
        ActUtils.startActivity(this, uuid,false);
        finish();
    }

    @Override
    public void serverCallSuccess(JSONArray data) {
        try {
            // Dials the number stored under "ims" in symenex_user, not the contact's own phone.
            dialPhone = SPHelper.getString("symenex_user", "ims");
            UIUtils.closeProgressDialog(this,progressDialog);
            // Any exception here is sent to LogAPI together with the response text, and no call is
            // placed.
            checkPhone(dialPhone);
            setBtnEnable();
        }catch (Exception e){
            String tips = "";
            if (data != null){
                tips = "message : " + e.getMessage() + " ; " + "exception ："+ e.toString() + " ; " + "json : " + data.toString();
            }
            new LogAPI("JSONException",getLocalClassName(),tips,1);
        }
    }

    @Override
    public void serverCallError(long code, String msg) {
        UIUtils.closeProgressDialog(this,progressDialog);
        // The number stored in dialPhone is still dialed when the server call fails; only a
        // nonzero code is logged.
        checkPhone(dialPhone);
        if (code != 0){
            new LogAPI("ServerReturnException",getLocalClassName(),msg+"\n code:"+code+"\n 设置服务器录音失败!!!",1);
        }
    }

    /**
     * Re-enables the three dial buttons before any check. With forced calling the task is marked
     * dialed only once a call has been placed, so a stopped call leaves it undialed. Checks run in
     * order: SIM, number, SD card.
     */
    public void checkPhone(String phone){
        btn_owner.setEnabled(true);
        btn_appointer.setEnabled(true);
        btn_accept.setEnabled(true);
        if (isCoerceCall){
            if (isContinue){
                if (isDial) {//再次拨打电话
                    dbHelper.setIsDial(task.getUuid(), 1);
                    setBtnEnable();
                }
            }
        }else {
            // Without forced calling, the task is marked dialed and continue enabled before any
            // check, so a failed SIM, number or SD check still counts as dialed.
            dbHelper.setIsDial(task.getUuid(), 1);
            setBtnEnable();
        }
        if (!StringUtils.isSIMReady(this)){
            TipUtils.showTip("请检查SIM卡");
            // A SIM failure still enables continue, while an empty number or unwritable SD card
            // returns without doing so.
            setBtnEnable();
            return;
        }
        if (TextUtils.isEmpty(phone)){
            TipUtils.showTip("没有联系人的电话信息");
            return;
        }
        if (!FileUtils.isSDCardWritable()){
            TipUtils.showTip("请插入SD卡");
            return;
        }
        // The number comes from the dialPhone field, which every caller has set to the same phone
        // beforehand.
        dialPhone();
    }

    public void dialPhone() {
        //判断是否可拨打电话
        boolean isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        // Without CALL_PHONE, API 23 and later request all five listed permissions, older versions
        // show a tip pointing to the phone's settings, and either way no call is made.
        if (!isGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(INITIAL_PERMS, INITIAL_REQUEST);
            }else {
                TipUtils.showTip("请先在手机的设置中心，设置允许拨打电话的权限");
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The number is used as is after the "tel:" scheme, e.g. "12345" becomes "tel:12345".
        intent.setData(Uri.parse("tel:" + dialPhone));
        startActivity(intent);
        // In forced mode the dialed flag is persisted and CallCarOwnerPhoneAPI is called with
        // dispatchCarNumber only while isContinue holds, but isDial is set in memory either way.
        if (isCoerceCall){
            if (isContinue) {
                dbHelper.setIsDial(task.getUuid(), 1);
                new CallCarOwnerPhoneAPI(this, dispatchCarNumber);
            }
            isDial = true;
            setBtnEnable();
        }else {
            setBtnEnable();
        }
    }

    /**
     * Both CallCarOwnerPhoneAPI callbacks ignore their result; the call has already been placed by
     * then.
     */
    @Override
    public void callCarOwnerPhoneSuccess(JSONArray response) {
    }

    @Override
    public void callCarOwnerPhoneOrderError(long code, String msg) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same eight strings that initView reads back from savedInstanceState.
        outState.putString("ownerName", ownerName);
        outState.putString("appointPeople", appointPeople);
        outState.putString("ownerPhone", ownerPhone);
        outState.putString("appointPhone", appointPhone);
        outState.putString("orderNumber", orderNumber);
        outState.putString("acceptPeople", acceptPeople);
        outState.putString("acceptPhone", acceptPhone);
        outState.putString("dispatchCarNumber", dispatchCarNumber);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from ActivityCollector's list when it is destroyed.
        ActivityCollector.removeActivity(this);
    }

    @OnClick(R.id.title_act_backhome)
    public void back(){
        ActivityCollector.goBackHomeAct();
    }

    @OnClick(R.id.title_act_order_detail)
    public void detail(){
        // Uses task, so this handler assumes initView found the task; without a task initView has
        // already sent the user home.
        OrderDetailAct.startActivity(this,task.getServiceType(),task.getUuid(),true);
    }

}
