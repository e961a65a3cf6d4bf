/*
 * Stops a rescue task on a cancel-feedback screen and reports it to the server. initView loads the
 * task by uuid from the local database, shows the cost fields listed by the "CancelRescue" system
 * parameter, fills in photos, and asks for the car's GPS mileage. feedback() collects the typed
 * values, fills blanks with "0", validates the voucher and the two mileages, and calls sentDate()
 * only when all three pass. sentDate() first sends any pending status records through
 * StatusRecordAPI, otherwise it calls CancelOrderAPI directly. It then finishes the task locally,
 * and server results come back through the listener methods.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.adapter.PhotoAdapter;
import com.symenex.technical.road.controller.dialog.ExitConfirmDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.UpdateImageStatusReceiver;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.model.verify.MileageVerify;
import com.symenex.technical.road.model.verify.VerifyResult;
import com.symenex.technical.road.model.verify.VoucherVerify;
import com.symenex.technical.road.net.CancelOrderAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.net.TotalCarGPSAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.ImageFileUtils;
import com.symenex.technical.road.utils.ImageShowUtils;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.FeedbackItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 任务终止反馈
 */

public class TaskStopFeedbackAct extends BasicAct implements UpdateImageStatusReceiver.UpdateImageStatusListener, CancelOrderAPI.CancelOrderListener,
        StatusRecordAPI.StatusRecordListener, TotalCarGPSAPI.TotalCarGPSListener {
    /**
     * Each FeedbackItem wraps an editText whose trimmed text feedback() reads, whether or not the
     * item is visible. A hidden item normally stays empty and is sent as "0".
     */
    @BindView(R.id.act_task_stop_feedback_item_arrive_mileage)
    FeedbackItem item_arrive_mileage;
    @BindView(R.id.act_task_stop_feedback_item_voucher)
    FeedbackItem item_voucher;
    @BindView(R.id.act_task_stop_feedback_item_oil)
    FeedbackItem item_oil;
    @BindView(R.id.act_task_stop_feedback_item_road_bridge)
    FeedbackItem item_road_bridge;
    @BindView(R.id.act_task_stop_feedback_item_small_rounds)
    FeedbackItem item_small_rounds;
    @BindView(R.id.act_task_stop_feedback_item_trailer_mileage)
    FeedbackItem item_trailer_mileage;
    @BindView(R.id.act_task_stop_feedback_item_advance)
    FeedbackItem item_advance;
    @BindView(R.id.act_task_stop_feedback_item_meal)
    FeedbackItem item_meal;
    @BindView(R.id.act_task_stop_feedback_item_other)
    FeedbackItem item_other;
    @BindView(R.id.act_task_stop_feedback_item_small_rounds_cost)
    FeedbackItem item_small_rounds_cost;
    @BindView(R.id.act_task_stop_feedback_item_waiting)
    FeedbackItem item_waiting;
    @BindView(R.id.act_task_stop_feedback_item_rescue)
    FeedbackItem item_rescue;
    @BindView(R.id.act_task_stop_feedback_item_rescue_amount)
    FeedbackItem item_rescue_amount;
    @BindView(R.id.act_task_stop_feedback_item_sign_amount)
    FeedbackItem item_sign_amount;
    @BindView(R.id.act_task_stop_feedback_item_check_amount)
    FeedbackItem item_check_amount;
    @BindView(R.id.act_task_stop_feedback_item_cash)
    FeedbackItem item_cash;
    @BindView(R.id.act_task_stop_feedback_item_certified_invoice)
    FeedbackItem item_certified_invoice;
    @BindView(R.id.act_task_stop_feedback_item_machine_invoice)
    FeedbackItem item_machine_invoice;
    @BindView(R.id.act_task_stop_feedback_item_edit_cancel_reason)
    EditText edit_cancel_reason;
    @BindView(R.id.act_task_stop_feedback_image_type)
    ImageView image_type;
    @BindView(R.id.act_task_stop_feedback_gridview)
    GridView gridView;
    @BindView(R.id.act_task_stop_feedback_tv_type)
    TextView tv_type;
    @BindView(R.id.act_task_stop_feedback_tv_photo)
    TextView tv_photo;
    @BindView(R.id.act_task_stop_feedback_btn_continue)
    Button btn_continue;
    /**
     * Set in initPhoto over imageInfoList. receivedImageUpdateStatus refills that same list and
     * then notifies this adapter.
     */
    private PhotoAdapter adapter;
    /**
     * Shown in sentDate. completeCancelRescue, totalCarGPSSuccess and totalCarGPSError close it.
     */
    private ProgressDialog progressDialog;
    private DatabaseHelper dbHelper;
    private Task task;
    private String arriveMileage;//到达里程
    private String trailerMileage = "";//拖车里程
    private String fuelCost;//油费
    private String smallRounds;//小轮
    private String smallRoundsCost = "";//小轮费用
    private String travelExpense;//过路过桥费用
    private String behalfAmount;//代垫款
    private String mealAmount;//就餐费用
    private String otherCost;//其他费用
    /**
     * Tokens from the "CancelRescue" parameter value split on "#". It stays null if no such
     * parameter exists, and initFeedbackItem then shows the default item set.
     */
    private String[] params;//服务器端所需参数
    private String voucher;//代用券
    private String waiting = "";//等待费用
    private String rescue = "";//救援费用
    private String rescue_amount = "";//救援费用.
    private String sign_amount = "";//签单费
    private String check_amount = "";//支票费
    private String cash = "";//现金
    private String certified_invoice = "";//认证发票
    private String machine_invoice = "";//机打发票
    private String uuid;
    /**
     * Images of this task tagged "CACELRESCUE", loaded in initView and reloaded in place on each
     * image-status broadcast.
     */
    private List<ImageInfo> imageInfoList;
    /**
     * Uuid of the pending status record for this order and dispatch car, looked up in sentDate. It
     * stays "" when no record is pending, and cancelOrderError passes it on as it is.
     */
    private String statusUuid = "";
    /**
     * Filled by feedback() and serialized with Gson as the content of the "TH_CACELRESCUE" status
     * record. Keys are overwritten on every submit, so it holds only the latest attempt.
     */
    private Map<String, String> contentMap = new HashMap<>();//记录上传内容的Map集合
    private String cancelReason;
    /**
     * Created and registered in initView only after the task is found. onDestroy therefore checks
     * it for null before unregistering.
     */
    private UpdateImageStatusReceiver updateImageStatusReceiver;
    private boolean isCancelByClent = false;//是否由于用户取消而取消此任务

    //默认正确
    private boolean isArriveRight = true;
    protected boolean isTrailerRight = true;
    private boolean isVoucherRight = true;
    /**
     * True when the voucher field was left empty. feedback() then sends "0" to the server and
     * skips the voucher check result.
     */
    private boolean isVoucherNull = true;

    /**
     * Passes the layout and title resources to BasicAct, which is set up through this no-argument
     * constructor.
     */
    public TaskStopFeedbackAct() {
        super(R.layout.act_task_stop_feedback, R.string.title_activity_task_stop_feedback);
    }

    /**
     * The extra keys written here must match the ones initView reads. The uuid must name a task in
     * the local database, or the screen goes straight back home.
     */
    public static void startActivity(Context context, String uuid, String cancelReason, boolean isCancelByClent) {
        Intent intent = new Intent(context, TaskStopFeedbackAct.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("cancelReason", cancelReason);
        intent.putExtra("isCancelByClent", isCancelByClent);
        context.startActivity(intent);
    }

    /**
     * Scans every stored system parameter and keeps the "CancelRescue" one. If several share that
     * key, the last one in the list wins. For example, "arrivemileage#outboundfuelcost" becomes
     * the two tokens that initFeedbackItem matches.
     */
    public void setFeedbackParams() {
        List<TaskParam> params = dbHelper.selectSysParams();
        for (int i = 0; i < params.size(); i++) {
            TaskParam tp = params.get(i);
            if ("CancelRescue".equals(tp.getKey())) {
                this.params = tp.getValue().split("#");
                Log.e("4444", "setFeedbackParams: " + tp.getValue());
            }
        }
    }

    @Override
    public void initView() {
        // Read the intent extras before the task lookup. When no cancel reason is passed, the one
        // stored on the task is used further down.
        progressDialog = UIUtils.getProgressDialog(this);
        cancelReason = getIntent().getStringExtra("cancelReason");
        isCancelByClent = getIntent().getBooleanExtra("isCancelByClent", false);
        uuid = getIntent().getStringExtra("uuid");
        String phone = SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        task = dbHelper.selectTaskByUuid(uuid);
        // No local task for this uuid: go home before any view or receiver setup, so the fields
        // used later are never touched.
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        // Order matters here: params must be loaded before initFeedbackItem decides which items to
        // show.
        setFeedbackParams();
        initFeedbackItem();
        btn_continue.setBackgroundResource(R.drawable.btn_normal_1);
        btn_continue.setTextColor(ResUtils.getColor(R.color.white_text));
        btn_continue.setEnabled(true);
        if (cancelReason != null) {
            edit_cancel_reason.setText(cancelReason);
        } else {
            cancelReason = task.getCancelReason();
            edit_cancel_reason.setText(cancelReason);
        }
        ImageShowUtils.setImageBackground(image_type, task.getServiceType(), task.getCurrentStatus());
        tv_type.setText(task.getServiceType());
        updateImageStatusReceiver = new UpdateImageStatusReceiver(this);
        UpdateImageStatusReceiver.register(this, updateImageStatusReceiver);
        // Loads the images stored under the "CACELRESCUE" tag, the same tag that
        // receivedImageUpdateStatus uses to reload them.
        imageInfoList = dbHelper.selectFailureImageListById(uuid, "CACELRESCUE");//该任务的图片集合
        initPhoto(imageInfoList);
        // Asks the server for the order's GPS mileage; totalCarGPSSuccess may prefill the
        // arrive-mileage field with the answer.
        new TotalCarGPSAPI(this, task.getOrderNumber());
    }

    /**
     * Shows one item for each known token in params. Tokens are compared exactly against the
     * lowercased constant names, so "arrivemileage" shows the arrive-mileage item and
     * "ArriveMileage" matches nothing. Unknown tokens are ignored.
     */
    public void initFeedbackItem() {
        if (params != null && params.length != 0) {
            for (int i = 0; i < params.length; i++) {
                if ("SmallRounds".toLowerCase().equals(params[i])) {
                    item_small_rounds.setVisibility(View.VISIBLE);
                }
                if ("OutboundFuelCost".toLowerCase().equals(params[i])) {
                    item_oil.setVisibility(View.VISIBLE);
                }
                if ("OutboundTravelExpense".toLowerCase().equals(params[i])) {
                    item_road_bridge.setVisibility(View.VISIBLE);
                }
                if ("OutboundBehalfAmount".toLowerCase().equals(params[i])) {
                    item_advance.setVisibility(View.VISIBLE);
                }
                if ("OutboundMealAmount".toLowerCase().equals(params[i])) {
                    item_meal.setVisibility(View.VISIBLE);
                }
                if ("OutboundOtherCost".toLowerCase().equals(params[i])) {
                    item_other.setVisibility(View.VISIBLE);
                }
                if ("NewVoucherNumber".toLowerCase().equals(params[i])) {
                    item_voucher.setVisibility(View.VISIBLE);
                    // The voucher is typed through a visible-password input type, which keeps the
                    // keyboard free of suggestions while the text stays readable.
                    item_voucher.editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                if ("ArriveMileage".toLowerCase().equals(params[i])) {
                    item_arrive_mileage.setVisibility(View.VISIBLE);
                }
                if ("TrailerMileage".toLowerCase().equals(params[i])) {
                    item_trailer_mileage.setVisibility(View.VISIBLE);
                }
                if ("SmallAmount".toLowerCase().equals(params[i])) {
                    item_small_rounds_cost.setVisibility(View.VISIBLE);
                }
                if ("Waitingfee".toLowerCase().equals(params[i])) {
                    item_waiting.setVisibility(View.VISIBLE);
                }
                if ("RescueCost".toLowerCase().equals(params[i])) {
                    item_rescue.setVisibility(View.VISIBLE);
                }
                if ("ARescueAmount".toLowerCase().equals(params[i])) {
                    item_rescue_amount.setVisibility(View.VISIBLE);
                }
                if ("SigningAmount".toLowerCase().equals(params[i])) {
                    item_sign_amount.setVisibility(View.VISIBLE);
                }
                if ("CheckAmount".toLowerCase().equals(params[i])) {
                    item_check_amount.setVisibility(View.VISIBLE);
                }
                if ("AmountReceived".toLowerCase().equals(params[i])) {
                    item_cash.setVisibility(View.VISIBLE);
                }
                if ("CertifiedInvoice".toLowerCase().equals(params[i])) {
                    item_certified_invoice.setVisibility(View.VISIBLE);
                }
                if ("MachineInvoice".toLowerCase().equals(params[i])) {
                    item_machine_invoice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no parameter, eight default items are shown. Trailer mileage, small-rounds cost
            // and the fee and invoice fields stay in their layout state.
            item_small_rounds.setVisibility(View.VISIBLE);
            item_oil.setVisibility(View.VISIBLE);
            item_road_bridge.setVisibility(View.VISIBLE);
            item_advance.setVisibility(View.VISIBLE);
            item_meal.setVisibility(View.VISIBLE);
            item_other.setVisibility(View.VISIBLE);
            item_arrive_mileage.setVisibility(View.VISIBLE);
            item_voucher.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.act_task_stop_feedback_btn_continue)
    public void feedback() {
        if (TextUtils.isEmpty(edit_cancel_reason.getText().toString().trim())) {
            TipUtils.showTip("请输入取消救援的原因");
            return;
        }
        cancelReason = edit_cancel_reason.getText().toString().trim();
        dbHelper.updateCancelReason(uuid, cancelReason);
        UpdateStatusReceiver.send(TaskStopFeedbackAct.this);
        //赋值中间变量
        arriveMileage = item_arrive_mileage.editText.getText().toString().trim();
        trailerMileage = item_trailer_mileage.editText.getText().toString().trim();
        fuelCost = item_oil.editText.getText().toString().trim();
        smallRounds = item_small_rounds.editText.getText().toString().trim();
        smallRoundsCost = item_small_rounds_cost.editText.getText().toString().trim();
        waiting = item_waiting.editText.getText().toString().trim();
        rescue = item_rescue.editText.getText().toString().trim();
        travelExpense = item_road_bridge.editText.getText().toString().trim();
        behalfAmount = item_advance.editText.getText().toString().trim();
        mealAmount = item_meal.editText.getText().toString().trim();
        otherCost = item_other.editText.getText().toString().trim();
        voucher = item_voucher.editText.getText().toString().trim();
        rescue_amount = item_rescue_amount.editText.getText().toString().trim();
        sign_amount = item_sign_amount.editText.getText().toString().trim();
        check_amount = item_check_amount.editText.getText().toString().trim();
        cash = item_cash.editText.getText().toString().trim();
        certified_invoice = item_certified_invoice.editText.getText().toString().trim();
        machine_invoice = item_machine_invoice.editText.getText().toString().trim();
        //初始化判断条件
        isVoucherNull = TextUtils.isEmpty(voucher) ? true : false;//没有代用券的前提下.
        //无的情况
        if (TextUtils.isEmpty(arriveMileage)) {
            isArriveRight = true;
            arriveMileage = "0";
        }
        if (TextUtils.isEmpty(trailerMileage)) {
            isTrailerRight = true;
            trailerMileage = "0";
        }
        if (TextUtils.isEmpty(travelExpense)) {
            travelExpense = "0";
        }
        if (TextUtils.isEmpty(behalfAmount)) {
            behalfAmount = "0";
        }
        if (TextUtils.isEmpty(fuelCost)) {
            fuelCost = "0";
        }
        if (TextUtils.isEmpty(otherCost)) {
            otherCost = "0";
        }
        if (TextUtils.isEmpty(mealAmount)) {
            mealAmount = "0";
        }
        if (TextUtils.isEmpty(smallRounds)) {
            smallRounds = "0";
        }
        if (TextUtils.isEmpty(smallRoundsCost)) {
            smallRoundsCost = "0";
        }
        if (TextUtils.isEmpty(waiting)) {
            waiting = "0";
        }
        if (TextUtils.isEmpty(rescue)) {
            rescue = "0";
        }
        if (TextUtils.isEmpty(rescue_amount)) {
            rescue_amount = "0";
        }
        if (TextUtils.isEmpty(sign_amount)) {
            sign_amount = "0";
        }
        if (TextUtils.isEmpty(check_amount)) {
            check_amount = "0";
        }
        if (TextUtils.isEmpty(cash)) {
            cash = "0";
        }
        if (TextUtils.isEmpty(certified_invoice)) {
            certified_invoice = "0";
        }
        if (TextUtils.isEmpty(machine_invoice)) {
            machine_invoice = "0";
        }
        //数据验证
        VerifyResult verifyVoucher = VoucherVerify.verify(voucher, true);
        VerifyResult verifyMileage = MileageVerify.verify(arriveMileage);
        VerifyResult verifyTrailerMileage = MileageVerify.verify(trailerMileage);
        // Each failed check shows its own tip, so up to three tips can appear on one submit.
        if (!verifyVoucher.isResult()) {
            isVoucherRight = false;
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_voucher) + verifyVoucher.getErrorMsg());
        } else {
            isVoucherRight = true;
        }
        if (!verifyMileage.isResult()) {
            isArriveRight = false;
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_arrive_mileage) + verifyMileage.getErrorMsg());
        } else {
            isArriveRight = true;
        }
        if (!verifyTrailerMileage.isResult()) {
            isTrailerRight = false;
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_trailer_mileage) + verifyTrailerMileage.getErrorMsg());
        } else {
            isTrailerRight = true;
        }
        // The map is filled before validation ends and before the voucher default. An empty
        // voucher is therefore recorded as "" in the map, while the server call gets "0".
        contentMap.put("orderNumber", task.getOrderNumber());
        contentMap.put("cancelReason", cancelReason);
        contentMap.put("arriveMileage", arriveMileage);
        contentMap.put("travelExpense", travelExpense);
        contentMap.put("behalfAmount", behalfAmount);
        contentMap.put("fuelCost", fuelCost);
        contentMap.put("otherCost", otherCost);
        contentMap.put("voucherNumber", voucher);
        contentMap.put("mealAmount", mealAmount);
        contentMap.put("smallRounds", smallRounds);
        contentMap.put("trailerMileage", trailerMileage);
        contentMap.put("smallRoundsCost", smallRoundsCost);
        contentMap.put("waitingFee", waiting);
        contentMap.put("rescueCost", rescue);
        contentMap.put("aRescueAmount", rescue_amount);
        contentMap.put("signingAmount", sign_amount);
        contentMap.put("checkAmount", check_amount);
        contentMap.put("certifiedInvoice", certified_invoice);
        contentMap.put("machineInvoice", machine_invoice);
        contentMap.put("driverReceivedAmount", cash);
        contentMap.put("rescueState", "CANCELRESCUE");
        // This must come after the map is filled and before the final check, so an empty voucher
        // never blocks submission.
        if (isVoucherNull) {
            voucher = "0";
            isVoucherRight = true;
        }
        // Submits only when voucher, arrive mileage and trailer mileage all pass.
        if (isVoucherRight && isArriveRight && isTrailerRight) {
            sentDate();
        }
    }

    /**
     * Sends the cancellation and completes the task locally. The local finish runs right after the
     * request is created and does not wait for a server reply. completeCancelRescue leaves the
     * screen, and the button is disabled to block a second submit.
     */
    public void sentDate() {
        progressDialog.show();
        statusUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        CancelOrderAPI api;
        // Pending status records for this order are sent first. statusRecordSuccess then issues
        // the CancelOrderAPI call, so the cancel follows the earlier status changes.
        if (!TextUtils.isEmpty(statusUuid)) {
            List<StatusRecordDetail> statusRecords = dbHelper.selectStatusRecordDetail(statusUuid, 1);
            new StatusRecordAPI(TaskStopFeedbackAct.this, statusRecords, task.getOrderNumber(), task.getDispatchCarNumber());
        } else {
            api = new CancelOrderAPI(TaskStopFeedbackAct.this, task.getOrderNumber(), task.getDispatchCarNumber(), cancelReason, "CANCELRESCUE"
                    , arriveMileage, travelExpense, behalfAmount, fuelCost, otherCost, mealAmount, smallRounds, trailerMileage, smallRoundsCost,
                    waiting, rescue, rescue_amount, sign_amount, check_amount, certified_invoice, machine_invoice, cash, voucher);
        }
        Gson gson = new Gson();
        String content = gson.toJson(contentMap);
        //增加到状态记录中
        StatusRecordUtils.addToStatusRecord(TaskStopFeedbackAct.this, task, "TH_CACELRESCUE", content, 1);
        StatusRecordUtils.updateStatusRecordFinish(TaskStopFeedbackAct.this, task);
        completeCancelRescue(1);
        btn_continue.setEnabled(false);
    }

    /**
     * Hides the photo label when there are no images, but the grid adapter is still set so later
     * broadcasts can fill it.
     */
    public void initPhoto(List<ImageInfo> imageInfoLists) {
        if (imageInfoLists.size() == 0) {
            tv_photo.setVisibility(View.GONE);
        }
        adapter = new PhotoAdapter(0, imageInfoLists, true, true);
        gridView.setAdapter(adapter);
    }

    @Override
    public void statusRecordSuccess(JSONArray result) {
        StatusRecordUtils.updateAllStatusRecord(this, task, 0);
        CancelOrderAPI api;
        api = new CancelOrderAPI(TaskStopFeedbackAct.this, task.getOrderNumber(), task.getDispatchCarNumber(), cancelReason, "CANCELRESCUE"
                , arriveMileage, travelExpense, behalfAmount, fuelCost, otherCost, mealAmount, smallRounds, trailerMileage, smallRoundsCost,
                waiting, rescue, rescue_amount, sign_amount, check_amount, certified_invoice, machine_invoice, cash, voucher);
    }

    @Override
    public void statusRecordError(long errorCode, String msg) {
        //这个error暂无处理
    }

    /**
     * Ends the task locally: flags it failed, sets its status to "CACELRESCUE", stores isFinish,
     * and checks its image files under the user's phone key. It then broadcasts the change and
     * returns to the home screen.
     */
    public void completeCancelRescue(int isFinish) {
        TipUtils.showTip("救援终止成功");
        UIUtils.closeProgressDialog(this, progressDialog);
        String phone = SPHelper.getString("symenex_user", "phone");
        dbHelper.updateTaskIsFailure(uuid, 1);
        dbHelper.updateTaskStatus(uuid, "CACELRESCUE");
        dbHelper.updateTaskFinish(uuid, isFinish);
        ImageFileUtils.checkTaskFile(this, phone, uuid);
        //通知更改状态
        UpdateStatusReceiver.send(this);
        ActivityCollector.goBackHomeAct();
    }

    @Override
    public void cancelOrderSuccess(JSONArray result) {
        Gson gson = new Gson();
        String content = gson.toJson(contentMap);
        //更新状态记录
        StatusRecordUtils.updateStatusRecord(TaskStopFeedbackAct.this, task, "TH_CACELRESCUE", content, 0);
    }

    @Override
    public void cancelOrderError(long errorCode, String msg) {
        if (errorCode == 409) {
            TipUtils.showTip("任务在客户端已经完成");
            ActivityCollector.goBackHomeAct();
        } else if (errorCode == 505) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(TaskStopFeedbackAct.this, uuid, false);
        } else {
            btn_continue.setEnabled(true);
            dbHelper.updateAllStatusRecordDetail(statusUuid, 1);
        }
    }

    @Override
    public void receivedImageUpdateStatus(int progress, int save, int nums) {
        imageInfoList.clear();
        imageInfoList.addAll(dbHelper.selectFailureImageListById(uuid, "CACELRESCUE"));//该任务的图片集合
        adapter.notifyDataSetChanged();
    }

    @Override
    public void totalCarGPSSuccess(JSONArray result) {
        double totalCarGPs = 0;
        try {
            for (int i = 0; i < result.length(); i++) {
                totalCarGPs = JSONUtils.getDouble(result.getJSONObject(i), "arriveMileage");
            }
        } catch (JSONException e) {
            String message = "";
            if (result != null) {
                message = "message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + result.toString();
            }
            LogAPI api = new LogAPI("JSONException", getLocalClassName(), message, 1);
        }
        if (totalCarGPs != 0) {
            // Formats the double through StringUtils before display, so the user sees the server's
            // value in the app's number format.
            item_arrive_mileage.editText.setText(StringUtils.stringToDoubleStr("" + totalCarGPs));
        }
        UIUtils.closeProgressDialog(this, progressDialog);
    }

    @Override
    public void totalCarGPSError(long errorCode, String msg) {
        // No mileage: only close the dialog, and the field stays editable for manual entry.
        UIUtils.closeProgressDialog(this, progressDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when initView returned early for a missing task.
        if (updateImageStatusReceiver != null) {
            UpdateImageStatusReceiver.unregister(this, updateImageStatusReceiver);
        }
        // Removes this screen from ActivityCollector, which goHomeAct uses to return home.
        ActivityCollector.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is consumed here, so only the dialog handles the back key.
            ExitConfirmDialog.startActivity(this);
            return true;
        }
        // Keys other than Back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

}
