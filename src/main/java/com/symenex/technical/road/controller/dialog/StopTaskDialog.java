/*
 * Lets the user stop a task in one of two ways: a free cancel, recorded and reported here, or a
 * move to TaskCancelReasonAct to give a reason. onCreate loads the task from DatabaseHelper using
 * the uuid extra. cancelFree fills contentMap, then sends stored status records through
 * StatusRecordAPI if a status uuid exists; otherwise it calls CancelOrderAPI directly. This class
 * gets the callbacks from both APIs. A status-record success leads on to CancelOrderAPI, and both
 * error callbacks handle codes 409 and 505 the same way.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.symenex.technical.R;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.activity.TaskCancelReasonAct;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.net.CancelOrderAPI;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.ImageFileUtils;
import com.symenex.technical.road.utils.StatusRecordUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class StopTaskDialog extends Activity implements CancelOrderAPI.CancelOrderListener, StatusRecordAPI.StatusRecordListener {
     @BindView(R.id.dialog_stop_task_btn_cancel_free)
     Button btn_cancel_free;
     @BindView(R.id.dialog_stop_task_btn_cancel_rescue)
     Button btn_cancel_rescue;

     /**
      * Local task key read from the "uuid" intent extra; it is used for database updates and
      * screen launches.
      */
     private String uuid;

     private DatabaseHelper dbHelper;
     /**
      * cancelFree and every callback take the order number and dispatch car number from this
      * record.
      */
     private Task task;
     private ProgressDialog progressDialog;

     private String orderNumber = "";
     private String cancelReason = "";
     private String rescueState = "";
     private String arriveMileage = "";
     /**
      * Filled by cancelFree, then turned into JSON again in each callback, so every later
      * status-record update stores the same content.
      */
     private Map<String, String> contentMap = new HashMap<>();
     /**
      * An empty value means no stored status record exists for this order and car, so cancelFree
      * goes straight to CancelOrderAPI.
      */
     private String statusUuid = "";


     /**
      * 启动当前页面
      *
      * @param context
      * @param uuid
      */
     public static void startActivity(Context context, String uuid) {
          Intent intent = new Intent(context, StopTaskDialog.class);
          intent.putExtra("uuid", uuid);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.dialog_stop_task);
          ButterKnife.bind(this);
          ActivityCollector.addActivity(this);
          uuid = getIntent().getStringExtra("uuid");
          SPHelper.getString("symenex_user", "phone");
          dbHelper = DatabaseHelper.getInstance(this);
          task = dbHelper.selectTaskByUuid(uuid);
          progressDialog = UIUtils.getProgressDialog(this);
     }

     @OnClick(R.id.dialog_stop_task_btn_cancel_free)
     public void cancelFree() {
          // 网络请求，取消撤离
          progressDialog.show();
          // Payload: the order number, an empty reason, state CANCELFREE and arrival mileage "0".
          contentMap.put("orderNumber", task.getOrderNumber());
          contentMap.put("cancelReason", "");
          contentMap.put("rescueState", "CANCELFREE");
          contentMap.put("arriveMileage", "0");

          // A non-empty uuid means stored status details must be sent first; only
          // statusRecordSuccess then starts CancelOrderAPI.
          statusUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
          if (!TextUtils.isEmpty(statusUuid)) {
               List<StatusRecordDetail> recordDetailList = dbHelper.selectAllStatusRecordDetail(statusUuid);
               new StatusRecordAPI(this, recordDetailList, task.getOrderNumber(), task.getDispatchCarNumber());
          } else {
               new CancelOrderAPI(this, task.getOrderNumber(), task.getDispatchCarNumber(), "CANCELFREE");
          }
          String jsonContent = new Gson().toJson(contentMap);
          // Saves the TH_CACELRESCUE record locally with flag 1 before any reply arrives;
          // cancelOrderSuccess later rewrites it with 0, and the error paths rewrite it with 1.
          StatusRecordUtils.addToStatusRecord(this, task, "TH_CACELRESCUE", jsonContent, 1);
          StatusRecordUtils.updateStatusRecordFinish(this, task);
          // Runs right after the requests are started, not when they return, so the tip, the task
          // update and the return home do not wait for the callbacks.
          completeCancelFree();
          // Disabling the button stops a second tap from starting the requests and local writes
          // again.
          btn_cancel_free.setEnabled(false);
     }

     @OnClick(R.id.dialog_stop_task_btn_cancel_rescue)
     public void cancelRescue() {
          // 跳转到取消救援页面
          ActivityCollector.goBackHomeAct();
          // The home stack is reset first, then the reason screen opens with this uuid and false.
          TaskCancelReasonAct.startActivity(this, uuid, false);
          btn_cancel_rescue.setEnabled(false);
     }

     @Override
     public void statusRecordSuccess(JSONArray jsonArray) {
          // Once the server accepts the records, every status record for the task is marked with
          // 0, and the order cancel is sent.
          StatusRecordUtils.updateAllStatusRecord(this, task, 0);
          new CancelOrderAPI(this, task.getOrderNumber(), task.getDispatchCarNumber(), "CANCELFREE");
     }

     @Override
     public void statusRecordError(long code, String message) {
          // 409: shows a tip that the task is already finished on the client and goes home. 505:
          // sets the task's act id to DispatchCarNumberNoExistActId and opens the screen ActUtils
          // picks. Any other code keeps the record with flag 1.
          if (code == 409) {
               TipUtils.showTip("任务在客户端已经完成");
               ActivityCollector.goBackHomeAct();
          } else if (code == 505) {
               dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
               ActUtils.startActivity(StopTaskDialog.this, uuid, false);
          } else {
               String jsonContent = new Gson().toJson(contentMap);
               StatusRecordUtils.updateStatusRecord(this, task, "TH_CACELRESCUE", jsonContent, 1);
          }
     }

     /**
      * Order of steps: show the tip, close the progress dialog, check the task's image files for
      * the stored phone and uuid, mark the task CACELRESCUE and finished, send the status
      * broadcast, then go home.
      */
     public void completeCancelFree() {
          TipUtils.showTip("取消救援成功！");
          UIUtils.closeProgressDialog(StopTaskDialog.this, progressDialog);
          // 检查任务的图片文件
          ImageFileUtils.checkTaskFile(StopTaskDialog.this, SPHelper.getString("symenex_user", "phone"), uuid);
          //写入数据库
          dbHelper.updateTaskStatus(uuid, "CACELRESCUE");
          dbHelper.updateTaskFinish(uuid, 1);
          //发送更新状态广播
          UpdateStatusReceiver.send(this);
          //返回主页面
          ActivityCollector.goBackHomeAct();
     }

     @Override
     public void cancelOrderSuccess(JSONArray jsonArray) {
          String jsonContent = new Gson().toJson(contentMap);
          StatusRecordUtils.updateStatusRecord(this, task, "TH_CACELRESCUE", jsonContent, 0);
     }

     @Override
     public void cancelOrderError(long code, String msg) {
          // Handles codes the same way as statusRecordError.
          if (code == 409) {
               TipUtils.showTip("任务在客户端已经完成");
               ActivityCollector.goBackHomeAct();
          } else if (code == 505) {
               dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
               ActUtils.startActivity(StopTaskDialog.this, uuid, false);
          } else {
               String jsonContent = new Gson().toJson(contentMap);
               StatusRecordUtils.updateStatusRecord(this, task, "TH_CACELRESCUE", jsonContent, 1);
          }
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          ActivityCollector.removeActivity(this);
     }
}
