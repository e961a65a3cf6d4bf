/*
 * Shows one task's rescue and destination places, loaded from the local database by the uuid in
 * the launching intent, and lets the user record two status steps in order: TRUCK_LOADING, then
 * DESTINATION. Each step adds a local status record, then sends either the records still flagged 1
 * through StatusRecordAPI or the step's own LoadCarAPI or ArriveDestAPI request.
 * statusRecordSuccess then sends the held-back request, choosing it by the shared fields
 * loadCarPending and status. Success callbacks set the step's record to flag 0 and other errors
 * set it to 1. Codes 409 and 505 store a new act id for the task and open another screen through
 * ActUtils.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.dialog.FeedbackByClientDialog;
import com.symenex.technical.road.controller.popupwindow.MenuMorePopup;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.net.ArriveDestAPI;
import com.symenex.technical.road.net.LoadCarAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.MusicPlayer;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.TaskDetailItem;

import java.util.List;

import org.json.JSONArray;

public class GoToDestAct extends BasicAct implements
        LoadCarAPI.LoadCarAPIListener,
        ArriveDestAPI.ArriveDestListener,
        StatusRecordAPI.StatusRecordListener {

    @BindView(R.id.tb_go_to_dest_btn_more)
    RelativeLayout rl_menu_more;

    @BindView(R.id.act_go_to_dest_tv_status)
    TextView tv_status;
    @BindView(R.id.act_go_to_dest_btn_change_status)
    Button btn_change_status;
    @BindView(R.id.act_go_to_dest_btn_continue)
    Button btn_continue;
    @BindView(R.id.act_go_to_dest_item_rescue)
    TaskDetailItem rescueItem;
    @BindView(R.id.act_go_to_dest_item_dest)
    TaskDetailItem destItem;

    /**
     * Task uuid from the intent extra "uuid"; it is also the key for every updateTaskActId call
     * and for the menu popup.
     */
    private String uuid = "";
    private DatabaseHelper dbHelper;
    private Task task;
    private ProgressDialog progressDialog;
    private MusicPlayer musicPlayer;
    /**
     * Step last started by the user, TRUCK_LOADING or DESTINATION; statusRecordSuccess reads it to
     * pick the request to send once pending records are uploaded.
     */
    private String status = "";
    /**
     * Uuid of the status record group for this order and dispatch car; when it is empty no pending
     * records are looked up and the step request goes out directly.
     */
    private String statusUuid = "";
    /**
     * True while the load call waits for the pending records to be sent.
     */
    private boolean loadCarPending = false;


    public GoToDestAct() {
        super(R.layout.act_go_to_dest, R.string.title_activity_go_to_dest, false, 2);
    }

    /**
     * initView reads the uuid back under the same "uuid" key, so both sides must keep that key in
     * step.
     */
    public static void startActivity(Context context, String taskUuid) {
        Intent intent = new Intent(context, GoToDestAct.class);
        intent.putExtra("uuid", taskUuid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        musicPlayer = new MusicPlayer();
        progressDialog = UIUtils.getProgressDialog(this);
        uuid = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        task = dbHelper.selectTaskByUuid(uuid);
        // With no matching task row, control goes back to the home activity and no view is filled,
        // so the handlers below rely on task having been found.
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        rescueItem.address.setText(task.getRescueRoad());
        rescueItem.address_detail.setText(task.getRescuePlace());
        // Distances are stored as strings and are reformatted as numbers with a "KM" suffix.
        rescueItem.mileage.setText(StringUtils.stringToDoubleStr(task.getToRescueDistance()) + "KM");
        destItem.address.setText(task.getDestinationRoad());
        destItem.address_detail.setText(task.getDestinationPlace());
        destItem.mileage.setText(StringUtils.stringToDoubleStr(task.getToDestinationDistance()) + "KM");
        // A task already at TRUCK_LOADING reopens in the loaded state; otherwise the loading
        // prompt sound plays.
        if ("TRUCK_LOADING".equals(task.getCurrentStatus())) {
            setloaded();
        } else {
            musicPlayer.startPlay(R.raw.truck_loading);
        }
    }

    @OnClick(R.id.tb_go_to_dest_btn_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tb_go_to_dest_btn_more)
    public void menuMore() {
        MenuMorePopup.show(rl_menu_more, uuid, true, true, true);
    }

    /**
     * Closes the progress dialog, switches the UI to the loaded state, writes TRUCK_LOADING as the
     * task status and broadcasts the change. changeStatus calls it straight after creating the
     * request object, not from a network callback.
     */
    public void completeLoadCar() {
        UIUtils.closeProgressDialog(this, progressDialog);
        TipUtils.showTip("装车成功");
        setloaded();
        dbHelper.updateTaskStatus(task.getUuid(), "TRUCK_LOADING");
        UpdateStatusReceiver.send(this);
    }

    @OnClick(R.id.act_go_to_dest_btn_change_status)
    public void changeStatus() {
        status = "TRUCK_LOADING";
        progressDialog.show();
        List<StatusRecordDetail> list = null;
        // Pending records are read before addToStatusRecord runs for TRUCK_LOADING, so the list
        // holds only records left over from earlier steps.
        statusUuid = dbHelper.selectStatusTaskUuid(task
                .getOrderNumber(), task.getDispatchCarNumber());
        if (!TextUtils.isEmpty(statusUuid)) {
            list = dbHelper.selectStatusRecordDetail(statusUuid, 1);
        }
        StatusRecordUtils.addToStatusRecord(this, task, "TRUCK_LOADING",
                1);
        // Pending status records are sent first; the load call follows once they succeed
        if (list != null && list.size() > 0) {
            loadCarPending = true;
            new StatusRecordAPI(this, list, task.getOrderNumber(),
                    task.getDispatchCarNumber()
            );
        } else {
            new LoadCarAPI(this, task.getDispatchCarNumber());
        }
        completeLoadCar();
        btn_change_status.setEnabled(false);
    }

    /**
     * Sets the TRUCK_LOADING record to flag 0.
     */
    @Override
    public void loadCarSuccess(JSONArray result) {
        StatusRecordUtils.updateStatusRecord(this, task, "TRUCK_LOADING", 0);
    }

    /**
     * 409 stores TaskCancelReasonId, opens that screen and the client feedback dialog. 505 stores
     * DispatchCarNumberNoExistActId and opens that screen. Any other code sets the record to flag
     * 1, so the next step's selectStatusRecordDetail call picks it up and sends it again.
     */
    @Override
    public void loadCarError(long code, String msg) {
        if (code == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            StatusRecordUtils.updateStatusRecord(this, task, "TRUCK_LOADING", 1);
        }
    }

    /**
     * Greys out and disables the load button, enables continue and shows the going status text.
     * The destination sound plays only when this task has no DESTINATION images left to upload.
     */
    public void setloaded() {
        tv_status.setText(ResUtils.getString(R.string.act_go_to_rescue_tv_status_going));
        btn_change_status.setBackgroundResource(R.drawable.btn_normal_3);
        btn_change_status.setTextColor(ResUtils.getColor(R.color.gray_text));
        btn_change_status.setEnabled(false);
        setContinue(true);

        if (dbHelper.selectUnUploadImageListById
                (task.getUuid(), "DESTINATION").size() == 0) {
            musicPlayer.startPlay(R.raw.destination);
        }
    }

    /**
     * true applies the enabled style and state, false the greyed, disabled one.
     */
    public void setContinue(boolean flag) {
        if (flag) {
            btn_continue.setBackgroundResource(R.drawable.btn_normal_1);
            btn_continue.setTextColor(ResUtils.getColor(R.color.white_text));
            btn_continue.setEnabled(true);
        } else {
            btn_continue.setBackgroundResource(R.drawable.btn_normal_3);
            btn_continue.setTextColor(ResUtils.getColor(R.color.gray_text));
            btn_continue.setEnabled(false);
        }
    }

    @OnClick(R.id.act_go_to_dest_btn_continue)
    public void next() {
        status = "DESTINATION";
        if (dbHelper.selectUnUploadImageListById
                (task.getUuid(), "DESTINATION").size() > 0) {
            dbHelper.updateTaskActId(uuid, ActUtils.PhotoArriveDestActId);
            ActUtils.startActivity(this, uuid, true);
            finish();
        } else {
            progressDialog.show();
            statusUuid = dbHelper.selectStatusTaskUuid(task
                    .getOrderNumber(), task.getDispatchCarNumber());
            List<StatusRecordDetail> statusList = null;
            if (!TextUtils.isEmpty(statusUuid)) {
                statusList = dbHelper.selectStatusRecordDetail(statusUuid, 1);
            }
            StatusRecordUtils.addToStatusRecord(this, task, "DESTINATION",
                    1);
            if (statusList != null && statusList.size() > 0) {
                new StatusRecordAPI(this, statusList, task.getOrderNumber(),
                        task.getDispatchCarNumber()
                );
            } else {
                new ArriveDestAPI(this, task.getDispatchCarNumber());
            }
            completeToDest();
        }
        btn_continue.setEnabled(false);
    }

    /**
     * Writes DESTINATION as the task status, broadcasts it, lets ActUtils.nextActChoose pick the
     * next act with argument 9, opens that act and finishes. Like completeLoadCar, it is called
     * right after the request object is created.
     */
    public void completeToDest() {
        UIUtils.closeProgressDialog(this, progressDialog);
        dbHelper.updateTaskStatus(task.getUuid(), "DESTINATION");
        UpdateStatusReceiver.send(this);
        ActUtils.nextActChoose(this, 9, uuid);
        ActUtils.startActivity(this, uuid, true);
        finish();
    }

    @Override
    public void statusRecordSuccess(JSONArray result) {
        // Every record goes to flag 0, then the call held back in changeStatus or next is made,
        // a held-back load call first, otherwise chosen by status.
        StatusRecordUtils.updateAllStatusRecord(this, task, 0);
        // Example: changeStatus finds two pending records and sets loadCarPending. On success both
        // records go to flag 0, the flag is cleared and LoadCarAPI is sent.
        if (loadCarPending || "TRUCK_LOADING".equals(status)) {
            loadCarPending = false;
            new LoadCarAPI(this, task.getDispatchCarNumber());
        } else if ("DESTINATION".equals(status)) {
            new ArriveDestAPI(this, task.getDispatchCarNumber());
        }
    }

    @Override
    public void statusRecordError(long code, String msg) {
        // Cleared first, so a later successful upload cannot trigger a load request left over from
        // this attempt.
        loadCarPending = false;
        if (code == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            UIUtils.closeProgressDialog(this, progressDialog);
            if (code != 0) {
                new LogAPI("ServerReturnException", getClass().getName(), msg
                        + "\n code:" + code
                        + "\n 发送离线数据包失败!!!" + "\n task:"
                        + (task != null ? task.toString() : null),
                        1);
            }
        }
    }

    /**
     * Sets the DESTINATION record to flag 0.
     */
    @Override
    public void arriveDestSuccess(JSONArray result) {
        StatusRecordUtils.updateStatusRecord(this, task, "DESTINATION", 0);
    }

    /**
     * Handles 409 and 505 as loadCarError does. Other codes set the DESTINATION record to flag 1
     * and, when the code is non-zero, send a log entry through LogAPI.
     */
    @Override
    public void arriveDestError(long code, String msg) {
        if (code == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            StatusRecordUtils.updateStatusRecord(this, task, "DESTINATION", 1);
            if (code != 0) {
                new LogAPI("ServerReturnException", getClass().getName(), msg
                        + "\n code:" + code
                        + "\n 到达目的地失败!!!" + "\n task:"
                        + (task != null ? task.toString() : null),
                        1);
            }
        }
    }

    /**
     * Opens the map on the rescue point with its road name.
     */
    @OnClick(R.id.act_go_to_dest_item_rescue)
    public void goToRescue() {
        MapAct.startActivity(GoToDestAct.this, "救援地", new LatLng(task.getRescueLatitude(),
                task.getRescueLongitude()), task.getRescueRoad(), false);
    }

    /**
     * Opens the map with the rescue point as start and the destination as end, with both road
     * names.
     */
    @OnClick(R.id.act_go_to_dest_item_dest)
    public void goToDest() {
        MapAct.startActivity(GoToDestAct.this, "目的地", new LatLng(task.getRescueLatitude(),
                task.getRescueLongitude()), new LatLng(task.getDestinationLatitude()
                , task.getDestinationLongitude()), task.getRescueRoad(),
                task.getDestinationRoad(), true);
    }

    /**
     * Unregisters this activity from ActivityCollector after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
