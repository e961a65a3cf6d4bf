/*
 * Shows a payment QR code for a task's order and waits for payment. The launching caller passes
 * the QR path, amount, note, task uuid and which of three platforms are allowed. initView reads
 * these, shows only the allowed platform buttons, picks the starting platform, loads the task by
 * uuid and requests a QR code through CreateQRAPI, whose answer arrives in createQRSuccess or
 * createQRError. The platform buttons switch platform and request again. Screen brightness is
 * raised while the page is open and restored on back and destroy, and a pay-success broadcast
 * posts a notification and moves on to PaySuccessAct.
 */
package com.symenex.technical.road.controller.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.symenex.technical.R;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.factory.ImageOptionFactory;
import com.symenex.technical.road.model.receiver.PaySuccessReceiver;
import com.symenex.technical.road.net.CreateQRAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.utils.ActivityCollector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to CreateQRAPI and PaySuccessReceiver, which call back into the two
 * listener interfaces' methods below.
 */
public class ReceivableAct extends BasicAct implements CreateQRAPI.CreateQRAPIListener,
        PaySuccessReceiver.PaySuccessListener {

    /**
     * Platform codes sent with each QR request; platform is only ever set to one of these three.
     */
    public static final String ALIPAY = "ALIPAY";
    public static final String TENPAY = "TENPAY";
    public static final String UMSPAY = "UMSPAY"; // 银联支付
    @BindView(R.id.act_receivable_btn_ali)
    Button btn_ali;
    @BindView(R.id.act_receivable_btn_umspay)
    Button btn_ums;
    @BindView(R.id.act_receivable_btn_weixin)
    Button btn_weixin;
    private DatabaseHelper dbHelper;
    private ImageLoader imageLoader;
    @BindView(R.id.act_receivable_image)
    ImageView image_receivable;
    private boolean isAliPay;
    private boolean isTenPay;
    private boolean isUmsPay;
    private String note;
    private PaySuccessReceiver paySuccessReceiver;
    private String price;
    private ProgressDialog progressDialog;
    private String qrPath;
    private Task task;
    @BindView(R.id.tb_receivable_sub_title)
    TextView tb_subtitle;
    @BindView(R.id.act_receivable_tv_money)
    TextView tv_money;
    @BindView(R.id.act_receivable_tv_note)
    TextView tv_note;
    private String uuid;
    /**
     * Starts as ALIPAY and keeps that value if the launch extras allow no platform at all.
     */
    private String platform = ALIPAY;
    /**
     * Brightness read at start-up and written back when leaving, so the forced value of 180 does
     * not outlast this page.
     */
    private int currentScreenLight = 0;

    public ReceivableAct() {
        super(R.layout.act_receivable, R.string.title_activity_receivable, false, 2);
    }

    /**
     * Each argument travels as an intent extra under its own name; initView reads them back with
     * the same keys, and the booleans default to false when absent.
     */
    public static void startActivity(Context activity, String qrPath, String price, String note, String uuid, boolean isAliPay, boolean isTenPay, boolean isUmsPay) {
        Intent intent = new Intent(activity, ReceivableAct.class);
        intent.putExtra("qrPath", qrPath);
        intent.putExtra("price", price);
        intent.putExtra("note", note);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isAliPay", isAliPay);
        intent.putExtra("isTenPay", isTenPay);
        intent.putExtra("isUmsPay", isUmsPay);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        qrPath = getIntent().getStringExtra("qrPath");
        price = getIntent().getStringExtra("price");
        note = getIntent().getStringExtra("note");
        uuid = getIntent().getStringExtra("uuid");
        isAliPay = getIntent().getBooleanExtra("isAliPay", false);
        isTenPay = getIntent().getBooleanExtra("isTenPay", false);
        isUmsPay = getIntent().getBooleanExtra("isUmsPay", false);

        // Subtitle precedence is ali if allowed, else weixin if allowed, else ums; the same order
        // decides the starting platform below.
        tb_subtitle.setText(isAliPay ? ResUtils.getString(R.string.act_receivable_btn_ali) :
                isTenPay ?
                        ResUtils.getString(R.string.act_receivable_btn_weixin) :
                        ResUtils.getString(R.string.act_receivable_btn_umspay)
        );

        /**
         * 根据获取的参数判断使用哪种支付
         */
        btn_ali.setVisibility(isAliPay ? View.VISIBLE : View.GONE);
        btn_weixin.setVisibility(isTenPay ? View.VISIBLE : View.GONE);
        btn_ums.setVisibility(isUmsPay ? View.VISIBLE : View.GONE);

        // Only one starting platform is chosen even when several are allowed; for example isAliPay
        // and isUmsPay both true gives ALIPAY, with the ali button disabled as the current choice
        // and the ums button left enabled.
        if (isAliPay) {
            platform = ALIPAY;
            setALiPayDisable();
        } else if (isTenPay) {
            platform = TENPAY;
            setWeixinPayDisable();
        } else if (isUmsPay) {
            platform = UMSPAY;
            setUmsDisable();
        }

        progressDialog = UIUtils.getProgressDialog(this);
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        // Every QR request uses the task's order number, so the task is loaded before the first
        // request below.
        task = dbHelper.selectTaskByUuid(uuid);
        currentScreenLight = UIUtils.getScreenBrightness();
        // The current brightness is captured on the line before, then raised to 180; back and
        // onDestroy write the captured value back.
        UIUtils.saveScreenBrightness(180);
        imageLoader = App.getImageLoader();
        tv_money.setText(ResUtils.getString(R.string.act_receivable_tv_money, price));
        if (!TextUtils.isEmpty(note)) {
            tv_note.setVisibility(View.VISIBLE);
            tv_note.setText(note);
        } else {
            tv_note.setVisibility(View.GONE);
        }
        // The first request goes out as soon as the view is ready; the dialog shown next is closed
        // by whichever callback answers.
        new CreateQRAPI(this, task.getOrderNumber(), platform, price, note);
        progressDialog.show();
        paySuccessReceiver = new PaySuccessReceiver(this);
        // Registered last and unregistered in onDestroy, so pay-success broadcasts reach
        // receivedPaySuccess only while this page exists.
        PaySuccessReceiver.register(this, paySuccessReceiver);
    }

    @OnClick(R.id.act_receivable_btn_weixin)
    public void pay_weixin() {
        platform = TENPAY;
        getPayQR();

    }

    @OnClick(R.id.act_receivable_btn_ali)
    public void pay_ali() {
        platform = ALIPAY;
        getPayQR();

    }

    @OnClick(R.id.act_receivable_btn_umspay)
    public void pay_ums() {
        platform = UMSPAY;
        getPayQR();
    }

    /**
     * Shared by the three button handlers, which set platform first; the request uses it with the
     * current price and note. The subtitle and button styles change only when the success callback
     * arrives, so a failed request leaves the previous platform's look in place.
     */
    public void getPayQR() {
        new CreateQRAPI(this, task.getOrderNumber(), platform, price, note);
        progressDialog.show();
    }

    /**
     * Marks weixin as the current platform: that button is disabled and drawn with btn_normal_5
     * and green text, and the other two are enabled with btn_normal_6 and white text. The two
     * sibling methods do the same for their own button, so exactly one button is disabled after
     * any of them runs.
     */
    public void setWeixinPayDisable() {
        btn_weixin.setEnabled(false);
        btn_weixin.setBackgroundResource(R.drawable.btn_normal_5);
        btn_weixin.setTextColor(ResUtils.getColor(R.color.common_green));
        btn_ali.setEnabled(true);
        btn_ali.setBackgroundResource(R.drawable.btn_normal_6);
        btn_ali.setTextColor(ResUtils.getColor(R.color.white_text));
        btn_ums.setEnabled(true);
        btn_ums.setBackgroundResource(R.drawable.btn_normal_6);
        btn_ums.setTextColor(ResUtils.getColor(R.color.white_text));
    }

    public void setALiPayDisable() {
        btn_ali.setEnabled(false);
        btn_ali.setBackgroundResource(R.drawable.btn_normal_5);
        btn_ali.setTextColor(ResUtils.getColor(R.color.common_green));
        btn_weixin.setEnabled(true);
        btn_weixin.setBackgroundResource(R.drawable.btn_normal_6);
        btn_weixin.setTextColor(ResUtils.getColor(R.color.white_text));
        btn_ums.setEnabled(true);
        btn_ums.setBackgroundResource(R.drawable.btn_normal_6);
        btn_ums.setTextColor(ResUtils.getColor(R.color.white_text));
    }

    public void setUmsDisable() {
        btn_ums.setEnabled(false);
        btn_ums.setBackgroundResource(R.drawable.btn_normal_5);
        btn_ums.setTextColor(ResUtils.getColor(R.color.common_green));
        btn_weixin.setEnabled(true);
        btn_weixin.setBackgroundResource(R.drawable.btn_normal_6);
        btn_weixin.setTextColor(ResUtils.getColor(R.color.white_text));
        btn_ali.setEnabled(true);
        btn_ali.setBackgroundResource(R.drawable.btn_normal_6);
        btn_ali.setTextColor(ResUtils.getColor(R.color.white_text));
    }

    @Override
    public void createQRSuccess(JSONArray array) {
        try {
            // Each element overwrites qrPath and price, so the last one wins; for example, two
            // entries give the second entry's values, and an empty array leaves the values from
            // before the request.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                qrPath = JSONUtils.getString(jsonObject, "qrPath");
                price = JSONUtils.getString(jsonObject, "price");
            }
            // The page look now follows the platform that was requested, switched only once the
            // request has succeeded.
            if (ALIPAY.equals(platform)) {
                tb_subtitle.setText(ResUtils.getString(R.string.act_receivable_btn_ali));
                setALiPayDisable();
            } else if (TENPAY.equals(platform)) {
                tb_subtitle.setText(ResUtils.getString(R.string.act_receivable_btn_weixin));
                setWeixinPayDisable();
            } else if (UMSPAY.equals(platform)) {
                tb_subtitle.setText(ResUtils.getString(R.string.act_receivable_btn_umspay));
                setUmsDisable();
            }
        } catch (JSONException e) {
            // On a parse failure the message, exception and raw array go to LogAPI; the subtitle
            // update is skipped, but the amount and image below still refresh with whatever qrPath
            // and price were read before the failure.
            String json = "";
            if (array != null) {
                json = "message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + array.toString();
            }
            new LogAPI("JSONException", getLocalClassName(), json, 1);
        }
        tv_money.setText(ResUtils.getString(R.string.act_receivable_tv_money, price));
        LogUtils.d("二维码" + qrPath);
        // Loads the image at qrPath into the QR view with the default image options.
        imageLoader.displayImage(qrPath, image_receivable, ImageOptionFactory.getDefaultImageOption());
        UIUtils.closeProgressDialog(this, progressDialog);
    }

    /**
     * A failed request only shows the error and closes the dialog; qrPath, price, the subtitle and
     * the button styles keep their previous state.
     */
    @Override
    public void createQRError(long code, String error) {
        TipUtils.showTip(error);
        UIUtils.closeProgressDialog(this, progressDialog);
    }

    @OnClick(R.id.tb_receivable_btn_back)
    public void back() {
        // Brightness is restored here and again in onDestroy, which also runs for other exits such
        // as the pay-success path.
        finish();
        UIUtils.saveScreenBrightness(currentScreenLight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIUtils.saveScreenBrightness(currentScreenLight);
        // Pairs with the registration at the end of initView.
        PaySuccessReceiver.unregister(this, paySuccessReceiver);
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void receivedPaySuccess(String title, String content, String data) {
        // The notification is posted first, then PaySuccessAct receives the broadcast data and
        // this task's uuid, and this page closes.
        showNotification(this, title, content, data);
        PaySuccessAct.startActivity(this, data, uuid);
        finish();
    }

    public void showNotification(Context context, String title, String content, String data) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, PaySuccessAct.class);
        intent.putExtra("data", data);
        PendingIntent pendingIntent;
        // Tapping the notification opens PaySuccessAct with the broadcast data under the "data"
        // extra.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        // Auto-cancel removes the notification once it is tapped, and the sound URI points at a
        // resource in this app's package. The notification is posted under id 5, so a later
        // payment's notification replaces this one rather than adding another.
        Notification notify3 = new Notification.Builder(context)
                .setSmallIcon(R.drawable.logo)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo))
                //使用全部默认提醒效果
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131689475"))
                .build();

        //发送通知
        mNM.notify(5, notify3);
    }

}
