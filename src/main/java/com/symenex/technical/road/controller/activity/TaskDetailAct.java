package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.dialog.RescueingTaskDialog;
import com.symenex.technical.road.controller.dialog.UnAcceptTaskDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.net.AcceptOrderAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.PhotoTemplateAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.TaskDetailItem;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情（抢单）页面
 * Shows a dispatched order that is not accepted yet, with the time left to accept it. Accepting
 * marks the task ACCEPTED, loads its photo templates and moves on to TaskBasicInfoAct (act 2).
 */
public class TaskDetailAct extends BasicAct implements AcceptOrderAPI.AcceptOrderListener {

    private static final int TASK_DETAIL_COUNT_DOWN = 1001;

    TextView tv_service_type;
    TextView tv_count_down;
    TaskDetailItem rescueItem;
    TaskDetailItem destItem;
    TextView tv_owner;
    TextView tv_car_number;
    TextView tv_car_brand;
    TextView tv_dispatcher;
    TextView tv_dispatch_time;
    TextView tv_note;
    Button btn_accept;

    private String uuid = "";
    private DatabaseHelper dbHelper;
    private Task task;
    private ProgressDialog progressDialog;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Ticks come from the Timer thread; the countdown text is changed here on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TASK_DETAIL_COUNT_DOWN) {
                updateCountDown();
            }
        }
    };

    public TaskDetailAct() {
        super(R.layout.act_task_detail, R.string.title_activity_task_detail);
    }

    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent(context, TaskDetailAct.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        progressDialog = UIUtils.getProgressDialog(this);
        tv_service_type = findViewById(R.id.act_task_detail_tv_service_type);
        tv_count_down = findViewById(R.id.act_task_detail_tv_count_down);
        rescueItem = findViewById(R.id.act_task_detail_item_rescue);
        destItem = findViewById(R.id.act_task_detail_item_dest);
        tv_owner = findViewById(R.id.act_task_detail_tv_owner);
        tv_car_number = findViewById(R.id.act_task_detail_tv_car_number);
        tv_car_brand = findViewById(R.id.act_task_detail_tv_car_brand);
        tv_dispatcher = findViewById(R.id.act_task_detail_tv_dispatcher);
        tv_dispatch_time = findViewById(R.id.act_task_detail_tv_dispatch_time);
        tv_note = findViewById(R.id.act_task_detail_tv_note);
        btn_accept = findViewById(R.id.act_task_detail_btn_accept);

        uuid = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        task = dbHelper.selectTaskByUuid(uuid);
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        tv_service_type.setText(task.getServiceType());
        rescueItem.type.setText(ResUtils.getString(R.string.act_task_detail_tv_rescue));
        rescueItem.address.setText(task.getRescueRoad());
        rescueItem.address_detail.setText(task.getRescuePlace());
        rescueItem.mileage.setText(StringUtils.stringToDoubleStr(task.getToRescueDistance()) + "KM");
        if (task.getIsDistination() == 1) {
            destItem.type.setText(ResUtils.getString(R.string.act_task_detail_tv_dest));
            destItem.address.setText(task.getDestinationRoad());
            destItem.address_detail.setText(task.getDestinationPlace());
            destItem.mileage.setText(StringUtils.stringToDoubleStr(task.getToDestinationDistance()) + "KM");
        } else {
            destItem.setVisibility(View.GONE);
        }
        tv_owner.setText(StringUtils.stringNoNull(task.getOwnerName()));
        tv_car_number.setText(StringUtils.stringNoNull(task.getCarNumber()));
        tv_car_brand.setText(StringUtils.stringNoNull(task.getCarBrand()) + " " + StringUtils.stringNoNull(task.getCarType()));
        tv_dispatcher.setText(StringUtils.stringNoNull(task.getDispatcher()));
        tv_note.setText(StringUtils.stringNoNull(task.getDispatchNote()));
        // dispatchCarTime is ms as a string; anything else shows nothing
        String dispatchTime = task.getDispatchCarTime();
        if (dispatchTime != null && dispatchTime.matches("[0-9]+")) {
            tv_dispatch_time.setText(StringUtils.getDateFromMileSecond(Long.parseLong(dispatchTime)));
        }

        rescueItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapAct.startActivity(TaskDetailAct.this, "救援地", new LatLng(task.getRescueLatitude(), task.getRescueLongitude()), task.getRescueRoad(), true);
            }
        });
        destItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapAct.startActivity(TaskDetailAct.this, "目的地", new LatLng(task.getRescueLatitude(), task.getRescueLongitude()), new LatLng(task.getDestinationLatitude(), task.getDestinationLongitude())
                        , task.getRescueRoad(), task.getDestinationRoad(), false);
            }
        });
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accept();
            }
        });

        updateCountDown();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = TASK_DETAIL_COUNT_DOWN;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * The task row holds the absolute accept deadline in ms (CurrentTaskFrg.parseJSON).
     * CurrentTaskFrg drops the task and goes home when it runs out; here the button is only locked.
     */
    public void updateCountDown() {
        long left = (task.getEstimatedAcceptanceTime() - StringUtils.getCurrentTimeStamp()) / 1000;
        if (left > 0) {
            tv_count_down.setText(ResUtils.getString(R.string.act_task_detail_tv_count_down, StringUtils.getTimeFromSecond(left)));
        } else {
            tv_count_down.setText(ResUtils.getString(R.string.act_task_detail_tv_count_down_over));
            setAcceptEnable(false);
            stopCountDown();
        }
    }

    public void setAcceptEnable(boolean flag) {
        if (flag) {
            btn_accept.setBackgroundResource(R.drawable.btn_normal_1);
            btn_accept.setTextColor(ResUtils.getColor(R.color.white_text));
            btn_accept.setEnabled(true);
        } else {
            btn_accept.setBackgroundResource(R.drawable.btn_normal_3);
            btn_accept.setTextColor(ResUtils.getColor(R.color.gray_text));
            btn_accept.setEnabled(false);
        }
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 接单
     */
    public void accept() {
        progressDialog.show();
        btn_accept.setEnabled(false);
        new AcceptOrderAPI(this, task.getDispatchCarNumber());
    }

    @Override
    public void acceptOrderSuccess(JSONArray data) {
        stopCountDown();
        TipUtils.showTip(ResUtils.getString(R.string.act_task_detail_tip_accept_success));
        dbHelper.updateTaskStatus(uuid, "ACCEPTED");
        dbHelper.updateTaskActId(uuid, ActUtils.TaskBasicInfoActId);
        task = dbHelper.selectTaskByUuid(uuid);
        // The accept was confirmed by the server, so the record starts as sent (flag 0)
        StatusRecordUtils.addToStatusRecord(this, task, "ACCEPTED", 0);
        UpdateStatusReceiver.send(this);
        // Photo templates of every node are loaded before the task goes on; either answer moves on
        new PhotoTemplateAPI(new PhotoTemplateAPI.PhotoTemplateListener() {
            @Override
            public void photoTemplateSuccess(JSONArray jsonArray) {
                parseImageInfo(jsonArray);
                nextAct();
            }

            @Override
            public void photoTemplateError(long status, String message) {
                nextAct();
            }
        }, task.getDispatchCarNumber());
    }

    @Override
    public void acceptOrderError(long code, String msg) {
        UIUtils.closeProgressDialog(this, progressDialog);
        if (code == 409L) {
            // 订单已被他人抢走或已取消
            stopCountDown();
            dbHelper.deleteTaskByUuid(uuid);
            UpdateStatusReceiver.send(this);
            UnAcceptTaskDialog.startActivity(this);
        } else if (code == 406L) {
            // 已有正在救援的任务
            btn_accept.setEnabled(true);
            RescueingTaskDialog.startActivity(this);
        } else if (code == 505L) {
            stopCountDown();
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
            finish();
        } else {
            btn_accept.setEnabled(true);
            TipUtils.showTip(msg);
            if (code != 0) {
                new LogAPI("ServerReturnException", getClass().getName(), msg
                        + "\n code:" + code
                        + "\n 接单失败!!!" + "\n task:"
                        + (task != null ? task.toString() : null),
                        1);
            }
        }
    }

    /**
     * Same as CurrentTaskFrg.parseImageInfo: CACELRESCUE and RESCUE_FAILED templates go to the
     * failure image table, the others to the image table.
     */
    public void parseImageInfo(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUuid(UUID.randomUUID().toString());
                imageInfo.setCno(JSONUtils.getString(jsonObject, "cno"));
                imageInfo.setStatus(JSONUtils.getString(jsonObject, "status"));
                imageInfo.setType(JSONUtils.getString(jsonObject, "imageType"));
                imageInfo.setDescription(JSONUtils.getString(jsonObject, "description"));
                imageInfo.setPrecautions(JSONUtils.getString(jsonObject, "precautions"));
                imageInfo.setImgUrl(JSONUtils.getString(jsonObject, "imgUrl"));
                imageInfo.setId(task.getUuid());
                imageInfo.setIsMore(0);
                imageInfo.setIsGallery(0);
                imageInfo.setIsCompress(0);
                if (!"CACELRESCUE".equals(imageInfo.getStatus()) && !"RESCUE_FAILED".equals(imageInfo.getStatus())) {
                    dbHelper.insertImage(imageInfo);
                } else {
                    dbHelper.insertFailureImage(imageInfo);
                }
            }
        } catch (JSONException e) {
            String eStr = jsonArray != null ? ("message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + jsonArray.toString()) : "";
            new LogAPI("JSONException", getLocalClassName(), eStr, 1);
        }
    }

    public void nextAct() {
        UIUtils.closeProgressDialog(this, progressDialog);
        ActUtils.startActivity(this, uuid, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();
        ActivityCollector.removeActivity(this);
    }
}
