/*
 * Shows the full detail of one rescue order, either a current order read from the local database
 * or a past order fetched from the server, and lets the user dial the contacts on it. initView
 * picks the source: the database path copies a Task into shared string fields and renders at once,
 * while the server path waits for the history listener, parses the first JSON object into the same
 * fields and posts a message so the handler renders. Both paths then call initSysParams, which
 * needs rescueState already set, to pick the feedback items and the voucher row. Dialing runs from
 * a per-contact click method, optionally through a server call request, into checkPhone and
 * dialPhone, which read the shared dialPhone field.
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
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.FileUtils;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.SpanStringUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.CallStateReceiver;
import com.symenex.technical.road.net.HistoryTaskDetailAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.ServerCallAPI;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.StatusUils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for both the history detail request and the server call request, so
 * their results arrive through the callback methods below.
 */
public class OrderDetailAct extends BasicAct implements HistoryTaskDetailAPI.HistoryTaskDetailListener,
        ServerCallAPI.ServerCallListener {

    private static final int INITIAL_REQUEST = 1337;
    /**
     * Requested all at once whenever CALL_PHONE is missing, although only CALL_PHONE is checked
     * before dialing.
     */
    private static final String[] INITIAL_PERMS = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
    };

    /**
     * Set from the intent extra; true reads the order from the local database and shows a mapped
     * status, false fetches it from the server and shows the server's state text as is.
     */
    private boolean                 isCurrent  = false;
    /**
     * Replaced by the database lookup on the current path; the history path leaves this empty Task
     * untouched and keeps its data in the fields below.
     */
    private Task                    task       = new Task();
    private ProgressDialog          progressDialog;
    private DatabaseHelper          dbHelper;
    private CallStateReceiver       callStateReceiver;
    /**
     * Together with isServerRecord this picks the branch in each dial method: local recording tags
     * the order number on CallStateReceiver, server recording asks the server first, otherwise the
     * number is dialed directly.
     */
    private boolean                 isLocalRecord    = false;
    private boolean                 isServerRecord   = false;
    /**
     * Passed to NumberAct; feedbackItem holds the parameter value for whichever completion outcome
     * matches rescueState, feedbackBackItem the CompleteBack value.
     */
    private String                  feedbackItem     = "";
    private String                  feedbackBackItem = "";
    /**
     * Message codes that carry history results from the listener callbacks to the handler.
     */
    private static final int GET_HISTORY_DETAIL_SUCCESS = 1001;
    private static final int GET_HISTORY_DETAIL_ERROR   = 1002;

    @BindView(R.id.tool_bar_title)
    TextView title;

    @BindView(R.id.act_order_detail_tv_order_number)
    TextView tv_order_number;

    @BindView(R.id.act_order_detail_tv_rescue_time)
    TextView tv_rescue_time;

    @BindView(R.id.act_order_detail_tv_execution_state)
    TextView tv_execution_state;

    @BindView(R.id.act_order_detail_tv_owner_detail)
    TextView tv_owner;

    @BindView(R.id.act_order_detail_tv_appointer_detail)
    TextView tv_appointer;

    @BindView(R.id.act_order_detail_tv_rescue_address_detail)
    TextView tv_rescue_address;

    @BindView(R.id.act_order_detail_tv_dest_address_detail)
    TextView tv_dest_address;

    @BindView(R.id.act_order_detail_tv_license)
    TextView tv_license;

    @BindView(R.id.act_order_detail_tv_car_brand_type)
    TextView tv_car_brand_type;

    @BindView(R.id.act_order_detail_tv_order_click)
    TextView tv_order_click;

    @BindView(R.id.act_order_detail_tv_dispatcher)
    TextView tv_dispatcher;

    @BindView(R.id.act_order_detail_tv_dispatch_note)
    TextView tv_dispatch_note;

    @BindView(R.id.act_order_detail_tv_charge_type)
    TextView tv_charge_type;

    @BindView(R.id.act_order_detail_tv_rescue_quote)
    TextView tv_rescue_quote;

    @BindView(R.id.act_order_detail_tv_financial)
    TextView tv_financial;

    @BindView(R.id.act_order_detail_tv_case)
    TextView tv_case;

    @BindView(R.id.act_order_detail_tv_customer_name)
    TextView tv_customer_name;

    @BindView(R.id.act_order_detail_ll_case)
    LinearLayout ll_case;

    @BindView(R.id.act_order_detail_ll_financial)
    LinearLayout ll_financial;

    @BindView(R.id.act_order_detail_ll_collection_time)
    LinearLayout ll_collection;

    @BindView(R.id.act_order_detail_tv_collection_time)
    TextView tv_collection;

    @BindView(R.id.act_order_detail_rl_owner)
    RelativeLayout rl_owner;

    @BindView(R.id.act_order_detail_rl_appointer)
    RelativeLayout rl_appointer;

    @BindView(R.id.act_order_detail_ll)
    LinearLayout linearLayout;

    @BindView(R.id.act_order_detail_tv_accept_detail)
    TextView tv_accept;

    @BindView(R.id.act_order_detail_rl_accept)
    RelativeLayout rl_accept;

    @BindView(R.id.act_orderr_detail_ll_receiver_model)
    LinearLayout ll_received_model;

    @BindView(R.id.act_order_detail_tv_received_model)
    TextView tv_received_model;

    @BindView(R.id.act_order_detail_lin_voucherNumber)
    LinearLayout actOrderDetailLinVoucherNumber;

    @BindView(R.id.act_order_detail_tv_voucherNumber)
    TextView actOrderDetailTvVoucherNumber;

    private String orderNumber;
    private String dispatchCarNumber;
    private String faultLicense;
    private String carBrand;
    private String orderClerk;
    private String dispatcher;
    private String ownerName;
    private String rescuePlace;
    private String orderNote;
    private long dispatchCarTime;
    private String serviceAttitude;
    private String serviceTimeliness;
    private String specificationSafeOperation;
    private String executionState;
    private String rescueState;
    private String destinationPlace;
    private String carNumber;
    private String carType;
    private String appointPeople;
    private String ownerPhone;
    private String appointPhone;
    /**
     * A value of 0 leaves the collection row untouched on the history path; any other value is
     * shown as a date.
     */
    private long carCollecctionTime;
    private String chargeType;
    private String rescueQuote;
    private String financialNumer;
    private String caseNumber;
    private String customerName;
    private String estimatedRescueTime;
    /**
     * The number the next call will dial; dialPhone() reads this field rather than a parameter, so
     * each dial method sets it before calling checkPhone.
     */
    private String dialPhone;
    private String acceptPhone;
    private String acceptPeople;
    private String uuid;
    private String voucherNumber;
    private String driverReceivablesMode;
    private String driverReceivedAmount;

    /**
     * Packs the extras under the keys initView reads back; serviceType becomes the toolbar title.
     */
    public static void startActivity(Context context, String serviceType, String uuid, boolean isCurrent) {
        Intent intent = new Intent(context, OrderDetailAct.class);
        intent.putExtra("serviceType",serviceType);
        intent.putExtra("uuid",uuid);
        intent.putExtra("isCurrent",isCurrent);
        context.startActivity(intent);
    }

    /**
     * Hands the layout and title resources to BasicAct.
     */
    public OrderDetailAct() {
        super(R.layout.act_order_detail, R.string.title_activity_task_detail);
    }

    @Override
    public void initView() {

        // isCurrent defaults to false when the extra is absent, which sends the screen down the
        // server path.
        isCurrent = getIntent().getBooleanExtra("isCurrent",false);
        progressDialog = UIUtils.getProgressDialog(this);
        uuid = getIntent().getStringExtra("uuid");
        String serviceType = getIntent().getStringExtra("serviceType");
        title.setText(serviceType);
        SPHelper.getString("symenex_user","phone");
        dbHelper = DatabaseHelper.getInstance(OrderDetailAct.this);
        // The voucher row starts hidden and only setVoucherVisibility can show it, after the
        // system parameters are read.
        actOrderDetailLinVoucherNumber.setVisibility(View.GONE);
        if (!isCurrent) {
            // The dialog stays up until historyTaskDetailSuccess or the handler's error case
            // closes it.
            progressDialog.show();
            // The request reports back through this activity's HistoryTaskDetailListener methods;
            // nothing is rendered here.
            new HistoryTaskDetailAPI(this, uuid);
        } else {
            task = dbHelper.selectTaskByUuid(uuid);
            // An order missing from the database sends the user home and skips rendering, so no
            // field is read from a null task.
            if (task == null) {
                ActivityCollector.goBackHomeAct();
                return;
            }
            // initDataFromDB sets rescueState, which initSysParams compares against, so these two
            // calls must stay in this order.
            initDataFromDB();
            initSysParams();
        }
    }

    /**
     * Reads every stored system parameter and keeps the feedback values that apply to this order's
     * outcome.
     */
    public void initSysParams(){
        List<TaskParam> taskParams = dbHelper.selectSysParams();
        for (int i = 0; i < taskParams.size(); i++) {
            TaskParam param = taskParams.get(i);
            // A null key is skipped because switching on a null String throws
            // NullPointerException.
            if(param.getKey()!=null) {
                switch (param.getKey()) {
                    case "RecordingMethod"://录音的记录方式
                        isLocalRecord = false; isServerRecord = false;
                        break;
                    case "AcceptCarPeople":
                        break;
                    case "CompleteBack"://..订单完成...
                        // Stored whatever the outcome, unlike the three completion cases below.
                        feedbackBackItem=param.getValue();
                        break;
                    case "CompleteSuccess"://..订单完成...
                        // Each completion key applies only when rescueState holds the matching
                        // literal, so for a failed rescue only the CompleteFail value reaches
                        // feedbackItem; if a key repeats, the last value wins.
                        if("救援成功".equals(rescueState)) {
                            feedbackItem=param.getValue();
                            setVoucherVisibility(param.getValue());
                        }
                        break;
                    case "CompleteFail"://..订单完成...
                        if("救援失败".equals(rescueState)) {
                            feedbackItem=param.getValue();
                            setVoucherVisibility(param.getValue());
                        }
                        break;
                    case "CancelRescue"://..订单完成...
                        if("取消救援".equals(rescueState)) {
                            feedbackItem=param.getValue();
                            setVoucherVisibility(param.getValue());
                        }
                        break;
                }
            }
        }
    }
    //判断凭证号显示
    public void setVoucherVisibility(String str){
        // Example: a value of "photo#newvouchernumber" splits into two tokens, the second matches
        // and the row shows voucherNumber. The compared token is the lowercased literal, so a
        // token in any other case does not match, and the row is never hidden again here.
        String[] strArray = str.split("#");
        for (String item : strArray) {
            if(item.equals("NewVoucherNumber".toLowerCase())) {
                actOrderDetailLinVoucherNumber.setVisibility(View.VISIBLE);
                actOrderDetailTvVoucherNumber.setText(voucherNumber);
                break;
            }
        }

    }
    /**
     * Copies the shared fields into the views and hides optional rows whose values are empty; both
     * load paths funnel into it.
     */
    public void initDetail(){
        tv_order_number.setText(orderNumber);
        // estimatedRescueTime must be a decimal millisecond string. A null or empty value leaves
        // the field blank, and a non-numeric value makes parseLong throw NumberFormatException.
        if(!TextUtils.isEmpty(estimatedRescueTime))
            tv_rescue_time.setText(StringUtils.getDateFromMileSecond(Long.parseLong(estimatedRescueTime)));
        // Current orders show a status mapped by StatusUils from the stored code and never show
        // the collection row; history orders show the server's executionState text directly.
        if(isCurrent) {
            tv_execution_state.setText(StatusUils.getStatus(executionState));
            ll_collection.setVisibility(View.GONE);
        }
        else {
            if( carCollecctionTime != 0) {
                ll_collection.setVisibility(View.VISIBLE);
                tv_collection.setText(StringUtils.getDateFromMileSecond(carCollecctionTime));
            }
            tv_execution_state.setText(executionState);
        }
        tv_owner.setText(ownerName);
        tv_appointer.setText(appointPeople);
        tv_rescue_address.setText(rescuePlace);
        tv_dest_address.setText(destinationPlace);
        tv_license.setText(faultLicense);
        tv_order_click.setText(orderClerk);
        // Example: brand "A" and type "B" give "A - B"; an empty type shows just "A".
        if(!"".equals(carType)) {
            tv_car_brand_type.setText(carBrand + " - " + carType);
        }else{
            tv_car_brand_type.setText(carBrand);
        }
        tv_dispatcher.setText(dispatcher);
        tv_dispatch_note.setText(orderNote);
        tv_charge_type.setText(chargeType);
        tv_rescue_quote.setText(rescueQuote);
        // Optional rows are hidden when empty but never re-shown here, so otherwise the layout's
        // own visibility applies.
        if(TextUtils.isEmpty(financialNumer)) ll_financial.setVisibility(View.GONE);
        else {
            tv_financial.setText(financialNumer);
        }
        if(TextUtils.isEmpty(caseNumber)) ll_case.setVisibility(View.GONE);
        else {
            tv_case.setText(caseNumber);
        }
        if(!TextUtils.isEmpty(customerName)) tv_customer_name.setText(customerName);
        tv_accept.setText(acceptPeople);
        // Contact rows without a phone are hidden so their click handlers cannot start a call with
        // no number.
        if(TextUtils.isEmpty(appointPhone)) rl_appointer.setVisibility(View.GONE);
        if(TextUtils.isEmpty(acceptPhone)) rl_accept.setVisibility(View.GONE);
        // On the database path driverReceivablesMode is never assigned, so this row is always
        // hidden there. Example: mode "悦单" with amount "50" shows "悦单(50元)"; any other mode, or an
        // empty amount, shows the mode alone.
        if(TextUtils.isEmpty(driverReceivablesMode)) ll_received_model.setVisibility(View.GONE);
        else if("悦单".equals(driverReceivablesMode) && !TextUtils.isEmpty(driverReceivedAmount)) {
            tv_received_model.setText(driverReceivablesMode + "(" + driverReceivedAmount + "元)");
        }else {
            tv_received_model.setText(driverReceivablesMode);
        }
        // Runs last because it replaces the plain note text set above with a clickable version.
        initNotePhone();
    }

    /**
     * Copies the database Task into the shared fields, then renders through initDetail.
     */
    public void initDataFromDB(){
        orderNumber         =   task.getOrderNumber();
        dispatchCarNumber   =   task.getDispatchCarNumber();
        faultLicense        =   task.getCarNumber();
        carBrand            =   task.getCarBrand();
        orderClerk          =   task.getOrderClerk();
        dispatcher          =   task.getDispatcher();
        ownerName           =   task.getOwnerName();
        rescuePlace         =   task.getRescuePlace();
        orderNote           =   task.getDispatchNote();
        // The stored dispatch time must be a decimal number string; parseLong throws on null or
        // any other text.
        dispatchCarTime     =   Long.parseLong(task.getDispatchCarTime());
        executionState      =   task.getCurrentStatus();
        // Maps the stored status code to the same rescueState literals the server sends:
        // "RESCUE_FAILED" and "CACELRESCUE" each get their own literal, and every other status,
        // including null, counts as the success literal.
        rescueState         =   "RESCUE_FAILED".equals(task.getCurrentStatus())?"救援失败":"CACELRESCUE".equals(task.getCurrentStatus())?"取消救援":"救援成功";
        destinationPlace    =   task.getDestinationPlace();
        carNumber           =   task.getCarNumber();
        carType             =   task.getCarType();
        appointPeople       =   task.getAppointPeople();
        ownerPhone          =   task.getOwnerPhone();
        appointPhone        =   task.getAppointPhone();
        chargeType          =   task.getChargeType();
        rescueQuote         =   task.getRescueQuote();
        financialNumer      =   task.getFinancialNumer();
        caseNumber          =   task.getCaseNumber();
        customerName        =   task.getCustomerName();
        estimatedRescueTime =   task.getEstimatedRescueTime();
        acceptPhone         =   task.getAcceptCarPhone();
        acceptPeople        =   task.getAcceptCarPeople();
        if(TextUtils.isEmpty(appointPhone)) rl_appointer.setVisibility(View.GONE);
        if(TextUtils.isEmpty(acceptPhone)) rl_accept.setVisibility(View.GONE);
        initDetail();
    }

    public void initNotePhone(){
        // Phone numbers found in the note become clickable spans; LinkMovementMethod is required
        // for taps on those spans to be dispatched.
        List<String> strings = StringUtils.getPhoneNumbers(orderNote);
        CharSequence spannableString = SpanStringUtils.addClickablePart(this, orderNote, strings);
        tv_dispatch_note.setText(spannableString);
        tv_dispatch_note.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.act_order_detail_iv_travel)
    public void travell(){
        TripAct.startActivity(this,orderNumber);
    }

    @OnClick(R.id.act_order_detail_iv_count)
    public void count(){
        // The feedback values are whatever initSysParams stored; on the server path they stay
        // empty until the detail has loaded.
        NumberAct.startActivity(this,dispatchCarNumber,orderNumber,feedbackItem,feedbackBackItem);
    }

    @OnClick(R.id.act_order_detail_iv_photo)
    public void photo(){
        // Current orders are looked up by uuid, history orders by order number.
        if(isCurrent) PhotoAct.startActivity(this,uuid,isCurrent);
        else PhotoAct.startActivity(this,orderNumber);
    }

    @OnClick(R.id.act_order_detail_rl_owner)
    public void dialOwnerPhone(){

        // The row is disabled to block repeated taps; checkPhone re-enables all three rows, and on
        // the server branch that happens only once serverCallSuccess or serverCallError runs.
        rl_owner.setEnabled(false);
        // Set before branching so serverCallError can still dial the owner directly if the server
        // request fails.
        dialPhone = ownerPhone;
        if(isLocalRecord){
            CallStateReceiver.setOrderNum(orderNumber);
            dialPhone = ownerPhone;//拨打车主电话
            checkPhone(dialPhone);
        }else if(isServerRecord){
            //调用接口
            new ServerCallAPI(this,ownerPhone,orderNumber);
            // The dialog closes in either server callback.
            progressDialog.show();
        }else{
            checkPhone(dialPhone);
        }
    }

    @OnClick(R.id.act_order_detail_rl_appointer)
    public void dialAppointerPhone(){
        // Same flow as dialOwnerPhone, with the appointer's number.
        rl_appointer.setEnabled(false);
        dialPhone = appointPhone;
        if(isLocalRecord){
            CallStateReceiver.setOrderNum(orderNumber);
            dialPhone = appointPhone;//拨打指派人电话
            checkPhone(dialPhone);
        }else if(isServerRecord){
            //调用接口
            new ServerCallAPI(this,appointPhone,orderNumber);
            progressDialog.show();
        }else{
            checkPhone(dialPhone);
        }
    }

    @OnClick(R.id.act_order_detail_rl_accept)
    public void dialAcceptPhone(){
        // Same flow as dialOwnerPhone, with the accepting person's number.
        rl_accept.setEnabled(false);
        dialPhone = acceptPhone;
        if(isLocalRecord){
            CallStateReceiver.setOrderNum(orderNumber);
            dialPhone = acceptPhone;//拨打接车人电话
            checkPhone(dialPhone);
        }else if(isServerRecord){
            //调用接口
            new ServerCallAPI(this,acceptPhone,orderNumber);
            progressDialog.show();
        }else{
            checkPhone(dialPhone);
        }
    }



    /**
     * Builds one evaluation card with a heading and three star rows and appends it to the bound
     * container; the local linearLayout shadows the field, so this.linearLayout is needed to reach
     * the container. Each call adds another card.
     */
    public void initEvaluateView(String ctn_1,String ctn_2,String ctn_3) {

        LinearLayout linearLayout = new LinearLayout(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, UIUtils.dp2Px(12), 0, UIUtils.dp2Px(12));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(ResUtils.getColor(R.color.bg_layout));
        linearLayout.setPadding(UIUtils.dp2Px(16), UIUtils.dp2Px(12), UIUtils.dp2Px(16), UIUtils.dp2Px(12));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(this);
        textView.setText(ResUtils.getString(R.string.act_order_detail_order_evaluate));
        textView.setTextColor(ResUtils.getColor(R.color.light_green_text));
        textView.setTextSize(14);

        linearLayout.addView(textView);
        linearLayout.addView(initEvaluteDetailItem(ResUtils.getString(R.string.act_order_detail_order_remark_1), ctn_1));
        linearLayout.addView(initEvaluteDetailItem(ResUtils.getString(R.string.act_order_detail_order_remark_2), ctn_2));
        linearLayout.addView(initEvaluteDetailItem(ResUtils.getString(R.string.act_order_detail_order_remark_3), ctn_3));

        this.linearLayout.addView(linearLayout);

    }

    public LinearLayout initEvaluteDetailItem(String ctn_1,String ctn_2) {

        int starCount = 0;
        // Maps the rating text to a star count; example: the satisfied string gives 3, general 2,
        // unsatisfied 1, and any other text, including null, gives 0, so only plain stars show.
        if(ResUtils.getString(R.string.service_evaluate_satisfied).equals(ctn_2))
            starCount = 3;
        else if(ResUtils.getString(R.string.service_evaluate_general).equals(ctn_2))
            starCount = 2;
        else if(ResUtils.getString(R.string.service_evaluate_unsatisfied).equals(ctn_2))
            starCount = 1;

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params_LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_LL.setMargins(0, UIUtils.dp2Px(12), 0 ,0);
        linearLayout.setLayoutParams(params_LL);

        TextView textView = new TextView(this);
        // Weights of 1 for the label and 3 for the stars split the row width a quarter to three
        // quarters.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        textView.setLayoutParams(layoutParams);
        textView.setText(ctn_1);
        textView.setTextColor(ResUtils.getColor(R.color.dark_green_text));
        textView.setTextSize(12);

        linearLayout.addView(textView);

        LinearLayout llLevel = new LinearLayout(this);
        LinearLayout.LayoutParams params_llLevel = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        llLevel.setOrientation(LinearLayout.HORIZONTAL);
        params_llLevel.weight = 3;
        llLevel.setLayoutParams(params_llLevel);

        // Always three stars, the first starCount of them selected. Example: starCount 2 fills
        // stars 1 and 2 and leaves star 3 plain.
        for (int i = 1; i <=3 ; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2Px(17), UIUtils.dp2Px(16));
            params.setMargins(UIUtils.dp2Px(7), 0, 0 , 0);
            imageView.setLayoutParams(params);
            if(i <= starCount) imageView.setImageResource(R.drawable.task_detail_star_selected);
            else imageView.setImageResource(R.drawable.task_detail_star);
            llLevel.addView(imageView);
        }
        linearLayout.addView(llLevel);

        return linearLayout;
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages are
     * handled on that thread's looper; the listener callbacks post here instead of touching views
     * themselves.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_HISTORY_DETAIL_SUCCESS:

                    // Renders first and calls initSysParams after, because that method compares
                    // the parsed rescueState and may write voucherNumber into the voucher row.
                    initDetail();
                    // The evaluation card appears only when at least one of the three ratings is
                    // non-empty; missing ratings show no filled stars.
                    if(!TextUtils.isEmpty(serviceAttitude) || !TextUtils.isEmpty(serviceTimeliness) || !TextUtils.isEmpty(specificationSafeOperation))
                        initEvaluateView(serviceAttitude,serviceTimeliness,specificationSafeOperation);
                    initSysParams();
                    LogUtils.d("orderNumber--1-->" + orderNumber);
                    break;

                case GET_HISTORY_DETAIL_ERROR:
                    // msg.obj must be non-null, as toString is called on it for the tip; the user
                    // is sent home before the tip shows.
                    UIUtils.closeProgressDialog(OrderDetailAct.this, progressDialog);
                    ActivityCollector.goBackHomeAct();
                    TipUtils.showTip(msg.obj.toString());
                    break;
            }
        }

    };


    @Override
    public void historyTaskDetailSuccess(JSONArray jsonArray) {

        try {

            JSONObject jsonObject = jsonArray.getJSONObject(0);

            orderNumber = JSONUtils.getString(jsonObject,"orderNumber");
            dispatchCarNumber = JSONUtils.getString(jsonObject,"dispatchCarNumber");
            faultLicense = JSONUtils.getString(jsonObject,"faultLicense");
            carBrand =  JSONUtils.getString(jsonObject,"carBrand");
            orderClerk =  JSONUtils.getString(jsonObject,"orderClerk");
            dispatcher =  JSONUtils.getString(jsonObject,"dispatcher");
            ownerName =  JSONUtils.getString(jsonObject,"ownerName");
            rescuePlace =  JSONUtils.getString(jsonObject,"rescuePlace");
            serviceAttitude = JSONUtils.getString(jsonObject,"serviceAttitude");
            serviceTimeliness = JSONUtils.getString(jsonObject,"serviceTimeliness");
            specificationSafeOperation = JSONUtils.getString(jsonObject,"specificationSafeOperation");
            orderNote =  JSONUtils.getString(jsonObject,"orderNote");
            dispatchCarTime =  JSONUtils.getLong(jsonObject,"dispatchCarTime");
            executionState =  JSONUtils.getString(jsonObject,"executionState");
            // Unlike the database path, rescueState comes from the server as is, and initSysParams
            // compares it to the literal outcome texts.
            rescueState = JSONUtils.getString(jsonObject,"rescueState");
            destinationPlace =  JSONUtils.getString(jsonObject,"destinationPlace");
            carNumber =  JSONUtils.getString(jsonObject,"carNumber");
            carType =  JSONUtils.getString(jsonObject,"carType");
            appointPeople =  JSONUtils.getString(jsonObject,"appointPeople");
            ownerPhone =  JSONUtils.getString(jsonObject,"ownerPhone");
            appointPhone =  JSONUtils.getString(jsonObject,"appointPhone");
            carCollecctionTime =  JSONUtils.getLong(jsonObject,"carCollecctionTime");
            chargeType =  JSONUtils.getString(jsonObject,"chargeType");
            rescueQuote =  JSONUtils.getString(jsonObject,"rescueQuote");
            financialNumer =  JSONUtils.getString(jsonObject,"financialNumer");
            caseNumber =  JSONUtils.getString(jsonObject,"caseNumber");
            customerName =  JSONUtils.getString(jsonObject,"customerName");
            estimatedRescueTime =  JSONUtils.getString(jsonObject,"estimatedRescueTime");
            acceptPhone = JSONUtils.getString(jsonObject,"acceptCarPhone");
            acceptPeople =JSONUtils.getString(jsonObject,"acceptCarPeople");
            driverReceivablesMode =JSONUtils.getString(jsonObject,"driverReceivablesMode");
            driverReceivedAmount =JSONUtils.getString(jsonObject,"driverReceivedAmount");
            voucherNumber = JSONUtils.getString(jsonObject,"voucherNumber");

            // The dialog closes before rendering is posted; the error case closes it in the
            // handler instead.
            UIUtils.closeProgressDialog(this, progressDialog);

            Message msg = new Message();
            msg.what = GET_HISTORY_DETAIL_SUCCESS;
            handler.sendMessage(msg);

        } catch (JSONException e) {
            // The catch block logs the exception and payload through LogAPI and posts the error
            // message, so the handler closes the dialog and leaves the screen.
            String detail = "";

            if (jsonArray != null) {
                detail = "message : " + e.getMessage()
                        + " ; "
                        + "exception ：" + e.toString()
                        + " ; "
                        + "json : " + jsonArray.toString();
            }

            new LogAPI("JSONException", getLocalClassName(), detail, 1);

            Message msg = new Message();
            msg.what = GET_HISTORY_DETAIL_ERROR;
            msg.obj = "数据解析失败";
            handler.sendMessage(msg);
        }
    }

    @Override
    public void historyTaskDetailError(long errorCode, String errorMessage) {

        Message msg = new Message();
        msg.what = GET_HISTORY_DETAIL_ERROR;
        msg.obj = errorMessage;
        handler.sendMessage(msg);

    }



    /**
     * 检查手机的SIM卡
     * 检查电话号码
     * 检查SD卡是否可用
     * 之后拨打电话
     */

    public void checkPhone(String phone){
        // All three contact rows are re-enabled first so that every early return below still
        // leaves them tappable for a retry.
        rl_owner.setEnabled(true);
        rl_appointer.setEnabled(true);
        rl_accept.setEnabled(true);
        //检查SIM卡
        if(!StringUtils.isSIMReady(this)){
            TipUtils.showTip("请检查SIM卡");
            return;
        }
        //检查phone
        if(TextUtils.isEmpty(phone)){
            TipUtils.showTip("没有联系人的电话信息");
            return;
        }
        //检查SD卡
        if(!FileUtils.isSDCardWritable()){
            TipUtils.showTip("请插入SD卡");
            return;
        }
        // The checks above ran against the phone parameter, but dialPhone() dials the dialPhone
        // field; every caller here passes that same field.
        dialPhone();
    }

    /**
     * 判断是否有权限
     * 6.0以后需要动态申请权限
     * ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
     * 权限变量：PERMISSION_GRANTED 授权， PERMISSION_DENIED 拒绝
     */
    public void dialPhone(){
        // Only CALL_PHONE decides; when it is missing on API 23 or later, all of INITIAL_PERMS are
        // requested and no call is placed in this pass.
        boolean permission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        LogUtils.d("permission-->" + permission);
        if(!permission) {//没权限申请权限
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(INITIAL_PERMS, INITIAL_REQUEST);
            }else{
                TipUtils.showTip("请先在手机的设置中心，设置允许拨打电话的权限");
            }
        }else{//有权限直接拨打电话
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Example: a dialPhone of "123" becomes the URI tel:123 for ACTION_CALL.
                Uri data = Uri.parse("tel:" + dialPhone);
                callIntent.setData(data);
                startActivity(callIntent);
            } catch (Exception e) {
                // Any failure to start the call is reported through LogAPI instead of crashing;
                // the user sees no tip.
                String detail = "message : " + e.getMessage()
                        + " ; "
                        + "exception ：" + e.toString()
                        ;
                new LogAPI("Exception", getLocalClassName(), detail, 1);
            }
        }
    }

    /**
     * 接口调用成功，取出IMS号码，然后拨打电话
     */


    @Override
    public void serverCallSuccess(JSONArray jsonArray) {
        // A successful server request switches to server recording and replaces the target with
        // the stored "ims" value, so the call goes to that number rather than to the contact.
        isServerRecord = true;
        isLocalRecord = false;

        dialPhone = SPHelper.getString("symenex_user", "ims");//拨打IMS
        UIUtils.closeProgressDialog(this, progressDialog);
        checkPhone(dialPhone);
    }

    @Override
    public void serverCallError(long errorCode, String errorMessage) {
        // On failure both recording flags are cleared and the contact number already in dialPhone
        // is dialed directly.
        isLocalRecord = false;
        isServerRecord = false;
        UIUtils.closeProgressDialog(this, progressDialog);
        checkPhone(dialPhone);
    }

    /**
     * 关闭进度框，并从活动栈中移除
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed with the activity, and the activity is then taken off
        // ActivityCollector's stack.
        progressDialog.dismiss();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 绑定控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields stay null until ButterKnife.bind runs, after super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
