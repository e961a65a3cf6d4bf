/*
 * Collects a driver's completion report for one task (mileage, fees, voucher, invoices, amount
 * collected and how it was collected) and submits it. On start it loads the task by uuid from the
 * local database, reads system parameters to choose which fields show and whether empty mileage
 * and voucher are rejected or defaulted, restores a draft saved in the task's fee record, and asks
 * the server for GPS mileage and a client switch that can lock the mileage fields. Every edit
 * rewrites that draft. Continue runs confirmSubmit, which fills contentMap, then hands the
 * visibility and validity flags to FeedBack_JudgeVisible. A FEEDBACK_SUBMIT_REQUEST_CODE result of
 * RESULT_OK leads to sentDate, which records the status locally, sends queued status records or
 * the feedback, and leaves through completeFeedback.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.symenex.technical.core.utils.KeyboardUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.SpanStringUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.dialog.FeedbackByClientDialog;
import com.symenex.technical.road.controller.dialog.ReceivableNoteDialog;
import com.symenex.technical.road.controller.popupwindow.MenuMorePopup;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.JudgeItemVisible.FeedBack_JudgeVisible;
import com.symenex.technical.road.model.bean.PaySuccessInfo;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.AliPushReceiver;
import com.symenex.technical.road.model.receiver.PaySuccessReceiver;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.model.verify.FeedbackVerify;
import com.symenex.technical.road.model.verify.MileageVerify;
import com.symenex.technical.road.model.verify.VerifyResult;
import com.symenex.technical.road.model.verify.VoucherVerify;
import com.symenex.technical.road.net.ClientSwitchAPI;
import com.symenex.technical.road.net.FeedbackAPI;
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
 * Implements the listener and receiver callbacks itself, so every API object built here reports
 * back into the methods below, and the two receivers call receivedUpdateStatus and
 * receivedPaySuccess.
 */
public class FeedbackAct extends BasicAct implements FeedbackAPI.FeedbackListener,
        TotalCarGPSAPI.TotalCarGPSListener,
        StatusRecordAPI.StatusRecordListener,
        UpdateStatusReceiver.UpdateStatusListener,
        PaySuccessReceiver.PaySuccessListener,
        ClientSwitchAPI.ClientSwitchListener{

    /**
     * Bound by ButterKnife.bind in onCreate. Every handler below reads these views directly.
     */
    @BindView(R.id.act_feedback_tv_note)
    TextView tv_note;
    @BindView(R.id.act_feedback_image_type)
    ImageView image_type;
    @BindView(R.id.act_feedback_image_set_money)
    TextView tv_set_money;
    @BindView(R.id.act_feedback_tv_type)
    TextView tv_type;
    @BindView(R.id.act_feedback_btn_continue)
    Button btn_continue;
    @BindView(R.id.bt_feedback_cash)
    Button btn_feedback_cash;
    @BindView(R.id.bt_feedback_ercode)
    Button btn_feedback_ercode;
    @BindView(R.id.bt_feedback_sign)
    Button btn_feedback_sign;
    @BindView(R.id.btn_meun_popu)
    ImageView btn_meun_btn;

    /**
     * Each FeedbackItem exposes an editText. Its visibility is set by initFeedbackItem from params
     * and later decides which checks confirmSubmit applies.
     */
    @BindView(R.id.act_feedback_item_trailer_mileage)
    FeedbackItem item_trailer_mileage;
    @BindView(R.id.act_feedback_item_small_rounds)
    FeedbackItem item_small_rounds;
    @BindView(R.id.act_feedback_item_small_rounds_cost)
    FeedbackItem item_small_rounds_cost;
    @BindView(R.id.act_feedback_item_oil)
    FeedbackItem item_oil;
    @BindView(R.id.act_feedback_item_road_bridge)
    FeedbackItem item_road_bridge;
    @BindView(R.id.act_feedback_item_advance)
    FeedbackItem item_advance;
    @BindView(R.id.act_feedback_item_meal)
    FeedbackItem item_meal;
    @BindView(R.id.act_feedback_item_waiting)
    FeedbackItem item_waiting;
    @BindView(R.id.act_feedback_item_rescue)
    FeedbackItem item_rescue;
    @BindView(R.id.act_feedback_item_other)
    FeedbackItem item_other;
    @BindView(R.id.act_feedback_item_arrive_mileage)
    FeedbackItem item_arrive_mileage;
    @BindView(R.id.act_feedback_item_voucher)
    FeedbackItem actFeedbackItemVoucher;
    @BindView(R.id.act_feedback_item_machine_invoice)
    FeedbackItem item_machine_invoice;
    @BindView(R.id.act_feedback_item_certified_invoice)
    FeedbackItem item_certified_invoice;
    @BindView(R.id.act_feedback_item_rescue_amount)
    FeedbackItem item_rescue_amount;
    @BindView(R.id.act_feedback_item_sign_amount)
    FeedbackItem item_sign_amount;
    @BindView(R.id.act_feedback_item_check_amount)
    FeedbackItem item_check_amount;
    @BindView(R.id.act_feedback_item_cash)
    FeedbackItem item_cash;
    /**
     * The two values sent as rescueState; confirmSubmit picks FAIL only when taskStatus is
     * "RESCUE_FAILED".
     */
    private static final String FAIL="FAIL";
    private static final String SUCCESS="SUCCESS";

    /**
     * Request codes matched in onActivityResult: note dialog, money screen and QR-code payment.
     */
    private static final int FEEDBACK_NOTE_REQUEST_CODE = 10001;
    private static final int FEEDBACK_MONEY_REQUEST_CODE = 10002;
    private static final int FEEDBACK_ERCODE_REQUEST_CODE = 10003;
    /**
     * Public so FeedBack_JudgeVisible can be built with it; onActivityResult calls sentDate when a
     * RESULT_OK result comes back under this code.
     */
    public static final int FEEDBACK_SUBMIT_REQUEST_CODE = 23242;

    /**
     * GPS mileage from totalCarGPSSuccess; 0 means no value arrived. clientSwitchSuccess compares
     * them with 0.9 to decide whether to lock the fields.
     */
    private double arriveMileage = 0;
    private double trailerMileage = 0;

    /**
     * Remark sent with the feedback. initView replaces this default with the "cancelReason" extra,
     * which is null when that extra is absent. The note and money results can also replace it with
     * null.
     */
    private String note = "";
    private String uuid;
    /**
     * Replaced in initView by the "taskStatus" extra, which is null for the one-argument
     * startActivity. Null behaves like any value other than "RESCUE_FAILED", meaning the success
     * path.
     */
    private String taskStatus = SUCCESS;
    /**
     * Request body built at the end of confirmSubmit. sentDate, feedbackSuccess and feedbackError
     * each serialise it to JSON for the local status record.
     */
    private Map<String, String> contentMap = new HashMap<>();

    private MusicPlayer musicPlayer;

    /**
     * Key of the locally queued status records for this order and car, looked up in sentDate.
     */
    private String statusUuid = "";
    /**
     * Trimmed copies of the field texts taken by confirmSubmit. Empty fee fields become "0" there.
     * The values stay in these fields so statusRecordSuccess can pass them to FeedbackAPI later.
     */
    private String arrive_mileage ="";
    private String trailer_mileage="";
    private String small_rounds="";
    private String small_rounds_cost="";
    private String oil="";
    private String road_bridge="";
    private String advance="";
    private String meal="";
    private String waiting="";
    private String rescue="";
    private String other="";
    private String voucher="";
    private String rescue_amount="";
    private String sign_amount="";
    private String check_amount="";
    private String cash="";
    /**
     * Collection mode sent as driverReceivablesMode: "AMOUNT" from clickCash, "SIGN" from
     * clickSign, the trade platform from a payment receipt, or
     * AliPushReceiver.DriverReceivablesMode when the task already has a received amount. It stays
     * "" if none of these happened.
     */
    private String driverReceivablesMode="";
    private String certified_invoice="";
    private String machine_invoice="";
    private String status = "";

    /**
     * Validity flags handed to FeedBack_JudgeVisible. setFeedbackParams presets them (all true in
     * failed mode, all false otherwise), and confirmSubmit and next update them.
     */
    private boolean isVoucherRight = false;
    private boolean isArriveMileageRight = false;
    private boolean isTrailerMileageRight = false;

    /**
     * Snapshots of the three items' visibility, taken in next just before the judge calls.
     */
    private boolean isArriveMileageVisible = false;
    private boolean isTrailerMileageVisible = false;
    private boolean isVoucherNumberVisible = false;

    /**
     * Starts true and changes only when setFeedbackParams finds a CompleteFail or CompleteSuccess
     * key. With no CompleteSuccess parameter, a success report keeps the lenient defaulting used
     * for failed rescues.
     */
    private boolean isRescueFailed = true;
    /**
     * Set by confirmSubmit only in failed mode with the voucher visible. next then uses it to
     * substitute "0".
     */
    private boolean isVoucherNumberNull = true;
    /**
     * confirmSubmit clears it on entry and sets it only after every blocking check passes. Any
     * early return therefore leaves it false.
     */
    private boolean isSubmitValid = false;


    /**
     * Lower-case field keys split from a "#"-separated system parameter. Stays null when no
     * matching parameter exists, and initFeedbackItem then shows a default set.
     */
    private String[] params;

    /**
     * Shown in initView while GPS mileage loads and again in sentDate. The GPS callbacks and
     * completeFeedback close it.
     */
    private ProgressDialog progressDialog;
    private DatabaseHelper dbHelper;
    /**
     * Reloaded in receivedUpdateStatus so a received amount set elsewhere shows up.
     */
    private Task task;

    /**
     * Both receivers are registered in initView and unregistered in onDestroy.
     */
    private UpdateStatusReceiver updateStatusReceiver;
    private PaySuccessReceiver paySuccessReceiver;


    /**
     * Draft of the field texts keyed by item_* names, serialised to the task's fee record on every
     * edit. getFeeRecord reads the same keys back on the next visit.
     */
    Map<String,String> feeRecord=new HashMap<>();
    /**
     * Shared by the text watcher and receivedPaySuccess to turn feeRecord into JSON.
     */
    Gson gson=new Gson();

    /**
     * Hands the layout and title resources to BasicAct.
     */
    public FeedbackAct() {
        super(R.layout.act_feedback, R.string.title_activity_feedback, false, 2);
    }

    /**
     * The overloads differ only in extras: "uuid" always, plus "taskStatus" and "cancelReason"
     * when given. initView reads an absent extra as null.
     */
    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent(context, FeedbackAct.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String uuid, String status) {
        Intent intent = new Intent(context, FeedbackAct.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("taskStatus", status);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String uuid, String status, String note) {
        Intent intent = new Intent(context, FeedbackAct.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("taskStatus", status);
        intent.putExtra("cancelReason", note);
        context.startActivity(intent);
    }

    /**
     * Setup. The order matters because later steps read state set by earlier ones.
     */
    @Override
    public void initView() {

        musicPlayer = new MusicPlayer();

        // May be null. tv_note is restyled only for a non-null note.
        note = getIntent().getStringExtra("cancelReason");

        taskStatus = getIntent().getStringExtra("taskStatus");


        uuid = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");

        dbHelper =DatabaseHelper.getInstance(this);
        // A uuid with no local task sends the user home and returns, so no API call, receiver or
        // watcher is set up.
        task = dbHelper.selectTaskByUuid(uuid);
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        // setFeedbackParams must run before initFeedbackItem, because it fills params. It also
        // sets isCashReceivablesMode, which is checked further down.
        getContiute();
        setFeedbackParams(taskStatus);
        initFeedbackItem();

        ImageShowUtils.setImageBackground(image_type,task.getServiceType(),task.getCurrentStatus());
        tv_type.setText(task.getServiceType());
        // Runs after initFeedbackItem, so for tasks where isDistination is not 1 this hiding wins
        // even if params listed trailer mileage.
        if (task.getIsDistination() != 1) {
            item_trailer_mileage.setVisibility(View.GONE);
        }

        if (note != null) {
            tv_note.setTextColor(ResUtils.getColor(R.color.light_green_text));
            tv_note.setText(SpanStringUtils.getHightLightText(ResUtils.getColor(R.color.common_green), ResUtils.getString(R.string.act_receivable_set_btn_set_note_update, note), ResUtils.getString(R.string.act_receivable_set_btn_set_note_change)));
        }

        progressDialog = UIUtils.getProgressDialog(this);
        // Stays up until totalCarGPSSuccess or totalCarGPSError closes it.
        progressDialog.show();

        // The result arrives asynchronously in totalCarGPSSuccess or totalCarGPSError.
        new TotalCarGPSAPI(this, task.getOrderNumber());

        // A task that already has a received amount gets that amount filled in. The cash field and
        // all three collection buttons are locked, the QR-code button is shown as selected, and
        // the mode is taken from AliPushReceiver. This happens before the text watcher is
        // attached, so it does not rewrite the draft.
        if (task.getReceiveAmount() != 0) {
            item_cash.editText.setEnabled(false);
            item_cash.editText.setText(task.getReceiveAmount() + "");
            btn_feedback_cash.setEnabled(false);

            tv_set_money.setVisibility(View.VISIBLE);
            tv_set_money.setText("已收款");
            tv_set_money.setEnabled(false);
            tv_set_money.setTextColor(ResUtils.getColor(R.color.light_green_text));
            driverReceivablesMode = AliPushReceiver.DriverReceivablesMode;
            btn_feedback_sign.setEnabled(false);
            btn_feedback_ercode.setEnabled(false);
            clickedErcode();
        }
        LogUtils.d("IsCashReceivablesMode"+isCashReceivablesMode);
        // Only the exact string "false" hides the cash button; an absent parameter leaves it as ""
        // and the button stays.
        if ("false".equals(isCashReceivablesMode)){
            btn_feedback_cash.setVisibility(View.GONE);
        }

        updateStatusReceiver = new UpdateStatusReceiver(this);
        UpdateStatusReceiver.register(this,updateStatusReceiver);

        paySuccessReceiver = new PaySuccessReceiver(this);
        PaySuccessReceiver.register(this,paySuccessReceiver);

        // Restoring the draft before addTextWatch keeps the restore from firing the watcher, which
        // would rewrite the fee record once per field.
        getFeeRecord();
        addTextWatch();
        // clientSwitchSuccess reads arriveMileage and trailerMileage as they stand when it runs,
        // so they hold GPS values only if totalCarGPSSuccess came first.
        new ClientSwitchAPI(this,task.getOrderNumber());
    }

    /**
     * Each params entry must equal the lower-cased constant exactly; for example "arrivemileage"
     * shows the arrive item but "ArriveMileage" matches nothing. Unknown entries and repeats do no
     * harm. This method only ever makes items visible. An empty parameter value splits into one
     * empty string, so the first branch runs and nothing is shown. Only null or a zero-length
     * array selects the default set.
     */
    public void initFeedbackItem() {
        if (params != null && params.length != 0) {
            for (int i = 0; i < params.length; i++) {
                if ("ArriveMileage".toLowerCase().equals(params[i])) {
                    item_arrive_mileage.setVisibility(View.VISIBLE);
                }
                if ("TrailerMileage".toLowerCase().equals(params[i])) {
                    item_trailer_mileage.setVisibility(View.VISIBLE);
                }
                if ("SmallRounds".toLowerCase().equals(params[i])) {
                    item_small_rounds.setVisibility(View.VISIBLE);
                }
                if ("SmallAmount".toLowerCase().equals(params[i])) {
                    item_small_rounds_cost.setVisibility(View.VISIBLE);
                }
                if ("OutboundFuelCost".toLowerCase().equals(params[i])) {
                    item_oil.setVisibility(View.VISIBLE);
                }
                if ("OutboundTravelExpense".toLowerCase().equals(params[i])) {
                    item_road_bridge.setVisibility(View.VISIBLE);
                }
                if ("Waitingfee".toLowerCase().equals(params[i])) {
                    item_waiting.setVisibility(View.VISIBLE);
                }
                if ("RescueCost".toLowerCase().equals(params[i])) {
                    item_rescue.setVisibility(View.VISIBLE);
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
                    actFeedbackItemVoucher.setVisibility(View.VISIBLE);
                    // The visible-password variation shows the typed characters while keeping the
                    // keyboard from offering suggestions.
                    actFeedbackItemVoucher.editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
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
                if ("CertifiedInvoice".toLowerCase().equals(params[i])) {
                    item_certified_invoice.setVisibility(View.VISIBLE);
                }
                if ("MachineInvoice".toLowerCase().equals(params[i])) {
                    item_machine_invoice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Default set used when no parameter list was found. Items outside it keep the
            // visibility set in the layout.
            item_trailer_mileage.setVisibility(View.VISIBLE);
            item_small_rounds.setVisibility(View.VISIBLE);
            item_oil.setVisibility(View.VISIBLE);
            item_road_bridge.setVisibility(View.VISIBLE);
            item_advance.setVisibility(View.VISIBLE);
            item_meal.setVisibility(View.VISIBLE);
            item_other.setVisibility(View.VISIBLE);
            item_arrive_mileage.setVisibility(View.VISIBLE);
            actFeedbackItemVoucher.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Restores the draft saved by the text watcher. A null or empty record is skipped. A record
     * that fails to parse is reported through LogAPI together with the raw JSON, and the fields
     * are left as they are.
     */
    private void getFeeRecord() {
        String json = task.getFeeRcord();
        try {
            if(json!=null&&json.length()>0){
                JSONObject object = new JSONObject(json);

                item_arrive_mileage.editText.setText(JSONUtils.getString(object,"item_arrive_mileage"));
                item_trailer_mileage.editText.setText(JSONUtils.getString(object,"item_trailer_mileage"));
                item_small_rounds.editText.setText(JSONUtils.getString(object,"item_small_rounds"));
                item_small_rounds_cost.editText.setText(JSONUtils.getString(object,"item_small_rounds_cost"));
                item_oil.editText.setText(JSONUtils.getString(object,"item_oil"));
                item_road_bridge.editText.setText(JSONUtils.getString(object,"item_road_bridge"));
                item_advance.editText.setText(JSONUtils.getString(object,"item_advance"));
                item_meal.editText.setText(JSONUtils.getString(object,"item_meal"));
                item_waiting.editText.setText(JSONUtils.getString(object,"item_waiting"));
                item_rescue.editText.setText(JSONUtils.getString(object,"item_rescue"));
                item_other.editText.setText(JSONUtils.getString(object, "item_other"));
                actFeedbackItemVoucher.editText.setText(JSONUtils.getString(object,"item_voucher"));
                item_rescue_amount.editText.setText(JSONUtils.getString(object,"item_rescue_amount"));
                item_sign_amount.editText.setText(JSONUtils.getString(object,"item_sign_amount"));
                item_check_amount.editText.setText(JSONUtils.getString(object,"item_check_amount"));
                item_certified_invoice.editText.setText(JSONUtils.getString(object,"item_certified_invoice"));
                item_machine_invoice.editText.setText(JSONUtils.getString(object, "item_machine_invoice"));
            }
        } catch (JSONException e) {
            String errorMsg = (json != null) ? "message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + json.toString() : "";
            new LogAPI("JSONException", getLocalClassName(), errorMsg, 1);
        }
    }

    /**
     * One shared watcher on every field, item_cash included, so any change to any field rewrites
     * the whole draft.
     */
    private void addTextWatch(){
        item_arrive_mileage.editText.addTextChangedListener(myTextWatch);
        item_trailer_mileage.editText.addTextChangedListener(myTextWatch);
        item_small_rounds.editText.addTextChangedListener(myTextWatch);
        item_small_rounds_cost.editText.addTextChangedListener(myTextWatch);
        item_oil.editText.addTextChangedListener(myTextWatch);
        item_road_bridge.editText.addTextChangedListener(myTextWatch);
        item_advance.editText.addTextChangedListener(myTextWatch);
        item_meal.editText.addTextChangedListener(myTextWatch);
        item_waiting.editText.addTextChangedListener(myTextWatch);
        item_rescue.editText.addTextChangedListener(myTextWatch);
        item_other.editText.addTextChangedListener(myTextWatch);
        actFeedbackItemVoucher.editText.addTextChangedListener(myTextWatch);
        item_rescue_amount.editText.addTextChangedListener(myTextWatch);
        item_sign_amount.editText.addTextChangedListener(myTextWatch);
        item_check_amount.editText.addTextChangedListener(myTextWatch);
        item_cash.editText.addTextChangedListener(myTextWatch);
        item_certified_invoice.editText.addTextChangedListener(myTextWatch);
        item_machine_invoice.editText.addTextChangedListener(myTextWatch);

    }

    /**
     * Hides the soft keyboard when the screen is touched.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * confirmSubmit must run first: it refreshes the string fields and validity flags used below
     * and returns with isSubmitValid false on any blocking error.
     */
    @OnClick(R.id.act_feedback_btn_continue)
    public void next() {
        confirmSubmit();
        if (!isSubmitValid) {
            return;
        }

        isArriveMileageVisible  = item_arrive_mileage.getVisibility()==View.VISIBLE;
        isTrailerMileageVisible = item_trailer_mileage.getVisibility()==View.VISIBLE;
        isVoucherNumberVisible  = actFeedbackItemVoucher.getVisibility() ==View.VISIBLE;
        // In failed mode an empty voucher is replaced with "0" and counted valid. Only the voucher
        // field changes here; contentMap keeps the value confirmSubmit stored, while FeedbackAPI
        // later receives this field.
        if (isRescueFailed&&isVoucherNumberNull){
            voucher = 0+"";
            isVoucherRight = true;
        }

        // Each of the seven calls gets the three visibility snapshots and the validity flags named
        // in it. The judge carries FEEDBACK_SUBMIT_REQUEST_CODE, and a RESULT_OK under that code
        // reaches sentDate through onActivityResult.
        FeedBack_JudgeVisible judgeVisible = new FeedBack_JudgeVisible(this,FEEDBACK_SUBMIT_REQUEST_CODE);
        judgeVisible.allVisible(isArriveMileageVisible,isTrailerMileageVisible,isVoucherNumberVisible,isArriveMileageRight,isTrailerMileageRight,isVoucherRight);
        judgeVisible.arriveMilAndTrailerMilVisible(isArriveMileageVisible,isTrailerMileageVisible,isVoucherNumberVisible,isArriveMileageRight,isTrailerMileageRight);
        judgeVisible.arriveMilAndVoucherNumVisible(isArriveMileageVisible,isTrailerMileageVisible,isVoucherNumberVisible,isArriveMileageRight,isVoucherRight);
        judgeVisible.trailerMilAndVoucherNumVisible(isArriveMileageVisible,isTrailerMileageVisible,isVoucherNumberVisible,isTrailerMileageRight,isVoucherRight);
        judgeVisible.arriveMilVisible(isArriveMileageVisible,isTrailerMileageVisible,isVoucherNumberVisible,isArriveMileageRight);
        judgeVisible.trailerMilVisible(isArriveMileageVisible,isTrailerMileageVisible,isVoucherNumberVisible,isTrailerMileageRight);
        judgeVisible.voucherNumVisible(isArriveMileageVisible,isTrailerMileageVisible,isVoucherNumberVisible,isVoucherRight);


    }
    /**
     * Reads the cash text into money. Only the exact strings "0" and "" are refused, so "0.0" or
     * "00" pass. It then shows cash and sign as unselected and opens the payment screen through
     * initPlatform. The QR-code button is shown as selected only after a payment receipt, in
     * clickedErcode.
     */
    @OnClick(R.id.bt_feedback_ercode)
    public void clickErCode() {
        money = item_cash.editText.getText().toString();

        if (!"0".equals(money) && !TextUtils.isEmpty(money)) {
            btn_feedback_cash.setBackgroundResource(R.drawable.btn_selected_cash);
            btn_feedback_cash.setTextColor(Color.parseColor("#ff35DBA3"));
            btn_feedback_sign.setBackgroundResource(R.drawable.btn_selected_cash);
            btn_feedback_sign.setTextColor(Color.parseColor("#ff35DBA3"));

            initPlatform();

        } else {
            TipUtils.showTip("请输入正确金额！");
        }

    }

    /**
     * Styles the QR-code button as chosen and the other two as unselected. Used after a payment
     * receipt and when the task already has a received amount.
     */
    private void clickedErcode() {
        btn_feedback_ercode.setBackgroundResource(R.drawable.btn_selected_cash_press);
        btn_feedback_ercode.setTextColor(Color.WHITE);
        btn_feedback_cash.setBackgroundResource(R.drawable.btn_selected_cash);
        btn_feedback_cash.setTextColor(Color.parseColor("#ff35DBA3"));
        btn_feedback_sign.setBackgroundResource(R.drawable.btn_selected_cash);
        btn_feedback_sign.setTextColor(Color.parseColor("#ff35DBA3"));
    }

    /**
     * Only ever set to true, never reset, so a platform enabled once stays enabled for this
     * activity instance.
     */
    private boolean isAliPay,isTenPay,isUmsPay;

    /**
     * Scans the system parameters for the three payment keys and counts a platform as enabled only
     * when its value is exactly "true". The result goes to ReceivableAct together with money, note
     * and uuid. The local list named params hides the field of the same name inside this method.
     */
    private void initPlatform() {

        List<TaskParam> params = dbHelper.selectSysParams();
        for (int i = 0; i < params.size(); i++) {
            TaskParam params1 = params.get(i);
            if (params1.getKey() != null) {
                switch (params1.getKey()) {
                    case "Alipay":
                        if ("true".equals(params1.getValue())) {
                            isAliPay = true;
                        }
                        break;
                    case "Tenpay":
                        if ("true".equals(params1.getValue())) {
                            isTenPay = true;
                        }
                        break;
                    case "Umspay":
                        if ("true".equals(params1.getValue())) {
                            isUmsPay = true;
                        }
                        break;
                }
            }
        }
        ReceivableAct.startActivity(this, "", money, note, uuid,isAliPay,isTenPay,isUmsPay);
    }

    /**
     * Same amount rule as clickErCode: "0" and "" are refused. Otherwise the mode becomes "AMOUNT"
     * and cash is styled as chosen.
     */
    @OnClick(R.id.bt_feedback_cash)
    public void clickCash() {
        if ("0".equals(item_cash.editText.getText().toString()) || TextUtils.isEmpty(item_cash.editText.getText().toString())) {
            TipUtils.showTip("请输入正确金额！");
        } else {
            driverReceivablesMode = "AMOUNT";
            btn_feedback_cash.setBackgroundResource(R.drawable.btn_selected_cash_press);
            btn_feedback_cash.setTextColor(Color.WHITE);
            btn_feedback_ercode.setBackgroundResource(R.drawable.btn_selected_cash);
            btn_feedback_ercode.setTextColor(Color.parseColor("#ff35DBA3"));
            btn_feedback_sign.setBackgroundResource(R.drawable.btn_selected_cash);
            btn_feedback_sign.setTextColor(Color.parseColor("#ff35DBA3"));
        }
    }

    /**
     * Signing needs no amount, so it sets "SIGN" and restyles the buttons unconditionally.
     */
    @OnClick(R.id.bt_feedback_sign)
    public void clickSign() {
        driverReceivablesMode = "SIGN";
        btn_feedback_sign.setBackgroundResource(R.drawable.btn_selected_cash_press);
        btn_feedback_sign.setTextColor(Color.WHITE);
        btn_feedback_cash.setBackgroundResource(R.drawable.btn_selected_cash);
        btn_feedback_cash.setTextColor(Color.parseColor("#ff35DBA3"));
        btn_feedback_ercode.setBackgroundResource(R.drawable.btn_selected_cash);
        btn_feedback_ercode.setTextColor(Color.parseColor("#ff35DBA3"));
    }

    /**
     * Enables and styles the continue button. sentDate disables it again once submission starts.
     */
    private void getContiute() {
        btn_continue.setEnabled(true);
        btn_continue.setTextColor(ResUtils.getColor(R.color.white_text));
        btn_continue.setBackgroundResource(R.drawable.btn_normal_1);
    }
    /**
     * Validates the visible fields and builds contentMap. Mileage and voucher are handled
     * differently by mode: in success mode an empty visible one shows a tip and stops; in failed
     * mode empty mileage becomes "0" and an empty voucher is only noted. Blank fee fields become
     * "0" before verification. Mileage and voucher errors show a tip but do not stop; most fee
     * errors stop at the first failure. Callers must check isSubmitValid afterwards.
     */
    public  void confirmSubmit(){
        isSubmitValid = false;
        // Read fresh on every call, so edits since the last press are picked up.
        arrive_mileage = item_arrive_mileage.editText.getText().toString().trim();
        trailer_mileage = item_trailer_mileage.editText.getText().toString().trim();
        small_rounds = item_small_rounds.editText.getText().toString().trim();
        small_rounds_cost = item_small_rounds_cost.editText.getText().toString().trim();
        oil = item_oil.editText.getText().toString().trim();
        road_bridge = item_road_bridge.editText.getText().toString().trim();
        advance = item_advance.editText.getText().toString().trim();
        meal = item_meal.editText.getText().toString().trim();
        waiting = item_waiting.editText.getText().toString().trim();
        rescue = item_rescue.editText.getText().toString().trim();
        other = item_other.editText.getText().toString().trim();
        rescue_amount = item_rescue_amount.editText.getText().toString().trim();
        sign_amount = item_sign_amount.editText.getText().toString().trim();
        check_amount = item_check_amount.editText.getText().toString().trim();
        cash = item_cash.editText.getText().toString().trim();
        certified_invoice = item_certified_invoice.editText.getText().toString().trim();
        machine_invoice = item_machine_invoice.editText.getText().toString().trim();
        voucher = actFeedbackItemVoucher.editText.getText().toString().trim();

        if (item_arrive_mileage.getVisibility() == View.VISIBLE&&!isRescueFailed) {
            if (TextUtils.isEmpty(arrive_mileage)) {
                TipUtils.showTip("到达里程不能为空！");
                isArriveMileageRight = false;
                return;
            }
        }
        // A non-empty value here is marked invalid for now. Because the item is visible, the
        // MileageVerify result further down replaces that mark.
        if (item_arrive_mileage.getVisibility() == View.VISIBLE&&isRescueFailed) {
            if (TextUtils.isEmpty(arrive_mileage)) {
                arrive_mileage = 0 +"";
                isArriveMileageRight = true;
            }else {
                isArriveMileageRight = false;
            }

        }
        // Applies only to tasks with isDistination 1, the case where initView leaves the trailer
        // item visible.
        if (task.getIsDistination() == 1) {
            if (item_trailer_mileage.getVisibility() == View.VISIBLE&&!isRescueFailed) {
                if (TextUtils.isEmpty(trailer_mileage)) {
                    TipUtils.showTip("拖车里程不能为空！");
                    isTrailerMileageRight = false;
                    return;
                }
            }
            if (item_trailer_mileage.getVisibility() == View.VISIBLE&&isRescueFailed) {
                if (TextUtils.isEmpty(trailer_mileage)) {
                    trailer_mileage = 0+"";
                    isTrailerMileageRight = true;
                }else {
                    isTrailerMileageRight = false;
                }


            }
        }
        // Applies to any task whose trailer item is visible. initView hides that item when
        // isDistination is not 1, so for those tasks both trailer checks are skipped.
        if (item_trailer_mileage.getVisibility() == View.VISIBLE&&!isRescueFailed) {
            if (TextUtils.isEmpty(trailer_mileage)) {
                TipUtils.showTip("拖车里程不能为空！");
                isTrailerMileageRight = false;
                return;
            }
        }
        if (item_trailer_mileage.getVisibility() == View.VISIBLE&&isRescueFailed) {
            if (TextUtils.isEmpty(trailer_mileage)) {
                trailer_mileage = 0+"";
                isTrailerMileageRight = true;
            }else {
                isTrailerMileageRight = false;
            }
        }
        // Success mode requires a voucher, and an empty one ends validation here.
        if (actFeedbackItemVoucher.getVisibility() == View.VISIBLE&&!isRescueFailed) {
            if (TextUtils.isEmpty(voucher)) {
                TipUtils.showTip("凭证号码不能为空");
                isVoucherRight = false;
                return;
            }
        }
        // Failed mode lets the voucher stay empty and only records that here; next substitutes "0"
        // and marks it valid.
        if (actFeedbackItemVoucher.getVisibility() == View.VISIBLE&&isRescueFailed) {
            if (TextUtils.isEmpty(voucher)) {
                isVoucherNumberNull = true;
            }else {
                isVoucherNumberNull = false;
            }
        }
        // Blank fee fields become "0", so the verifiers always receive text and FeedbackAPI never
        // receives "" for a fee. Example: an untouched meal field is sent as "0".
        if (TextUtils.isEmpty(small_rounds)) {
            small_rounds = 0+"";
        }
        if (TextUtils.isEmpty(small_rounds_cost)) {
            small_rounds_cost = 0+"";
        }
        if (TextUtils.isEmpty(oil)) {
            oil = 0+"";
        }
        if (TextUtils.isEmpty(road_bridge)) {
            road_bridge = 0+"";
        }
        if (TextUtils.isEmpty(advance)) {
            advance = 0+"";
        }
        if (TextUtils.isEmpty(meal)) {
            meal = 0+"";
        }
        if (TextUtils.isEmpty(waiting)) {
            waiting = 0+"";
        }
        if (TextUtils.isEmpty(rescue)) {
            rescue = 0+"";
        }
        if (TextUtils.isEmpty(other)) {
            other = 0+"";
        }
        if (TextUtils.isEmpty(rescue_amount)) {
            rescue_amount = 0+"";
        }
        if (TextUtils.isEmpty(sign_amount)) {
            sign_amount = 0+"";
        }
        if (TextUtils.isEmpty(check_amount)) {
            check_amount = 0+"";
        }
        if (TextUtils.isEmpty(cash)) {
            cash = 0+"";
        }
        if (TextUtils.isEmpty(certified_invoice)) {
            certified_invoice = 0+"";
        }
        if (TextUtils.isEmpty(machine_invoice)) {
            machine_invoice = 0+"";
        }
        // Every result is computed up front. The mileage and voucher results are consulted only
        // when their items are visible, so a hidden, empty arrive mileage is never reported.
        VerifyResult verifyResultArriveMil = MileageVerify.verify(arrive_mileage);
        VerifyResult verifyResultTrailerMil = MileageVerify.verify(trailer_mileage);
        VerifyResult verifyResultSmallRounds = FeedbackVerify.verify(small_rounds);
        VerifyResult verifyResultSmallRoundsCost = FeedbackVerify.verify(small_rounds_cost);
        VerifyResult verifyResultOil = FeedbackVerify.verify(oil);
        VerifyResult verifyResultRoadBridge = FeedbackVerify.verify(road_bridge);
        VerifyResult verifyResultAdvance = FeedbackVerify.verify(advance);
        VerifyResult verifyResultMeal = FeedbackVerify.verify(meal);
        VerifyResult verifyResultWaiting = FeedbackVerify.verify(waiting);
        VerifyResult verifyResultRescue = FeedbackVerify.verify(rescue);
        VerifyResult verifyResultOther = FeedbackVerify.verify(other);
        VerifyResult verifyResultVoucher = VoucherVerify.verify(voucher,isRescueFailed);
        VerifyResult verifyResultRescueAmount = FeedbackVerify.verify(rescue_amount);
        VerifyResult verifyResultSignAmount = FeedbackVerify.verify(sign_amount);
        VerifyResult verifyResultCheckAmount = FeedbackVerify.verify(check_amount);
        VerifyResult verifyResultCashOk = FeedbackVerify.verify(cash);
        VerifyResult verifyResultCertifiedInvoiceOk = FeedbackVerify.verify(certified_invoice);
        VerifyResult verifyResultMachineInvoiceOk = FeedbackVerify.verify(machine_invoice);

        // A failed mileage check shows a tip but does not return. The false flag is left for
        // FeedBack_JudgeVisible to act on.
        if (item_arrive_mileage.getVisibility() == View.VISIBLE) {
            if (!verifyResultArriveMil.isResult()) {
                TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_arrive_mileage) + verifyResultArriveMil.getErrorMsg());
                isArriveMileageRight = false;
            }else {
                isArriveMileageRight = true;
            }
        }
        if (item_trailer_mileage.getVisibility() == View.VISIBLE) {
            if (!verifyResultTrailerMil.isResult()) {
                TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_trailer_mileage) + verifyResultTrailerMil.getErrorMsg());
                isTrailerMileageRight = false;
            }else {
                isTrailerMileageRight = true;
            }
        }
        // Small-rounds errors only show a tip; submission can still go ahead with these values.
        if (!verifyResultSmallRounds.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_small_rounds) + verifyResultSmallRounds.getErrorMsg());
        }
        if (!verifyResultSmallRoundsCost.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_small_rounds_cost) + verifyResultSmallRoundsCost.getErrorMsg());
        }
        // From here each fee failure shows a tip and returns. Only the first failing field in this
        // order is reported, and isSubmitValid stays false.
        if (!verifyResultOil.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_oil) + verifyResultOil.getErrorMsg());
            return;
        }
        if (!verifyResultRoadBridge.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_road_bridge) + verifyResultRoadBridge.getErrorMsg());
            return;
        }
        if (!verifyResultAdvance.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_advance) + verifyResultAdvance.getErrorMsg());
            return;
        }
        if (!verifyResultMeal.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_meal) + verifyResultMeal.getErrorMsg());
            return;
        }
        if (!verifyResultWaiting.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_waiting) + verifyResultWaiting.getErrorMsg());
            return;
        }
        if (!verifyResultRescue.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_rescue) + verifyResultRescue.getErrorMsg());
            return;
        }
        if (!verifyResultOther.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_other) + verifyResultOther.getErrorMsg());
            return;
        }
        // Like mileage, a bad voucher only clears isVoucherRight and does not return.
        if (actFeedbackItemVoucher.getVisibility() == View.VISIBLE) {
            if (!verifyResultVoucher.isResult()) {
                TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_voucher) + verifyResultVoucher.getErrorMsg());
                isVoucherRight = false;
            }else {
                isVoucherRight = true;
            }
        }

        if (!verifyResultRescueAmount.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_rescue_amount) + verifyResultRescueAmount.getErrorMsg());
            return;
        }
        if (!verifyResultSignAmount.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_sign_amount) + verifyResultSignAmount.getErrorMsg());
            return;
        }
        if (!verifyResultCheckAmount.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_check_amount) + verifyResultCheckAmount.getErrorMsg());
            return;
        }
        if (!verifyResultCashOk.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_cash) + verifyResultCashOk.getErrorMsg());
            return;
        }
        if (!verifyResultCertifiedInvoiceOk.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_certified_invoice) + verifyResultCertifiedInvoiceOk.getErrorMsg());
            return;
        }
        if (!verifyResultMachineInvoiceOk.isResult()) {
            TipUtils.showTip(ResUtils.getString(R.string.act_feedback_item_machine_invoice) + verifyResultMachineInvoiceOk.getErrorMsg());
            return;
        }
        // Only "RESCUE_FAILED" maps to FAIL; null or any other taskStatus gives SUCCESS.
        if ("RESCUE_FAILED".equals(taskStatus)) {
            status = FAIL;
        } else {
            status = SUCCESS;
        }
        // Each put replaces the entry of the same key, so pressing continue again leaves one
        // current value per key. The remark may be null when no note was set.
        contentMap.put("orderNumber", task.getOrderNumber());
        contentMap.put("driverReceivedAmount", cash);
        contentMap.put("driverReceivablesMode", driverReceivablesMode);
        contentMap.put("travelExpense", road_bridge);
        contentMap.put("behalfAmount", advance);
        contentMap.put("fuelCost", oil);
        contentMap.put("mealAmount", meal);
        contentMap.put("waitingFee", waiting);
        contentMap.put("rescueCost", rescue);
        contentMap.put("otherCost", other);
        contentMap.put("voucherNumber", voucher);
        contentMap.put("aRescueAmount", rescue_amount);
        contentMap.put("signingAmount", sign_amount);
        contentMap.put("checkAmount", check_amount);
        contentMap.put("certifiedInvoice", certified_invoice);
        contentMap.put("machineInvoice", machine_invoice);
        contentMap.put("remark", note);
        contentMap.put("rescueState", status);
        contentMap.put("arriveMileage", arrive_mileage);
        contentMap.put("trailerMileage", trailer_mileage);
        contentMap.put("smallRounds", small_rounds);
        contentMap.put("smallRoundsCost", small_rounds_cost);
        // Reached only when none of the blocking checks returned.
        isSubmitValid = true;

    }

    /**
     * Started by the submit result. It broadcasts an update, saves a COMPLETED record locally,
     * then sends the queued status records first if any exist (statusRecordSuccess then sends the
     * feedback), or otherwise sends the feedback directly. completeFeedback runs right after the
     * request starts, so the local status changes and the activity finishes before the server
     * answers.
     */
    public void sentDate() {
        progressDialog.show();
        UpdateStatusReceiver.send(FeedbackAct.this);

        // Stays null when no status task uuid is found, which takes the direct FeedbackAPI branch.
        List<StatusRecordDetail> statusRecordDetails = null;
        statusUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        if (!TextUtils.isEmpty(statusUuid)) {
            statusRecordDetails = dbHelper.selectStatusRecordDetail(statusUuid, 1);
        }

        Gson gson = new Gson();
        String jsonParams = gson.toJson(contentMap);

        // The COMPLETED record is added with flag 1. feedbackSuccess later updates it with 0, and
        // feedbackError with 1 again.
        StatusRecordUtils.addToStatusRecord(FeedbackAct.this, task, "COMPLETED", jsonParams, 1);
        if (statusRecordDetails != null && statusRecordDetails.size() > 0) {
            new StatusRecordAPI(this, statusRecordDetails, task.getOrderNumber(), task.getDispatchCarNumber());
        } else {
            new FeedbackAPI(this, uuid, task.getOrderNumber(), task.getDispatchCarNumber(), cash, road_bridge, advance, waiting, rescue, oil, rescue_amount, sign_amount, check_amount, other, certified_invoice, machine_invoice,meal, note, status,arrive_mileage,trailer_mileage,small_rounds,small_rounds_cost,voucher);
        }
        completeFeedback();
        btn_continue.setEnabled(false);
    }

    /**
     * Plays the completion sound and updates the COMPLETED record with flag 0 and the same
     * contentMap JSON.
     */
    @Override
    public void feedbackSuccess(JSONArray json) {
        musicPlayer.startPlay(R.raw.complete_transfer);

        Gson gson = new Gson();
        String jsonParams = gson.toJson(contentMap);
        StatusRecordUtils.updateStatusRecord(this, task, "COMPLETED", jsonParams, 0);
    }

    /**
     * Code 409 marks the task for the cancel-reason screen, opens it and shows
     * FeedbackByClientDialog. Code 505 marks it for the missing dispatch-car screen. Both return
     * without touching the status record. Any other error shows the message, updates the record
     * with flag 1, and logs to the server unless the code is 0.
     */
    @Override
    public void feedbackError(long ec, String em) {
        if (ec == 409) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        if (ec == 505){
            dbHelper.updateTaskActId(uuid,ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this,uuid,false);
            return;
        }
        TipUtils.showTip(em);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(contentMap);
        StatusRecordUtils.updateStatusRecord(this, task, "COMPLETED", jsonParams, 1);
        if (ec != 0) {
            new LogAPI("ServerReturnException", getClass().getName(), em + "\n code:" + ec + "\n 完工反馈失败!!!\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    /**
     * Closes the dialog and writes RESCUE_FAILED or COMPLETED as the local task status to match
     * taskStatus. It then broadcasts the change, sets the task's screen id to FeekbackChooseActId,
     * opens that screen and finishes.
     */
    public void completeFeedback() {
        UIUtils.closeProgressDialog(this, progressDialog);
        if ("RESCUE_FAILED".equals(taskStatus)) {
            dbHelper.updateTaskStatus(uuid, "RESCUE_FAILED");
        } else {
            dbHelper.updateTaskStatus(uuid, "COMPLETED");
        }
        UpdateStatusReceiver.send(FeedbackAct.this);

        dbHelper.updateTaskActId(uuid, ActUtils.FeekbackChooseActId);
        ActUtils.startActivity(this, uuid, true);
        finish();
    }

    /**
     * Marks every queued record with 0, then sends the feedback. It uses the string fields kept
     * from confirmSubmit and next, not fresh field text.
     */
    @Override
    public void statusRecordSuccess(JSONArray json) {
        StatusRecordUtils.updateAllStatusRecord(this, task, 0);
        new FeedbackAPI(this, uuid, task.getOrderNumber(), task.getDispatchCarNumber(), cash, road_bridge, advance, waiting, rescue, oil, rescue_amount, sign_amount, check_amount, other, certified_invoice, machine_invoice,meal, note, status,arrive_mileage,trailer_mileage,small_rounds,small_rounds_cost,voucher);
    }

    /**
     * Same 409 and 505 handling as feedbackError, except that 409 finishes before opening the next
     * screen. On any error the feedback itself is not sent; non-zero codes are logged.
     */
    @Override
    public void statusRecordError(long ec, String em) {
        if (ec == 409) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            finish();
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        if (ec == 505){
            dbHelper.updateTaskActId(uuid,ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this,uuid,false);
            return;
        }
        if (ec != 0) {
            new LogAPI("ServerReturnException", getClass().getName(), em + "\n code:" + ec + "\n 发送离线数据包失败!!!\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    /**
     * Each loop pass overwrites both values, so with several elements the last one wins. For
     * example, elements with arriveMileage 5 and then 8 leave 8. Only non-zero values are written
     * into the fields, and because the watcher is already attached, this also updates the draft.
     * The dialog closes even after a parse error.
     */
    @Override
    public void totalCarGPSSuccess(JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.getJSONObject(i);
                arriveMileage = JSONUtils.getDouble(jsonObject, "arriveMileage");
                trailerMileage = JSONUtils.getDouble(jsonObject, "trailerMileage");

            }

        } catch (JSONException e) {
            String errorMsg = (json != null) ? "message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + json.toString() : "";
            new LogAPI("JSONException", getLocalClassName(), errorMsg, 1);
        }
        if (arriveMileage != 0) {

            item_arrive_mileage.editText.setText(StringUtils.stringToDoubleStr(arriveMileage+""));

        }
        if (trailerMileage != 0) {
            item_trailer_mileage.editText.setText(StringUtils.stringToDoubleStr(trailerMileage+""));
        }

        UIUtils.closeProgressDialog(this, progressDialog);
    }


    /**
     * Code 409 returns before the dialog is closed, while leaving for the cancel-reason screen.
     */
    @Override
    public void totalCarGPSError(long ec, String em) {
        if (ec == 409) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        UIUtils.closeProgressDialog(this, progressDialog);
        if (ec != 0) {
            new LogAPI("ServerReturnException", getClass().getName(), em + "\n code:" + ec + "\n 获取GPS数据失败!!!\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    /**
     * The flag defaults to 1, and the server value is read only from a one-element array. The
     * fields are re-enabled first so a later answer can unlock them. With a flag below 1, a field
     * is locked only when its GPS mileage exceeds 0.9. Example: flag 0, arriveMileage 12.5 and
     * trailerMileage 0 lock arrive mileage and leave trailer mileage editable.
     */
    @Override
    public void clientSwitchSuccess(JSONArray json) {
        int flag = 1;
        try{
            if (json != null && json.length()==1){
                JSONObject jsonObject = json.getJSONObject(0);
                flag = JSONUtils.getInt(jsonObject,"allowTechToUpGPSMileage");

            }
        }catch (JSONException e){
            String errorMsg = json != null ? "message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + json.toString() : "";
            LogUtils.e(errorMsg);
        }
        item_arrive_mileage.editText.setEnabled(true);
        item_trailer_mileage.editText.setEnabled(true);
        if (flag < 1){
            if (arriveMileage > 0.9){
                item_arrive_mileage.editText.setEnabled(false);
            }
            if (trailerMileage > 0.9){
                item_trailer_mileage.editText.setEnabled(false);
            }
        }
    }

    /**
     * Only logs; the mileage fields keep whatever enabled state they already had.
     */
    @Override
    public void clientSwitchError(long ec, String em) {
        LogUtils.e("Query Client Switch error with code:" + ec + ", and message:" + em);
    }

    @OnClick(R.id.act_title_btn_back)
    public void back() {
        finish();
    }

    /**
     * The dialog's result returns under FEEDBACK_NOTE_REQUEST_CODE with a "note" extra.
     */
    @OnClick(R.id.act_feedback_tv_note)
    public void addNote() {
        ReceivableNoteDialog.startActivity(this, note, FEEDBACK_NOTE_REQUEST_CODE);
    }

    /**
     * Opens the money screen only while the task has no received amount, passing the current cash
     * text and note. The result returns under FEEDBACK_MONEY_REQUEST_CODE.
     */
    @OnClick(R.id.act_feedback_image_set_money)
    public void setMoney() {
        if (task.getReceiveAmount() == 0) {
            ReceivableSetAct.startActivity(this, FEEDBACK_MONEY_REQUEST_CODE, uuid, item_cash.editText.getText().toString().trim(), note);
        } else {
            TipUtils.showTip("您已经对本次任务进行过收款了");
        }
    }

    /**
     * Amount captured by clickErCode and passed to ReceivableAct.
     */
    private String money = "";
    //是否支持现金收款
    private String isCashReceivablesMode="";

    /**
     * Only the three request codes above are handled; others just reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FEEDBACK_NOTE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Replaces the note even when the extra is absent, making it null; the label
                    // is restyled only for a non-null note.
                    note = data.getStringExtra("note");
                    if (note != null) {
                        tv_note.setTextColor(ResUtils.getColor(R.color.light_green_text));
                        tv_note.setText(SpanStringUtils.getHightLightText(ResUtils.getColor(R.color.common_green), ResUtils.getString(R.string.act_receivable_set_btn_set_note_update, note), ResUtils.getString(R.string.act_receivable_set_btn_set_note_change)));
                    }
                }
                break;
            case FEEDBACK_MONEY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Both cash and note are taken from the result. Setting the cash text fires
                    // the watcher, though the watcher stores every field except item_cash.
                    cash = data.getStringExtra("money");
                    note = data.getStringExtra("note");
                    if (cash != null) {
                        item_cash.editText.setText(cash);
                    }
                    if (note != null) {
                        tv_note.setTextColor(ResUtils.getColor(R.color.light_green_text));
                        tv_note.setText(SpanStringUtils.getHightLightText(ResUtils.getColor(R.color.common_green), ResUtils.getString(R.string.act_receivable_set_btn_set_note_update, note), ResUtils.getString(R.string.act_receivable_set_btn_set_note_change)));
                    }
                }
                break;
            // The last case, so having no break does not fall into anything.
            case FEEDBACK_SUBMIT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    sentDate();
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * paymentNumber is parsed as JSON holding a "content" array. The first element's trade
     * platform becomes the collection mode. If parsing throws, the previous mode stays, and the
     * task is still shown as paid and the buttons are locked.
     */
    @Override
    public void receivedPaySuccess(String paymentInstitution, String paymentAmount, String paymentNumber) {
        LogUtils.d("二维码支付成功返回数据" + paymentNumber);
        JSONObject jsonObject = JSONUtils.toJSONObject(paymentNumber);
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("content");
            Gson gson = new Gson();
            PaySuccessInfo info = gson.fromJson(jsonArray.get(0).toString(),PaySuccessInfo.class);

            driverReceivablesMode = info.getTradePlateForm();
            LogUtils.d("二维码付款方式"+driverReceivablesMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Adds item_cash to the draft. The entry stays in feeRecord, so later watcher writes keep
        // it too.
        feeRecord.put("item_cash",item_cash.editText.getText().toString());
        String json = gson.toJson(feeRecord,Map.class);
        dbHelper.updateFeeRecord(uuid,json);

        tv_set_money.setVisibility(View.VISIBLE);
        tv_set_money.setText("已收款");
        tv_set_money.setEnabled(false);
        btn_feedback_ercode.setEnabled(false);
        btn_feedback_cash.setEnabled(false);
        btn_feedback_sign.setEnabled(false);
        tv_set_money.setTextColor(ResUtils.getColor(R.color.light_green_text));
        clickedErcode();
    }

    /**
     * Reloads the task. A non-zero received amount is copied into the cash field, which is then
     * locked. A missing task leaves the screen unchanged.
     */
    @Override
    public void receivedUpdateStatus() {
        task = dbHelper.selectTaskByUuid(uuid);
        if (task != null){
            if (task.getReceiveAmount() != 0) {
                item_cash.editText.setText(task.getReceiveAmount() + "");
                item_cash.editText.setEnabled(false);
            }

        }
    }

    /**
     * Broadcasts carrying a JSON payload change nothing on this screen.
     */
    @Override
    public void receivedUpdateStatus(String json) {

    }

    /**
     * Releases the two receivers registered in initView and drops this activity from
     * ActivityCollector.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateStatusReceiver.unregister(this,updateStatusReceiver);
        PaySuccessReceiver.unregister(this,paySuccessReceiver);
        ActivityCollector.removeActivity(this);
    }

    @OnClick(R.id.btn_meun_popu)
    public void more(){
        MenuMorePopup.show(btn_meun_btn, uuid,false,true,false);

    }

    /**
     * Every change to any field rebuilds the map from all fields except item_cash and writes it as
     * the task's fee record. Only the voucher text is trimmed. dbHelper is fetched here if
     * initView has not set it yet.
     */
    private TextWatcher myTextWatch =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            feeRecord.put("item_arrive_mileage",item_arrive_mileage.editText.getText().toString());
            feeRecord.put("item_trailer_mileage",item_trailer_mileage.editText.getText().toString());
            feeRecord.put("item_small_rounds",item_small_rounds.editText.getText().toString());
            feeRecord.put("item_small_rounds_cost",item_small_rounds_cost.editText.getText().toString());
            feeRecord.put("item_oil",item_oil.editText.getText().toString());
            feeRecord.put("item_road_bridge",item_road_bridge.editText.getText().toString());
            feeRecord.put("item_advance",item_advance.editText.getText().toString());
            feeRecord.put("item_meal",item_meal.editText.getText().toString());
            feeRecord.put("item_waiting",item_waiting.editText.getText().toString());
            feeRecord.put("item_rescue",item_rescue.editText.getText().toString());
            feeRecord.put("item_other",item_other.editText.getText().toString());
            feeRecord.put("item_voucher",actFeedbackItemVoucher.editText.getText().toString().trim());
            feeRecord.put("item_rescue_amount",item_rescue_amount.editText.getText().toString());
            feeRecord.put("item_sign_amount",item_sign_amount.editText.getText().toString());
            feeRecord.put("item_check_amount",item_check_amount.editText.getText().toString());
            feeRecord.put("item_certified_invoice",item_certified_invoice.editText.getText().toString());
            feeRecord.put("item_machine_invoice",item_machine_invoice.editText.getText().toString());
            String json=gson.toJson(feeRecord,Map.class);
            if (dbHelper==null) dbHelper=DatabaseHelper.getInstance(FeedbackAct.this);
            dbHelper.updateFeeRecord(uuid,json);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    /**
     * Reads the system parameters once. IsCashReceivablesMode is kept as raw text. In failed mode
     * only CompleteFail is used, otherwise only CompleteSuccess. Its value is split on "#", so
     * "arrivemileage#oil" gives two entries and shows those two items. The matching key also fixes
     * the mode and presets the three validity flags. If a key repeats, the last occurrence wins.
     */
    public void setFeedbackParams(String receivableStatus) {
        List<TaskParam> list = dbHelper.selectSysParams();
        for (int i = 0; i < list.size(); i++) {
            TaskParam parmas1 = list.get(i);
            if ("IsCashReceivablesMode".equals(parmas1.getKey())) {
                isCashReceivablesMode = parmas1.getValue();
            }
            if("RESCUE_FAILED".equals(receivableStatus)){
                if ("CompleteFail".equals(parmas1.getKey())) {

                    String value = parmas1.getValue();
                    params = value.split("#");
                    isRescueFailed = true;

                    isVoucherRight = true;
                    isTrailerMileageRight = true;
                    isArriveMileageRight = true;

                }
            }else {
                if ("CompleteSuccess".equals(parmas1.getKey())) {

                    String value = parmas1.getValue();
                    params = value.split("#");
                    isRescueFailed = false;


                    isVoucherRight = false;
                    isTrailerMileageRight = false;
                    isArriveMileageRight = false;
                }
            }

        }
    }



}
