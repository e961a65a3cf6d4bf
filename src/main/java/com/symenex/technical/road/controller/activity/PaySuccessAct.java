/*
 * Shows the result of a finished payment and records the paid amount on the matching local task.
 * It is opened through startActivity with a JSON string and a task uuid. initView parses the
 * "content" array of that JSON into order id, trade number, price, date and platform, then fills
 * the text views. When a stored task matches the uuid, it saves the price as that task's received
 * amount and broadcasts a status update. taskContinue reuses the parsed platform and price for a
 * toast, then closes.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.SpanStringUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.net.LogAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessAct extends BasicAct {

    /**
     * Display labels for the three payment platforms; initView maps the incoming codes "ALIPAY",
     * "TENPAY" and "UMSPAY" onto them.
     */
    private static final String TENPAY = "微信支付";
    private static final String ALIPAY = "支付宝支付";
    private static final String UMSPAY = "悦单支付";
    /**
     * Set while parsing in initView and read again in taskContinue; stays null if parsing throws
     * before it is assigned.
     */
    private String tradePlatform;
    private String price;
    private String data;
    private String orderId;
    private String outTradeNo;
    private String tradeDate;
    private String uuid;
    private Task task;
    private DatabaseHelper dbHelper;

    @BindView(R.id.act_pay_success_tv_continue)
    TextView tv_continue;
    @BindView(R.id.act_pay_success_tv_money)
    TextView tv_money;
    @BindView(R.id.act_pay_success_tv_number)
    TextView tv_order_id;
    @BindView(R.id.act_pay_success_tv_way)
    TextView tv_pay_way;
    @BindView(R.id.act_pay_success_tv_trade_number)
    TextView tv_trade_number;
    @BindView(R.id.act_pay_success_tv_time)
    TextView tv_time;


    /**
     * initView reads both extras back under the same keys; a null uuid means no task is looked up
     * or updated.
     */
    public static void startActivity(Context context, String data, String uuid) {
        Intent intent = new Intent(context, PaySuccessAct.class);
        intent.putExtra("data", data);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    public PaySuccessAct() {
        super(R.layout.act_pay_success, R.string.title_activity_pay_success);
    }

    @Override
    public void initView() {
        data = getIntent().getStringExtra("data");
        uuid = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        // With a null uuid the lookup is skipped, so task stays null and the amount update further
        // down does not run.
        if(uuid != null) {
            task = dbHelper.selectTaskByUuid(uuid);
        }
        // The same resource string is passed twice, so the whole continue label is underlined.
        tv_continue.setText(SpanStringUtils.getUnderline(ResUtils.getString(R.string.act_pay_success_tv_continue),ResUtils.getString(R.string.act_pay_success_tv_continue)));
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = JSONUtils.getJSONArray(jsonObject, "content");
            // Each element overwrites the same fields, so with several entries only the last is
            // shown.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                orderId = JSONUtils.getString(object, "id");
                outTradeNo = JSONUtils.getString(object, "outTradeNo");
                price = JSONUtils.getString(object,"price");
                tradeDate = JSONUtils.getString(object,"tradeDate");
                tradePlatform = JSONUtils.getString(object,"tradePlateForm");
            }
        } catch (JSONException e) {
            String detail = "";
            if (data != null) {
                detail = "message : " + e.getMessage() + " ; exception ："
                        + e.toString() + " ; json : " + data.toString();
            }
            new LogAPI("JSONException", this.getLocalClassName(), detail, 1);
        }
        tv_money.setText(price);
        tv_order_id.setText(orderId);
        tv_trade_number.setText(outTradeNo);
        // An unknown or null platform leaves the payment-method text untouched.
        if ("ALIPAY".equals(tradePlatform)) {
            tv_pay_way.setText(ALIPAY);
        } else if ("TENPAY".equals(tradePlatform)) {
            tv_pay_way.setText(TENPAY);
        } else if ("UMSPAY".equals(tradePlatform)) {
            tv_pay_way.setText(UMSPAY);
        }
        // An empty or null tradeDate leaves the time view as it is; otherwise the value is parsed
        // as a long and formatted by StringUtils.getDateFromMileSecond.
        if (!TextUtils.isEmpty(tradeDate)) {
            tv_time.setText(StringUtils.getDateFromMileSecond(Long.parseLong(tradeDate)));
        }
        // Writes only when the uuid matched a stored task. The price string is converted with
        // StringUtils.stringToDouble, then UpdateStatusReceiver.send notifies listeners of the
        // change.
        if(task != null) {
            dbHelper.updateReceiveAmount(uuid,StringUtils.stringToDouble(price));
            UpdateStatusReceiver.send(this);
        }
    }

    @OnClick(R.id.act_pay_success_tv_continue)
    public void taskContinue(){
        // The toast repeats the price string as received; for example, price "50.00" via ALIPAY
        // ends in "50.00元". No toast appears for an unknown platform, but finish always runs.
        if ("ALIPAY".equals(tradePlatform)) {
            TipUtils.showTip("您已成功支付宝支付" + price + "元");
        } else if ("TENPAY".equals(tradePlatform)) {
            TipUtils.showTip("您已成功微信支付" + price + "元");
        } else if ("UMSPAY".equals(tradePlatform)) {
            TipUtils.showTip("您已成功悦单支付" + price + "元");
        }
        finish();
    }
}
