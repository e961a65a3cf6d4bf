/*
 * Collects the return-to-base figures for a task (mileage and five cost fields), keeps a draft of
 * them in the local database as they are typed, and submits them when the user confirms. initView
 * loads the task by the uuid extra, shows the fields listed by the CompleteBack system parameter,
 * restores the saved draft and asks the whole-vehicle GPS service for a mileage to prefill. The
 * continue button opens a confirm dialog whose OK result reaches confirmSubmit. confirmSubmit
 * verifies the fields, records an ARRIVE_STATION status entry, then either uploads pending offline
 * status records first or sends the feedback directly. A 409 code from any of the three services
 * redirects the task to the cancel-reason screen.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.KeyboardUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.dialog.ConfirmFeedbackDialog;
import com.symenex.technical.road.controller.dialog.FeedbackByClientDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.model.verify.FeedbackVerify;
import com.symenex.technical.road.model.verify.VerifyResult;
import com.symenex.technical.road.net.FeedbackReturnAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.net.TotalCarGPSAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.ImageShowUtils;
import com.symenex.technical.road.utils.MusicPlayer;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.FeedbackItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the listener to the feedback, status-record and GPS requests it creates, so
 * their results come back through the callback methods below.
 */
public class FeedbackReturnAct extends BasicAct
        implements FeedbackReturnAPI.FeedbackReturnListener, StatusRecordAPI.StatusRecordListener, TotalCarGPSAPI.TotalCarGPSListener {

    //------------------------------------ 界面载控件_栏 ----------------------------------

    @BindView(R.id.act_feedback_return_image_type)
    ImageView image_type;

    @BindView(R.id.act_feedback_return_tv_type)
    TextView tv_type;

    @BindView(R.id.act_feedback_return_item_mileage)
    FeedbackItem item_mileage;

    @BindView(R.id.act_feedback_return_item_oil)
    FeedbackItem item_oil;

    @BindView(R.id.act_feedback_return_item_road_bridge)
    FeedbackItem item_road_bridge;

    @BindView(R.id.act_feedback_return_item_advance)
    FeedbackItem item_advance;

    @BindView(R.id.act_feedback_return_item_meal)
    FeedbackItem item_meal;

    @BindView(R.id.act_feedback_return_item_other)
    FeedbackItem item_other;

    @BindView(R.id.act_feedback_return_btn_continue)
    Button btn_continue;

    //------------------------------------ 变量_栏 ----------------------------------------
    private DatabaseHelper dbHelper;
    /**
     * Shown in initView until a GPS callback closes it, and shown again during submit until
     * completeFeedback closes it.
     */
    private ProgressDialog progressDialog;
    private Task task;
    /**
     * Passed to ConfirmFeedbackDialog; onActivityResult submits only when this code comes back
     * with RESULT_OK.
     */
    public static final int FEEDBACK_RETURN_SUBMIT_REQUEST_CODE = 23213;

    /**
     * Task uuid from the launching intent; used as the key for the task lookup, the draft fee
     * record and the act-id updates.
     */
    private String uuid;

    /**
     * Cleared in confirmSubmit once every field has passed verification, so a second confirm of
     * a sent feedback returns at once.
     */
    private boolean isNext = true;

    /**
     * Request fields filled by confirmSubmit; the feedback callbacks serialise this map again to
     * update the status record, so it must be filled before those callbacks run.
     */
    private Map<String, String> contentMap = new HashMap<>();
    /**
     * Uuid of the status task for this order and car, looked up in confirmSubmit to find pending
     * offline records.
     */
    private String statusUuid = "";

    private MusicPlayer musicPlayer;

    /**
     * Trimmed field values with blanks replaced by "0"; kept as fields because statusRecordSuccess
     * sends them again after the offline upload.
     */
    private String completeMileage ="";
    private String oil ="";
    private String road_bridge ="";
    private String advance ="";
    private String meal ="";
    private String other="";
    /**
     * Keys from the CompleteBack parameter split on '#'. They are compared with lower-cased field
     * names, so only lower-case entries match. Stays null when no such parameter exists.
     */
    private String[] params;

    /**
     * Launches the screen for one task; the uuid extra is read back in initView.
     */
    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent(context, FeedbackReturnAct.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    public FeedbackReturnAct() {
        super(R.layout.act_feedback_return, R.string.title_activity_feedback_return, false, 2);
    }

    @Override
    public void initView() {
        progressDialog = UIUtils.getProgressDialog(this);
        musicPlayer = new MusicPlayer();
        // Plays the need_return sound as soon as the screen opens.
        musicPlayer.startPlay(R.raw.need_return);

        uuid = getIntent().getStringExtra("uuid");

        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        task = dbHelper.selectTaskByUuid(uuid);
        // Without a task every later step has nothing to read, so the user is sent home and the
        // rest of setup is skipped.
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        // Must run before initFeedbackItem, which decides visibility from the params it stores.
        setFeedbackParams();
        initFeedbackItem();
        // Restoring the draft before addTextWatch means the restored text does not trigger a draft
        // write for each field.
        getFeeRecord();
        addTextWatch();
        // The result arrives in totalCarGPSSuccess or totalCarGPSError, which close the progress
        // dialog shown next.
        new TotalCarGPSAPI(this, task.getOrderNumber());
        progressDialog.show();

        LogUtils.d("task.getcurrentStatus-->" + task.getCurrentStatus());
        ImageShowUtils.setImageBackground(image_type, task.getServiceType(), task.getCurrentStatus());
        tv_type.setText(task.getServiceType());


    }

    /**
     * Scans every system parameter; if several carry the CompleteBack key, the last one wins.
     */
    public void setFeedbackParams() {
        List<TaskParam> params = dbHelper.selectSysParams();
        for (int i = 0; i < params.size(); i++) {
            TaskParam param = params.get(i);
            if ("CompleteBack".equals(param.getKey())) {
                this.params = param.getValue().split("#");
            }
        }
    }

    /**
     * With no configured keys all six items are shown and the mileage hint is set. Otherwise each
     * matching key shows its item and unknown keys are ignored. Unmatched items keep the
     * visibility the layout gives them.
     */
    public void initFeedbackItem() {
        if (params == null || params.length == 0) {
            item_mileage.setVisibility(View.VISIBLE);
            item_mileage.editText.setHint("请输入里数");
            item_oil.setVisibility(View.VISIBLE);
            item_road_bridge.setVisibility(View.VISIBLE);
            item_advance.setVisibility(View.VISIBLE);
            item_meal.setVisibility(View.VISIBLE);
            item_other.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < params.length; i++) {
                // Example: a value of "completemileage#returnfuelcost" turns on only the mileage
                // and fuel items.
                if ("CompleteMileage".toLowerCase().equals(params[i])) {
                    item_mileage.setVisibility(View.VISIBLE);
                    item_mileage.editText.setHint("请输入里数");
                }
                if ("ReturnFuelCost".toLowerCase().equals(params[i])) {
                    item_oil.setVisibility(View.VISIBLE);
                }
                if ("ReturnTravelExpense".toLowerCase().equals(params[i])) {
                    item_road_bridge.setVisibility(View.VISIBLE);
                }
                if ("ReturnBehalfAmount".toLowerCase().equals(params[i])) {
                    item_advance.setVisibility(View.VISIBLE);
                }
                if ("ReturnMealAmount".toLowerCase().equals(params[i])) {
                    item_meal.setVisibility(View.VISIBLE);
                }
                if ("ReturnOtherCost".toLowerCase().equals(params[i])) {
                    item_other.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Restores the draft JSON written by the text watcher, keyed by item names. A null or empty
     * draft leaves the fields as they are. getString throws when a key is missing; fields set
     * before that keep their text, and the error is sent through LogAPI.
     */
    private void getFeeRecord() {
        String feeRecord = task.getReturnFeeRecord();
        if (feeRecord != null) {
            try {
                if (feeRecord.length() > 0) {
                    JSONObject object = new JSONObject(feeRecord);
                    item_mileage.editText.setText(object.getString("item_mileage"));
                    item_oil.editText.setText(object.getString("item_oil"));
                    item_road_bridge.editText.setText(object.getString("item_road_bridge"));
                    item_advance.editText.setText(object.getString("item_advance"));
                    item_meal.editText.setText(object.getString("item_meal"));
                    item_other.editText.setText(object.getString("item_other"));
                }
            } catch (JSONException e) {
                String logStr = "";
                if (feeRecord != null) {
                    logStr = "message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + feeRecord.toString();
                }
                new LogAPI("JSONException", getLocalClassName(), logStr, 1);
            }
        }

    }

    /**
     * One shared watcher serves all six fields, so a change in any of them saves the whole set.
     */
    private void addTextWatch() {
        item_mileage.editText.addTextChangedListener(myTextWatch);
        item_oil.editText.addTextChangedListener(myTextWatch);
        item_road_bridge.editText.addTextChangedListener(myTextWatch);
        item_advance.editText.addTextChangedListener(myTextWatch);
        item_meal.editText.addTextChangedListener(myTextWatch);
        item_other.editText.addTextChangedListener(myTextWatch);
    }

    /**
     * Rebuilds the draft from the current text of all six fields on every change and stores it as
     * JSON under the task uuid. For example, typing "5" into meal saves an object with item_meal
     * "5" and the other five fields' current text.
     */
    private TextWatcher myTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Map feeRecordMap = new HashMap();
            feeRecordMap.put("item_mileage",item_mileage.editText.getText().toString());
            feeRecordMap.put("item_oil",item_oil.editText.getText().toString());
            feeRecordMap.put("item_road_bridge",item_road_bridge.editText.getText().toString());
            feeRecordMap.put("item_advance",item_advance.editText.getText().toString());
            feeRecordMap.put("item_meal",item_meal.editText.getText().toString());
            feeRecordMap.put("item_other",item_other.editText.getText().toString());
            String json = new Gson().toJson(feeRecordMap,Map.class);
            // Falls back to fetching the database helper when the field is not yet set.
            if (dbHelper == null) {
                dbHelper = DatabaseHelper.getInstance(FeedbackReturnAct.this);
            }
            dbHelper.updateReturnFeeRecord(uuid,json);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };




    /**
     * Touches that reach the activity itself hide the soft keyboard for the focused view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only opens the confirm dialog; the actual submit runs from onActivityResult.
     */
    @OnClick(R.id.act_feedback_return_btn_continue)
    public void next() {
        ConfirmFeedbackDialog.startActivity(this, FEEDBACK_RETURN_SUBMIT_REQUEST_CODE);
    }

    /**
     * Reads and verifies the fields, then saves a status entry and starts the upload. A second
     * call after a successful pass returns at once because isNext is false.
     */
    public void confirmSubmit() {
        if (!isNext) {
            return;
        }
        completeMileage = item_mileage.editText.getText().toString().trim();
        oil = item_oil.editText.getText().toString().trim();
        road_bridge = item_road_bridge.editText.getText().toString().trim();
        advance = item_advance.editText.getText().toString().trim();
        meal = item_meal.editText.getText().toString().trim();
        other = item_other.editText.getText().toString().trim();

        // Blank fields count as zero; for example, an empty meal field is verified and sent as
        // "0".
        if (TextUtils.isEmpty(completeMileage)) {
            completeMileage = "0";
        }
        if (TextUtils.isEmpty(oil)) {
            oil = "0";
        }
        if (TextUtils.isEmpty(road_bridge)) {
            road_bridge = "0";
        }
        if (TextUtils.isEmpty(advance)) {
            advance = "0";
        }
        if (TextUtils.isEmpty(meal)) {
            meal = "0";
        }
        if (TextUtils.isEmpty(other)) {
            other = "0";
        }

        VerifyResult vrCompleteMileage = FeedbackVerify.verify(completeMileage);
        VerifyResult vrOil = FeedbackVerify.verify(oil);
        VerifyResult vrRoadBridge = FeedbackVerify.verify(road_bridge);
        VerifyResult vrAdvance = FeedbackVerify.verify(advance);
        VerifyResult vrMeal = FeedbackVerify.verify(meal);
        VerifyResult vrOther = FeedbackVerify.verify(other);
        // Only the first failing field is reported, in display order. The method returns with
        // isNext still true, so the user can correct it and confirm again.
        if (!vrCompleteMileage.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_return_item_mileage) + vrCompleteMileage.getErrorMsg());
            return;
        }
        if (!vrOil.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_oil) + vrOil.getErrorMsg());
            return;
        }
        if (!vrRoadBridge.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_road_bridge) + vrRoadBridge.getErrorMsg());
            return;
        }
        if (!vrAdvance.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_advance) + vrAdvance.getErrorMsg());
            return;
        }
        if (!vrMeal.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_meal) + vrMeal.getErrorMsg());
            return;
        }
        if (!vrOther.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_other) + vrOther.getErrorMsg());
            return;
        }
        isNext = false;

        contentMap.put("completeMileage", completeMileage);
        contentMap.put("orderNumber", task.getOrderNumber());
        contentMap.put("travelExpense", road_bridge);
        contentMap.put("behalfAmount", advance);
        contentMap.put("fuelCost", oil);
        contentMap.put("mealAmount", meal);
        contentMap.put("otherCost", other);
        progressDialog.show();

        // Status details queried with flag 1 for this order and car are treated as an offline
        // package still to be uploaded.
        statusUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        List<StatusRecordDetail> statusRecordDetailList = null;
        if (!TextUtils.isEmpty(statusUuid)) {
            statusRecordDetailList = dbHelper.selectStatusRecordDetail(statusUuid, 1);
        }

        String content = new Gson().toJson(contentMap);
        // The ARRIVE_STATION entry is added with flag 1 before any request; the feedback callbacks
        // later set it to 0 on success or keep 1 on failure.
        StatusRecordUtils.addToStatusRecord(this, task, "ARRIVE_STATION", content, 1);

        // Pending records are uploaded first, and statusRecordSuccess then sends the feedback;
        // with none pending, the feedback is sent straight away.
        if (statusRecordDetailList != null && statusRecordDetailList.size() > 0) {//离线数据包
            new StatusRecordAPI(this, statusRecordDetailList, task.getOrderNumber(), task.getDispatchCarNumber());
        } else {
            new FeedbackReturnAPI(this, uuid, task.getOrderNumber(), task.getDispatchCarNumber(), completeMileage, road_bridge, advance, oil, meal, other);
        }
        // Runs right after the request is started, without waiting for any callback.
        completeFeedback();
        btn_continue.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled dialog, leaves the form open and unsent.
        if (requestCode == FEEDBACK_RETURN_SUBMIT_REQUEST_CODE && resultCode == RESULT_OK) {
            confirmSubmit();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the progress dialog, marks the task COMPLETED, broadcasts the status change, stores
     * the finish act id, opens the screen for the task and closes this one.
     */
    public void completeFeedback() {
        UIUtils.closeProgressDialog(this, progressDialog);
        dbHelper.updateTaskStatus(task.getUuid(), "COMPLETED");
        UpdateStatusReceiver.send(this);
        dbHelper.updateTaskActId(uuid, ActUtils.TaskFinishActId);
        ActUtils.startActivity(this, uuid, true);
        finish();
    }

    @OnClick(R.id.tb_feedback_return_btn_back)
    public void back() {
        finish();
    }

    /**
     * 整车GPS计算里程成功
     */
    @Override
    public void totalCarGPSSuccess(JSONArray dataArr) {
        // Keeps the value from the last array element; for example, entries of 12.5 and 30 give
        // 30.
        double mileage = 0;
        try {
            for (int i = 0; i < dataArr.length(); i++) {
                mileage = JSONUtils.getDouble(dataArr.getJSONObject(i), "completeMileage");
            }
        } catch (JSONException e) {
            String logStr = "";
            if (dataArr != null) {
                logStr = "message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + dataArr.toString();
            }
            new LogAPI("JSONException", getLocalClassName(), logStr, 1);
        }
        // A result of 0 keeps whatever mileage the restored draft or the user entered.
        if (mileage != 0) {
            item_mileage.editText.setText(StringUtils.stringToDoubleStr("" + mileage));
        }
        UIUtils.closeProgressDialog(this, progressDialog);
    }
    /**
     * A 409 moves the task to the cancel-reason screen and opens the client-feedback dialog
     * without closing the progress dialog. Other codes only close the dialog and keep the typed
     * values.
     */
    @Override
    public void totalCarGPSError(long code, String msg) {
        if (code == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        UIUtils.closeProgressDialog(this, progressDialog);
    }

    /**
     * 返回驻地上传成功
     */
    @Override
    public void feedbackReturnSuccess(JSONArray dataArr) {
        // Rewrites the ARRIVE_STATION entry with flag 0 using the same request fields.
        String json = new Gson().toJson(contentMap);
        StatusRecordUtils.updateStatusRecord(this, task, "ARRIVE_STATION", json, 0);
    }

    @Override
    public void feedbackReturnError(long code, String msg) {
        if (code == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        // The entry keeps flag 1; only non-zero codes are logged to the server.
        String json = new Gson().toJson(contentMap);
        StatusRecordUtils.updateStatusRecord(this, task, "ARRIVE_STATION", json, 1);
        if (code != 0L) {
            new LogAPI("ServerReturnException", getClass().getName(), msg
                    + "\n code:" + code
                    + "\n 返回驻地反馈失败!!!"
                    + "\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    /**
     * 状态记录上传成功
     */
    @Override
    public void statusRecordSuccess(JSONArray dataArr) {
        // Marks all status records with flag 0, then sends the feedback using the values
        // confirmSubmit stored in fields.
        StatusRecordUtils.updateAllStatusRecord(this, task, 0);
        new FeedbackReturnAPI(this, uuid, task.getOrderNumber(), task.getDispatchCarNumber(), completeMileage, road_bridge, advance, oil, meal, other);
    }

    @Override
    public void statusRecordError(long code, String msg) {
        // 409 goes to the cancel-reason screen and 505 goes to the dispatch-car-number screen;
        // other non-zero codes are only logged.
        if (code == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        if (code == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
            return;
        }
        if (code == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
            return;
        }
        if (code != 0L) {
            new LogAPI("ServerReturnException", getClass().getName(), msg
                    + "\n code:" + code
                    + "\n 发送离线数据包失败!!!"
                    + "\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from ActivityCollector once destruction has run.
        ActivityCollector.removeActivity(this);
    }
}
