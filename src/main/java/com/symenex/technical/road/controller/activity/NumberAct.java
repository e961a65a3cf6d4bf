/*
 * Shows the figures already reported for one dispatch. initView reads the task keys and two
 * '#'-separated lists of wanted fee items from the Intent, shows a progress dialog and starts a
 * TaskReportAPI request with this activity as listener. taskReportSuccess walks the returned
 * array, turns each requested fee item into a label-to-amount entry in setOutExpenseMap or
 * returnExpenseMap, and copies the GPS mileages into gpsMap. If no mileage was stored it shows a
 * tip and closes; otherwise initReportView fills the bound views and appends fee sections built by
 * initFeeItem and initFeeDetailItem. The fields are shared state written by the callback and read
 * by the view code, so the request must finish before initReportView runs.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.TaskReportAPI;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已报数界面
 */

public class NumberAct extends BasicAct implements TaskReportAPI.TaskReportListener {

    @BindView(R.id.act_number_tv_setoff_rescue)
    TextView tv_setoff_rescue;
    @BindView(R.id.act_number_tv_rescue_dest)
    TextView tv_rescue_dest;
    @BindView(R.id.act_number_tv_rescue_complete)
    TextView tv_complete;
    @BindView(R.id.act_number_image_gps)
    ImageView image_gps;
    @BindView(R.id.act_number_tv_charge_type)
    TextView tv_charge_type;
    @BindView(R.id.act_number_tv_receive_amount)
    TextView tv_amount;
    @BindView(R.id.act_number_ll_receive_amount)
    LinearLayout ll_amount;
    @BindView(R.id.act_number_ll)
    LinearLayout ll_number;

    /**
     * Taken from the last array element handled in taskReportSuccess and shown as is, even when
     * null.
     */
    private String chargeType;
    /**
     * Shown only when non-empty; otherwise its whole row is hidden.
     */
    private String driverReceivedAmount;
    /**
     * Both are passed unchanged to TaskReportAPI to select the report.
     */
    private String orderNumber, dispatchCarNumber;
    /**
     * Shown in initView and closed by whichever listener callback runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Lowercase item keys joined by '#'; initView replaces an empty or missing value with a
     * default list.
     */
    private String feedbackItem = "";
    private String feedbackReturnItem = "";
    /**
     * Holds only the keys setoffed_arriveRescue, arriveRescue_destination and completeMileage;
     * which keys are present decides the layout in initReportView.
     */
    private Map<String, String> gpsMap = new HashMap<>(); //GPS键值对
    /**
     * LinkedHashMap keeps rows in the order labels were first put, which follows the token order
     * of feedbackItem.
     */
    private LinkedHashMap<String, String> setOutExpenseMap = new LinkedHashMap<>(); //去程报数
    private LinkedHashMap<String, String> returnExpenseMap = new LinkedHashMap<>(); //返程报数

    public NumberAct() {
        super(R.layout.act_number, R.string.title_activity_number);
    }

    /**
     * 跳转
     */
    public static void startActivity(Context context, String dispatchCarNumber, String orderNumber, String feedbackItem, String feedbackReturnItem) {
        Intent intent = new Intent(context, NumberAct.class);
        intent.putExtra("dispatchCarNumber", dispatchCarNumber);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("feedbackItem", feedbackItem);
        intent.putExtra("feedbackReturnItem", feedbackReturnItem);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Shown before the request so it covers the network wait; taskReportSuccess and
        // taskReportError both close it.
        progressDialog = UIUtils.getProgressDialog(this);
        progressDialog.show();

        dispatchCarNumber = getIntent().getStringExtra("dispatchCarNumber");
        orderNumber = getIntent().getStringExtra("orderNumber");
        feedbackItem = getIntent().getStringExtra("feedbackItem");
        feedbackReturnItem = getIntent().getStringExtra("feedbackReturnItem");

        LogUtils.d("feedbackItem-->" + feedbackItem);
        LogUtils.d("feedbackReturnItem-->" + feedbackReturnItem);

        // TextUtils.isEmpty is true for null and "", so a missing extra also gets the default
        // list.
        if (TextUtils.isEmpty(feedbackItem)) { //如果任务中未传递报数显示个数就默认
            // Only tokens equal to one of the lowercased names checked in taskReportSuccess
            // produce a row; for example the token "smallrounds" adds the 小轮数 row.
            feedbackItem = "trailermileage#smallrounds#outboundfuelcost#outboundtravelexpense#outboundbehalfamount#outboundmealamount#outboundothercost#arriveMileage"; //去程报数费用
        }
        if(TextUtils.isEmpty(feedbackReturnItem)){
            feedbackReturnItem = "returnfuelcost#returntravelexpense#returnbehalfamount#returnmealamount#returnothercost";//返程报数费用
        }

        //获取任务报数的数据
        new TaskReportAPI(this, dispatchCarNumber, orderNumber);
    }

    /**
     * Reads fields filled by taskReportSuccess and appends new views to ll_number on every call,
     * so it is meant to run once per screen.
     */
    public void initReportView() {

        tv_charge_type.setText(chargeType);
        //GPS换算 setOut->arriveRescue->dest
        if (gpsMap.containsKey("setoffed_arriveRescue")) {

            tv_setoff_rescue.setText(gpsMap.get("setoffed_arriveRescue").toString() + "KM");

            if (gpsMap.containsKey("arriveRescue_destination")) {

                tv_rescue_dest.setText(gpsMap.get("arriveRescue_destination").toString() + "KM");

                // The return section is added only when the rescue-to-destination leg is known.
                ll_number.addView(initFeeItem("去程报数", setOutExpenseMap));
                ll_number.addView(initFeeItem("返程报数", returnExpenseMap));

                // A missing completeMileage is treated like zero. The stored
                // value is the stringToFloat result joined to "", so zero reads "0.0", not "0".
                if (gpsMap.containsKey("completeMileage") && !"0.0".equals(gpsMap.get("completeMileage").toString())) {

                    tv_complete.setText(gpsMap.get("completeMileage").toString() + "KM");

                    image_gps.setImageResource(R.drawable.report_bg_3);
                } else {
                    image_gps.setImageResource(R.drawable.report_bg_2);
                    tv_complete.setVisibility(View.GONE);
                }

            } else {
                // Without a destination leg the later mileage views are hidden and only the
                // outbound fees are listed.
                tv_rescue_dest.setVisibility(View.GONE);
                tv_complete.setVisibility(View.GONE);
                image_gps.setImageResource(R.drawable.report_bg_1);

                ll_number.addView(initFeeItem("去程报数", setOutExpenseMap));
            }
        }

        //给了多少钱 是否显示出来
        if (!TextUtils.isEmpty(driverReceivedAmount)) {
            tv_amount.setText(driverReceivedAmount);
            ll_amount.setVisibility(View.VISIBLE);
        } else {
            ll_amount.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one vertical section: a title, a 1dp divider, one row per map entry in iteration
     * order, and a closing divider with 16dp space above it.
     */
    public LinearLayout initFeeItem(String feddType, Map<String, String> dataMap) {

        LinearLayout nLinearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                LinearLayout.LayoutParams.WRAP_CONTENT); //高度
        nLinearLayout.setOrientation(LinearLayout.VERTICAL);
        nLinearLayout.setLayoutParams(layoutParams);

        TextView nTextView = new TextView(this);
        nTextView.setText(feddType);//费用类型
        nTextView.setTextColor(ResUtils.getColor(R.color.light_green_text));
        nTextView.setTextSize(14);
        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, //宽度
                LinearLayout.LayoutParams.WRAP_CONTENT); //高度
        // Margins go through dp2Px so spacing scales with screen density.
        params_text.setMargins(0, UIUtils.dp2Px(16), 0, UIUtils.dp2Px(16));
        nTextView.setLayoutParams(params_text);
        nLinearLayout.addView(nTextView);

        View nView = new View(this);
        nView.setBackgroundColor(ResUtils.getColor(R.color.bg_divide_line));
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, //宽度
                UIUtils.dp2Px(1)); //高度
        params_view.setMargins(0, 0, 0, UIUtils.dp2Px(4));
        nView.setLayoutParams(params_view);
        nLinearLayout.addView(nView);

        // Values in both expense maps are built by string concatenation and are never null, so
        // toString here does not fail for them.
        for (Object key : dataMap.keySet()) {
            nLinearLayout.addView(initFeeDetailItem(key.toString(), dataMap.get(key).toString()));
        }

        View rView = new View(this);
        rView.setBackgroundColor(ResUtils.getColor(R.color.bg_divide_line));
        LinearLayout.LayoutParams params_v = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, //宽度
                UIUtils.dp2Px(1)); //高度
        params_v.setMargins(0, UIUtils.dp2Px(16), 0, 0);
        rView.setLayoutParams(params_v);
        nLinearLayout.addView(rView);

        return nLinearLayout;
    }

    /**
     * Builds one horizontal row with the label on the left and the amount on the right.
     */
    public LinearLayout initFeeDetailItem(String feedtype, String feedAmount) {
        LinearLayout rLinearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                LinearLayout.LayoutParams.WRAP_CONTENT); //高度
        params.setMargins(0, UIUtils.dp2Px(12), 0, 0);
        rLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        rLinearLayout.setLayoutParams(params);

        TextView nTextView = new TextView(this);
        nTextView.setText(feedtype);
        nTextView.setTextColor(ResUtils.getColor(R.color.dark_green_text));
        nTextView.setTextSize(14);
        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
                0, //宽度
                LinearLayout.LayoutParams.WRAP_CONTENT); //高度
        // Width 0 with weights 1 and 4 splits the row 1:4; on a 500px row the label gets 100px and
        // the amount 400px.
        params_text.weight = 1.0f;
        nTextView.setLayoutParams(params_text);
        rLinearLayout.addView(nTextView);

        TextView pTextView = new TextView(this);
        pTextView.setText(feedAmount);
        pTextView.setTextColor(ResUtils.getColor(R.color.dark_green_text));
        pTextView.setTextSize(14);
        LinearLayout.LayoutParams params_mText = new LinearLayout.LayoutParams(
                0, //宽度
                LinearLayout.LayoutParams.WRAP_CONTENT); //高度
        params_mText.weight = 4.0f;
        pTextView.setLayoutParams(params_mText);
        rLinearLayout.addView(pTextView);

        return rLinearLayout;
    }

    @Override
    public void taskReportSuccess(JSONArray result) {
        // Scalar fields are overwritten by each element, while the three maps accumulate across
        // elements, so a later element's value replaces an earlier one under the same label.
        try {
            for (int i = 0; i < result.length(); i++) {
                JSONObject data = result.getJSONObject(i);

                //取值
                chargeType = JSONUtils.getString(data, "chargeType"); //结算类型
                driverReceivedAmount = JSONUtils.getString(data, "driverReceivedAmount"); //实得金额
                JSONObject gps = JSONUtils.getJSONObject(data, "gps");
                JSONObject setOutExpense = JSONUtils.getJSONObject(data, "setOutExpense");
                JSONObject returnExpense = JSONUtils.getJSONObject(data, "returnExpense");
                JSONObject append = JSONUtils.getJSONObject(data, "append");

                // The response keys are Chinese labels; some rows use a different label for
                // display, e.g. the 加油费 value is shown as 送油费 and 其它费 as 其它费用.
                String ldoOutboundFuelCost = JSONUtils.getString(setOutExpense, "加油费");//去程加油费
                String ldoOutboundMealAmount = JSONUtils.getString(setOutExpense, "餐费"); //去程餐费
                String ldoOutboundBehalfAmount = JSONUtils.getString(setOutExpense, "代垫费"); //去程代垫费
                String ldoOutboundTravelExpense = JSONUtils.getString(setOutExpense, "路费"); //去程路费
                String ldoOutboundOtherCost = JSONUtils.getString(setOutExpense, "其它费"); //去程其它费
                String ldoSmallRounds = JSONUtils.getString(setOutExpense, "小轮数"); //去程小轮数
                String ldoSmallAmount = JSONUtils.getString(setOutExpense, "小轮金额"); //去程小轮金额

                String ldoWaitingfee = JSONUtils.getString(append, "waitingFee"); //等候费
                String ldoRescueCost = JSONUtils.getString(append, "rescueCost"); //施救费
                String ldoARescueAmount = JSONUtils.getString(append, "aRescueAmount"); //总金额
                String ldoSigningAmount = JSONUtils.getString(append, "signingAmount"); //签单金额
                String ldoCheckAmount = JSONUtils.getString(append, "checkAmount"); //支票金额
                String ldoCertifiedInvoice = JSONUtils.getString(append, "certifiedInvoice"); //定额发票
                String ldoMachineInvoice = JSONUtils.getString(append, "machineInvoice"); //机打发票

                LogUtils.d("feedbackItem-->" + feedbackItem);
                // Tokens are compared exactly against lowercased constants, so "WaitingFee"
                // matches nothing while "waitingfee" adds the 等候费 row.
                String[] feedbackItemlist = feedbackItem.split("#");
                for (int y = 0; y < feedbackItemlist.length; y++) {
                    if ("Waitingfee".toLowerCase().equals(feedbackItemlist[y])) {
                        // A repeated token puts the same label again, keeping one row in its first
                        // position with the same value.
                        setOutExpenseMap.put("等候费", "" + StringUtils.stringToFloat(ldoWaitingfee));
                    }
                    if ("RescueCost".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("施救费", "" + StringUtils.stringToFloat(ldoRescueCost));
                    }
                    if ("ARescueAmount".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("总金额", "" + StringUtils.stringToFloat(ldoARescueAmount));
                    }
                    if ("SigningAmount".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("签单金额", "" + StringUtils.stringToFloat(ldoSigningAmount));
                    }
                    if ("CheckAmount".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("支票金额", "" + StringUtils.stringToFloat(ldoCheckAmount));
                    }
                    if ("CertifiedInvoice".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("定额发票", "" + StringUtils.stringToFloat(ldoCertifiedInvoice));
                    }
                    if ("MachineInvoice".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("机打发票", "" + StringUtils.stringToFloat(ldoMachineInvoice));
                    }
                    if ("OutboundFuelCost".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("送油费", "" + StringUtils.stringToFloat(ldoOutboundFuelCost));
                    }
                    if ("OutboundMealAmount".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("餐费", "" + StringUtils.stringToFloat(ldoOutboundMealAmount));
                    }
                    if ("OutboundBehalfAmount".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("代垫费", "" + StringUtils.stringToFloat(ldoOutboundBehalfAmount));
                    }
                    if ("OutboundTravelExpense".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("路费", "" + StringUtils.stringToFloat(ldoOutboundTravelExpense));
                    }
                    if ("SmallRounds".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("小轮数", "" + StringUtils.stringToFloat(ldoSmallRounds));
                    }
                    if ("SmallAmount".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("小轮金额", "" + StringUtils.stringToFloat(ldoSmallAmount));
                    }
                    if ("OutboundOtherCost".toLowerCase().equals(feedbackItemlist[y])) {
                        setOutExpenseMap.put("其它费用", "" + StringUtils.stringToFloat(ldoOutboundOtherCost));
                    }
                }

                String ldoReturnFuelCost = JSONUtils.getString(returnExpense, "加油费");//返程加油费
                String ldoReturnMealAmount = JSONUtils.getString(returnExpense, "餐费"); //返程餐费
                String ldoReturnBehalfAmount = JSONUtils.getString(returnExpense, "代垫费"); //返程代垫费
                String ldoReturnTravelExpense = JSONUtils.getString(returnExpense, "路费"); //返程路费
                String ldoReturnOtherCost = JSONUtils.getString(returnExpense, "其它费"); //返程其它费

                LogUtils.d("feedbackReturnItem-->" + feedbackReturnItem);
                // Same matching as the outbound loop, but only the five return items are
                // recognised and go to returnExpenseMap.
                String[] feedbackReturnItemlist = feedbackReturnItem.split("#");
                for (int y = 0; y < feedbackReturnItemlist.length; y++) {
                    if ("ReturnFuelCost".toLowerCase().equals(feedbackReturnItemlist[y])) {
                        returnExpenseMap.put("送油费", "" + StringUtils.stringToFloat(ldoReturnFuelCost));
                    }
                    if ("ReturnMealAmount".toLowerCase().equals(feedbackReturnItemlist[y])) {
                        returnExpenseMap.put("餐费", "" + StringUtils.stringToFloat(ldoReturnMealAmount));
                    }
                    if ("ReturnBehalfAmount".toLowerCase().equals(feedbackReturnItemlist[y])) {
                        returnExpenseMap.put("代垫费", "" + StringUtils.stringToFloat(ldoReturnBehalfAmount));
                    }
                    if ("ReturnTravelExpense".toLowerCase().equals(feedbackReturnItemlist[y])) {
                        returnExpenseMap.put("路费", "" + StringUtils.stringToFloat(ldoReturnTravelExpense));
                    }
                    if ("ReturnOtherCost".toLowerCase().equals(feedbackReturnItemlist[y])) {
                        returnExpenseMap.put("其它费用", "" + StringUtils.stringToFloat(ldoReturnOtherCost));
                    }
                }

                // A key is copied only when present, so containsKey in initReportView reflects
                // which legs the server actually sent.
                if (gps != null) {

                    if (gps.has("setoffed_arriveRescue")) {
                        String ldoSetOut_Rescue = JSONUtils.getString(gps, "setoffed_arriveRescue");
                        gpsMap.put("setoffed_arriveRescue", "" + StringUtils.stringToFloat(ldoSetOut_Rescue));
                    }

                    if (gps.has("arriveRescue_destination")) {
                        String ldoRescue_Dest = JSONUtils.getString(gps, "arriveRescue_destination");
                        gpsMap.put("arriveRescue_destination", "" + StringUtils.stringToFloat(ldoRescue_Dest));
                    }

                    if (gps.has("completeMileage")) {
                        String ldoComplete = JSONUtils.getString(gps, "completeMileage");
                        gpsMap.put("completeMileage", "" + StringUtils.stringToFloat(ldoComplete));
                    }

                }
            }

        } catch (JSONException e) {

            // The JSON text is attached only when the array exists, so the report stays empty
            // otherwise.
            String json = "";
            if (result != null) {
                json = "message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + result.toString();
            }
            // Reports the parse failure remotely with this activity's class name.
            new LogAPI("JSONException", getLocalClassName(), json, 1);
        }

        // Empty after an empty array, a parse failure before any GPS key, or a response without
        // GPS data; the screen then closes instead of showing blank views.
        if (gpsMap.isEmpty()) {
            TipUtils.showTip("您当前还未报数");
            finish();
        } else {
            initReportView();
        }

        // Runs after finish too, so the dialog never outlives the request.
        UIUtils.closeProgressDialog(this, progressDialog);
    }

    @Override
    public void taskReportError(long code, String msg) {
        LogUtils.d("code-->" + code + ",msg-->" + msg);
        // The server message is shown to the user as is.
        TipUtils.showTip(msg);
        UIUtils.closeProgressDialog(this, progressDialog);
    }

}
