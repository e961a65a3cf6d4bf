package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.dialog.FeedbackByClientDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.net.ArriveResidentAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.TaskDetailItem;

import java.util.List;

import org.json.JSONArray;

/**
 * 返回驻地途中 (act 15)
 * Like GoToDestAct: arrival back at the station is written to the local status record list
 * first, pending records are sent, then ArriveResidentAPI; the task moves on at once to the
 * station photos (16) or the return feedback (17).
 */
public class GoToResidentAct extends BasicAct implements
        ArriveResidentAPI.ArriveResidentListener,
        StatusRecordAPI.StatusRecordListener {

    TextView tv_status;
    TaskDetailItem stationItem;
    Button btn_continue;

    private String uuid = "";
    private DatabaseHelper dbHelper;
    private Task task;
    private ProgressDialog progressDialog;
    private String statusUuid = "";

    public GoToResidentAct() {
        super(R.layout.act_go_to_resident, R.string.title_activity_go_to_resident, false, 2);
    }

    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent(context, GoToResidentAct.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_status = findViewById(R.id.act_go_to_resident_tv_status);
        stationItem = findViewById(R.id.act_go_to_resident_item_station);
        btn_continue = findViewById(R.id.act_go_to_resident_btn_continue);
        findViewById(R.id.tb_go_to_resident_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        stationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToStation();
            }
        });

        progressDialog = UIUtils.getProgressDialog(this);
        uuid = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        task = dbHelper.selectTaskByUuid(uuid);
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        stationItem.type.setText(ResUtils.getString(R.string.act_go_to_resident_tv_station));
        stationItem.address.setText(SPHelper.getString("symenex_user", "parkingSpotAddress"));
        stationItem.address_detail.setText("");
        stationItem.mileage.setText("");
        tv_status.setText(ResUtils.getString(R.string.act_go_to_resident_tv_status_going));
    }

    /**
     * 到达驻地
     */
    public void next() {
        btn_continue.setEnabled(false);
        progressDialog.show();
        statusUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        List<StatusRecordDetail> statusList = null;
        if (!TextUtils.isEmpty(statusUuid)) {
            statusList = dbHelper.selectStatusRecordDetail(statusUuid, 1);
        }
        StatusRecordUtils.addToStatusRecord(this, task, "RETURN_STATION", 1);
        // Pending records go first; ArriveResidentAPI follows once they are accepted
        if (statusList != null && statusList.size() > 0) {
            new StatusRecordAPI(this, statusList, task.getOrderNumber(), task.getDispatchCarNumber());
        } else {
            new ArriveResidentAPI(this, task.getDispatchCarNumber());
        }
        completeArriveResident();
    }

    public void completeArriveResident() {
        UIUtils.closeProgressDialog(this, progressDialog);
        dbHelper.updateTaskStatus(task.getUuid(), "RETURN_STATION");
        UpdateStatusReceiver.send(this);
        ActUtils.nextActChoose(this, ActUtils.GoToResidentActId, uuid);
        ActUtils.startActivity(this, uuid, true);
        finish();
    }

    @Override
    public void statusRecordSuccess(JSONArray result) {
        StatusRecordUtils.updateAllStatusRecord(this, task, 0);
        new ArriveResidentAPI(this, task.getDispatchCarNumber());
    }

    @Override
    public void statusRecordError(long code, String msg) {
        if (code == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            if (code != 0) {
                new LogAPI("ServerReturnException", getClass().getName(), msg
                        + "\n code:" + code
                        + "\n 发送离线数据包失败!!!" + "\n task:"
                        + (task != null ? task.toString() : null),
                        1);
            }
        }
    }

    @Override
    public void arriveResidentSuccess(JSONArray data) {
        StatusRecordUtils.updateStatusRecord(this, task, "RETURN_STATION", 0);
    }

    @Override
    public void arriveResidentError(long code, String msg) {
        if (code == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            StatusRecordUtils.updateStatusRecord(this, task, "RETURN_STATION", 1);
            if (code != 0) {
                new LogAPI("ServerReturnException", getClass().getName(), msg
                        + "\n code:" + code
                        + "\n 返回驻地失败!!!" + "\n task:"
                        + (task != null ? task.toString() : null),
                        1);
            }
        }
    }

    /**
     * Map to the parking spot saved at login; without its coordinates nothing opens.
     */
    public void goToStation() {
        String lat = SPHelper.getString("symenex_user", "paringSpotLat");
        String lng = SPHelper.getString("symenex_user", "paringSpotLng");
        try {
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MapAct.startActivity(this, ResUtils.getString(R.string.act_go_to_resident_tv_station), latLng,
                    SPHelper.getString("symenex_user", "parkingSpotAddress"), true);
        } catch (NumberFormatException | NullPointerException e) {
            TipUtils.showTip(ResUtils.getString(R.string.act_go_to_resident_tip_no_station));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
