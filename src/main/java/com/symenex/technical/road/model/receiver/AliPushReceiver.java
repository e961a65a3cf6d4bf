package com.symenex.technical.road.model.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.controller.dialog.SystemAnnouceDialog;
import com.symenex.technical.road.model.bean.PaySuccessInfo;
import com.symenex.technical.road.service.NotificationTipService;
import com.symenex.technical.road.utils.MusicPlayer;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : 注册阿里推送的服务
 */

public class AliPushReceiver extends MessageReceiver {
    public static final String TAG = "AliPushReceiver";

    private MusicPlayer musicPlayer = new MusicPlayer();

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i(TAG, "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(TAG, "onNotificationRemoved ： " + messageId);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(TAG, "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 推送通知的回调方法
     *
     * @param title
     * @param summary
     * @param extraMap 自定义信息
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Without extras there is nothing to route.
        if (extraMap == null) {
            Log.e(TAG, "收到通知 && 自定义消息为空，不处理，直接返回");
            return;
        }
        // The extras hold a JSON string under "content". That object carries its own content field
        // along with messageType, msg and status.
        String extraContent = extraMap.get("content");
        JSONObject extraObj = JSONUtils.toJSONObject(extraContent);
        String realContent = JSONUtils.getString(extraObj, "content");
        int messageType = JSONUtils.getInt(extraObj, "messageType");
        String msg = JSONUtils.getString(extraObj, "msg");
        int status = JSONUtils.getInt(extraObj, "status");

        LogUtils.d("\n"
                + "content" + "-->" + realContent
                + "\n"
                + "messageType" + "-->" + messageType
                + "\n"
                + "msg" + "-->" + msg
                + "\n"
                + "status" + "-->" + status
        );
        // Only status 200 is handled; any other status is dropped silently.
        switch (status) {
            case 200:
                // Below Android 8 the tip goes through NotificationTipService. From Android 8 on,
                // this path shows nothing.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    showNotification(context, title, summary,messageType);
                }

                // messageType codes without a case here, such as 2, 3, 7, 13 and 111, are ignored.
                switch (messageType) {
                    case SYSTEM_NEWS:
                        showSystemAnnouce(extraObj.toString());
                        break;
                    case NEW_ORDER:
                        CurrentTaskReceiver.send(context, title, summary, extraObj.toString());
                        break;
                    case TECHNICIAN_GPS_DATA://技师GPS数据回调
                        break;
                    case PAY_SUCCESS://支付成功回调
                        // This reads the first element of the content array. A missing key or an
                        // empty array raises JSONException, which is caught so the broadcast below
                        // is still sent.
                        JSONObject contentObj = JSONUtils.toJSONObject(extraObj.toString());
                        try {
                            JSONArray contentArr = contentObj.getJSONArray("content");
                            Gson gson = new Gson();
                            PaySuccessInfo successInfo = gson.fromJson(contentArr.get(0).toString(), PaySuccessInfo.class);
                            // The value is stored statically, so it lasts until the next payment
                            // push or the end of the process.
                            DriverReceivablesMode = successInfo.getTradePlateForm();
                            LogUtils.d("二维码付款方式" + DriverReceivablesMode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PaySuccessReceiver.send(context, title, summary, extraObj.toString());
                        break;
                    case PUSH_ANNOUNCEMENT:
                        AnnouncementReceiver.send(context, title, summary, extraObj.toString());
                        break;
                    case USER_REMOTE_LOGIN:
                        RemoteLoginReceiver.send(context, extraObj.toString());
                        break;
                    case ACCEPT_BY_OTHER:
                        AcceptByOtherReceiver.send(context, title, summary, extraObj.toString());
                        break;
                    case CANCEL_PRE_SEND_CAR: // 取消预约送车服务
                        CancelPreSendCarReceiver.send(context, title, summary, extraObj.toString());
                        break;
                    case CANCEL_BY_4S: // 取消拖车服务
                        CancelBy4SReceiver.send(context, title, summary, extraObj.toString());
                        break;

                    case FEEDBACK_BY_CLIENT: // 客户反馈通知
                        FeedbackByClientReceiver.send(context, title, summary, extraObj.toString());
                        break;
                }
                break;
        }
    }

    /**
     * These codes match messageType in the push payload. Note that 8 and 9 are declared out of
     * numeric order.
     */
    public static final int SYSTEM_NEWS = 0;//系统消息
    public static final int NEW_ORDER = 1;//新订单消息
    public static final int ORDER_CANCEL = 2;
    public static final int OFFLINE_PAYMENT = 3;//线下支付消息
    public static final int TECHNICIAN_GPS_DATA = 4;//技师GPS数据回调
    public static final int PAY_SUCCESS = 5;//支付成功回调
    public static final int PUSH_ANNOUNCEMENT=6;
    public static final int REJECT_SUCCESS = 7;//驳回消息

    public static final int USER_REMOTE_LOGIN = 9;// 用户被迫下线消息：用户
    public static final int ACCEPT_BY_OTHER = 8;

    public static final int CANCEL_PRE_SEND_CAR = 10; // 取消预约送车服务
    public static final int CANCEL_BY_4S = 11; // 取消拖车服务

    public static final int FEEDBACK_BY_CLIENT = 12; // 客户反馈通知

    public static final int XIAOMI_HIGH_SYSTEM = 13;

    public static final int OTHER_MESSAGE = 111;//其他

    public static String DriverReceivablesMode = "";

    /**
     * Display is handed to NotificationTipService as queued work with bundle keys messageType,
     * title and message.
     */
    public static void showNotification(Context context, String title, String message, int messageType) {
        Intent intent = new Intent(context, NotificationTipService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("messageType", messageType);
        bundle.putString("title", title);
        bundle.putString("message", message);
        intent.putExtras(bundle);
        NotificationTipService.enqueueWork(context, intent);
    }

    /**
     * 展示系统公告
     *
     * @param extraString 公告内容
     */
    public void showSystemAnnouce(String extraString) {
        JSONObject extraObj = JSONUtils.toJSONObject(extraString);
        JSONArray newsContent = JSONUtils.getJSONArray(extraObj, "content");
        String sendMsg = "";
        String msgTitle = "";
        try {
            // Only the last entry's title and content survive the loop, so an empty array opens
            // the dialog with empty strings. A JSONException stops the loop, and the dialog still
            // opens with whatever was read.
            for (int i = 0; i < newsContent.length(); i++) {
                JSONObject msgJson = newsContent.getJSONObject(i);
                sendMsg = JSONUtils.getString(msgJson, "content");
                msgTitle = JSONUtils.getString(msgJson, "title");
            }
        } catch (JSONException e) {
        }
        SystemAnnouceDialog.startActivity(msgTitle, sendMsg);
    }

}
