/*
 * Drives one rescue task on its way to the rescue site. It loads the task named by the intent's
 * "uuid" extra from the local database, shows the rescue address and, if the task has one, the
 * destination address, then moves the task through set-off, pause/continue and arrival. Each step
 * writes the new status locally, broadcasts it through UpdateStatusReceiver and creates an API
 * object whose result comes back through the listener methods below. In every error callback, code
 * 409 or 505 stores a different act id for the task and opens that screen. The fields isPause and
 * isArriveRescue carry the screen's state between button clicks and those callbacks.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.symenex.technical.road.net.ArriveRescueAPI;
import com.symenex.technical.road.net.ContinueTaskAPI;
import com.symenex.technical.road.net.PauseTaskAPI;
import com.symenex.technical.road.net.SetOutAPI;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.MusicPlayer;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.widget.TaskDetailItem;

import java.util.List;

import org.json.JSONArray;

/**
 * 前往救援地
 */
public class GoToRescueAct extends BasicAct implements SetOutAPI.SetOutListener, PauseTaskAPI.PauseTaskListener,
        ContinueTaskAPI.ContinueTaskListener, ArriveRescueAPI.ArriveRescueListener, StatusRecordAPI.StatusRecordListener {
    /**
     * Task uuid taken from the intent in initView; used for all database lookups, navigation and
     * the popup menu.
     */
    private String uuid = "";
    @BindView(R.id.act_go_to_rescue_item_rescue)
    TaskDetailItem rescueItem;
    @BindView(R.id.act_go_to_rescue_item_dest)
    TaskDetailItem destItem;
    @BindView(R.id.tb_go_to_rescue_btn_more)
    RelativeLayout rl_menu_more;
    @BindView(R.id.act_go_to_rescue_btn_pause_or_start)
    Button btn_pause_start;
    @BindView(R.id.act_go_to_rescue_tv_status)
    TextView tv_status;
    @BindView(R.id.act_go_to_rescue_btn_change_status)
    Button btn_change_status;
    @BindView(R.id.act_go_to_rescue_btn_continue)
    Button btn_continue;
    private boolean isPause = false;
    /**
     * Replaced in initView by the database row; if no row matches, initView returns early and the
     * rest of the screen is never filled in.
     */
    private Task task = new Task(); //当前任务
    private MusicPlayer musicPlayer;
    private DatabaseHelper dbHelper;
    private ProgressDialog progressDialog;
    /**
     * Set only in completeArriveRescue and passed to MenuMorePopup.
     */
    private boolean isArriveRescue = false; //是否已到达救援地
    /**
     * Filled in next() from the order number and dispatch car number, and used to load that
     * order's status record details.
     */
    private String statusUuid = "";

    public GoToRescueAct() {
        // The layout and title are passed to the base class; the meaning of the last two arguments
        // is defined there.
        super(R.layout.act_go_to_rescue, R.string.title_activity_go_to_rescue, false, 2);
    }

    /**
     * Starts this screen for the given task; initView reads the uuid back from the extra stored
     * here.
     */
    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent(context, GoToRescueAct.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        musicPlayer = new MusicPlayer();
        uuid = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        // A null result means no local row for this uuid: the app returns to the home screen, and
        // progressDialog is never created.
        task = dbHelper.selectTaskByUuid(uuid);
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        rescueItem.address.setText(task.getRescueRoad());
        rescueItem.address_detail.setText(task.getRescuePlace());
        // Distances are stored as strings and reformatted as numbers with a "KM" suffix.
        rescueItem.mileage.setText(StringUtils.stringToDoubleStr(task.getToRescueDistance()) + "KM");
        // The destination row is shown only when the flag is exactly 1; any other value hides it.
        if (task.getIsDistination() == 1) {
            destItem.address.setText(task.getDestinationRoad());
            destItem.address_detail.setText(task.getDestinationPlace());
            destItem.mileage.setText(StringUtils.stringToDoubleStr(task.getToDestinationDistance()) + "KM");
        } else {
            destItem.setVisibility(View.GONE);
        }

        // Restores the screen for a task that was reopened. SETOFFED shows the set-off look with
        // continue enabled. PAUSE first shows the set-off look and then switches to paused, which
        // leaves continue disabled and sets isPause so that the next click resumes the task.
        if ("SETOFFED".equals(task.getCurrentStatus())) {
            setoffed();
            //显示继续按钮
            setContinue(true);
        } else {
            musicPlayer.startPlay(R.raw.setoff);
        }
        if ("PAUSE".equals(task.getCurrentStatus())) {
            setoffed();
            pauseTask();
        }

        // Created last, so pauseOrStart and next can show it only after the task has loaded.
        progressDialog = UIUtils.getProgressDialog(this);
    }

    /**
     * Ends this screen once arrival is recorded. It stores ARRIVE_RESCUE, broadcasts the change,
     * lets ActUtils choose and start the next screen for this task, then finishes.
     */
    public void completeArriveRescue() {
        UIUtils.closeProgressDialog(this, progressDialog);
        dbHelper.updateTaskStatus(task.getUuid(), "ARRIVE_RESCUE");
        isArriveRescue = true;

        UpdateStatusReceiver.send(this);
        ActUtils.nextActChoose(this, 5, uuid);
        ActUtils.startActivity(this, uuid, true);
        finish();
    }

    /**
     * Runs after a set-off. It stores SETOFFED, broadcasts it, locks the set-off button through
     * setoffed() and enables continue.
     */
    public void completeSetOff() {
        //保存任务状态
        dbHelper.updateTaskStatus(task.getUuid(), "SETOFFED");
        UpdateStatusReceiver.send(this);
        setoffed();
        //显示继续按钮
        setContinue(true);
    }

    //状态轨迹推送
    @Override
    public void statusRecordSuccess(JSONArray data) {
        //1、更新本地库
        StatusRecordUtils.updateAllStatusRecord(this, task, 0);
        //2、抵达救援地接口
        new ArriveRescueAPI(this, task.getDispatchCarNumber());
    }

    /**
     * 409 marks the task as ended on the client side and opens the feedback dialog. 505 marks the
     * dispatch car number as missing. Any other code records ARRIVE_RESCUE with flag 1.
     */
    @Override
    public void statusRecordError(long code, String msg) {
        if (code == 409) {
            //任务在客户端已经结束
            TipUtils.showTip("任务在客户端已经完成");
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            StatusRecordUtils.updateStatusRecord(this, task, "ARRIVE_RESCUE", 1);
        }
    }

    /**
     * 出发接口
     */
    @Override
    public void setOutSuccess(JSONArray data) {
        // Set-off was accepted by the server, so the SETOFFED record is stored with flag 0; errors
        // other than 409 or 505 store it with flag 1.
        StatusRecordUtils.updateStatusRecord(this, task, "SETOFFED", 0);
    }

    @Override
    public void setOutError(long code, String msg) {
        if (code == 409) {
            //任务在客户端已经结束
            TipUtils.showTip("任务在客户端已经完成");
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            StatusRecordUtils.updateStatusRecord(this, task, "SETOFFED", 1);
        }
    }

    /**
     * 暂停接口
     */
    @Override
    public void pauseTaskSuccess(JSONArray data) {
        dbHelper.updateTaskStatus(uuid, "PAUSE");
        UpdateStatusReceiver.send(this);

        UIUtils.closeProgressDialog(this, progressDialog);
        pauseTask();
        btn_pause_start.setEnabled(true);
    }

    @Override
    public void pauseTaskError(long code, String msg) {
        if (code == 409) {
            //任务在客户端已经结束
            TipUtils.showTip("任务在客户端已经完成");
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            // Only this branch closes the dialog and enables the button again. It also re-enables
            // continue, which pauseOrStart disabled before sending the request.
            UIUtils.closeProgressDialog(this, progressDialog);
            btn_pause_start.setEnabled(true);
            TipUtils.showTip(msg);
            setContinue(true);
        }
    }

    /**
     * 继续接口
     */
    @Override
    public void continueTaskSuccess(JSONArray data) {
        dbHelper.updateTaskStatus(uuid, "SETOFFED");
        UpdateStatusReceiver.send(this);

        UIUtils.closeProgressDialog(this, progressDialog);
        continueTask();
        btn_pause_start.setEnabled(true);
    }

    @Override
    public void continueTaskError(long code, String msg) {
        if (code == 409) {
            //任务在客户端已经结束
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            UIUtils.closeProgressDialog(this, progressDialog);
            btn_pause_start.setEnabled(true);
            TipUtils.showTip(msg);
        }
    }

    /**
     * 抵达接口
     */
    @Override
    public void arriveRescueSuccess(JSONArray data) {
        // Arrival was accepted, so the ARRIVE_RESCUE record is stored with flag 0.
        StatusRecordUtils.updateStatusRecord(this, task, "ARRIVE_RESCUE", 0);
    }

    @Override
    public void arriveRescueError(long code, String msg) {
        if (code == 409) {
            //任务在客户端已经结束
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
        } else if (code == 505) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
        } else {
            StatusRecordUtils.updateStatusRecord(this, task, "ARRIVE_RESCUE", 1);
        }
    }

    @OnClick(R.id.tb_go_to_rescue_btn_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tb_go_to_rescue_btn_more)
    public void menuMore() {
        // isArriveRescue is false while this screen is showing, because completeArriveRescue
        // finishes the activity right after setting it.
        MenuMorePopup.show(rl_menu_more, uuid, true, isArriveRescue, true);
    }

    /**
     * Handles the set-off button. It saves and broadcasts SETOFFED, starts the set-out request,
     * adds a SETOFFED status record with flag 1, then updates the screen without waiting for the
     * server's reply.
     */
    @OnClick(R.id.act_go_to_rescue_btn_change_status)
    public void changeStatus() {
        //保存任务状态
        dbHelper.updateTaskStatus(uuid, "SETOFFED");
        UpdateStatusReceiver.send(this);

        new SetOutAPI(this, task.getDispatchCarNumber());
        StatusRecordUtils.addToStatusRecord(this, task, "SETOFFED", 1);
        completeSetOff();
        btn_change_status.setEnabled(false);
    }

    /**
     * Pause and resume use one button, and isPause decides which request is sent. Both continue
     * and this button stay disabled until the matching callback enables them again.
     */
    @OnClick(R.id.act_go_to_rescue_btn_pause_or_start)
    public void pauseOrStart() {
        setContinue(false);
        if (isPause) {
            new ContinueTaskAPI(this, task.getDispatchCarNumber());
        } else {
            new PauseTaskAPI(this, task.getDispatchCarNumber());
        }
        progressDialog.show();
        btn_pause_start.setEnabled(false);
    }

    //已出发
    public void setoffed() {
        tv_status.setText(ResUtils.getString(R.string.act_go_to_rescue_tv_status_going));
        btn_change_status.setText(ResUtils.getString(R.string.act_go_to_rescue_btn_change_status_gone));
        btn_change_status.setBackgroundResource(R.drawable.btn_normal_3);
        btn_change_status.setTextColor(ResUtils.getColor(R.color.gray_text));
        btn_change_status.setEnabled(false);
        btn_pause_start.setVisibility(View.VISIBLE);
        if (dbHelper.selectUnUploadImageListById(task.getUuid(), "ARRIVE_RESCUE").size() == 0)
            musicPlayer.startPlay(R.raw.arrive_rescue);
    }

    //已暂停
    public void pauseTask() {
        btn_pause_start.setBackgroundResource(R.drawable.btn_normal_1);
        btn_pause_start.setText(ResUtils.getString(R.string.act_go_to_rescue_btn_start));
        btn_pause_start.setTextColor(ResUtils.getColor(R.color.white_text));
        setContinue(false);

        isPause = true;
    }

    //已继续
    public void continueTask() {
        btn_pause_start.setBackgroundResource(R.drawable.btn_normal_4);
        btn_pause_start.setText(ResUtils.getString(R.string.act_go_to_rescue_btn_pause));
        btn_pause_start.setTextColor(ResUtils.getColor(R.color.orange_text));
        setContinue(true);

        isPause = false;
    }

    //设置继续按钮样式
    public void setContinue(boolean isAvailable) {
        if (isAvailable) {
            btn_continue.setBackgroundResource(R.drawable.btn_normal_1);
            btn_continue.setTextColor(ResUtils.getColor(R.color.white_text));
            btn_continue.setEnabled(true);
        } else {
            btn_continue.setBackgroundResource(R.drawable.btn_normal_3);
            btn_continue.setTextColor(ResUtils.getColor(R.color.gray_text));
            btn_continue.setEnabled(false);
        }
    }

    /**
     * Records arrival at the rescue site. If images for ARRIVE_RESCUE are waiting to be uploaded,
     * the task moves to the arrival photo screen instead.
     */
    @OnClick(R.id.act_go_to_rescue_btn_continue)
    public void next() {
        if (dbHelper.selectUnUploadImageListById(task.getUuid(), "ARRIVE_RESCUE").size() > 0) {
            dbHelper.updateTaskActId(uuid, ActUtils.PhotoArriveRescueActId);
            ActUtils.startActivity(this, uuid, false);
            finish();
        } else {
            progressDialog.show();
            // An empty status uuid leaves list null, so the status trail upload is skipped and the
            // arrival request is sent directly.
            statusUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
            List<StatusRecordDetail> list = null;
            if (!TextUtils.isEmpty(statusUuid))
                list = dbHelper.selectStatusRecordDetail(statusUuid, 1);

            //1、更新本地状态
            StatusRecordUtils.addToStatusRecord(this, task, "ARRIVE_RESCUE", 1);

            //2、发送状态轨迹接口
            if (list != null && list.size() > 0)
                new StatusRecordAPI(this, list, task.getOrderNumber(), task.getDispatchCarNumber());
            else //3、抵达救援地
                new ArriveRescueAPI(this, task.getDispatchCarNumber());

            // Runs right after the request objects are created, without waiting for any callback,
            // so the activity finishes here.
            completeArriveRescue();
        }
        // Disables continue after either branch, which blocks a second arrival attempt from this
        // screen.
        btn_continue.setEnabled(false);
    }

    @OnClick(R.id.act_go_to_rescue_item_rescue)
    public void goToRescue() {
        // Opens the map with only the rescue point; the final argument is true here and false in
        // goToDest.
        MapAct.startActivity(this, "救援地", new LatLng(task.getRescueLatitude(), task.getRescueLongitude()), task.getRescueRoad(), true);
    }

    @OnClick(R.id.act_go_to_rescue_item_dest)
    public void goToDest() {
        // Passes the rescue point as the start and the destination as the end, each with its road
        // name.
        MapAct.startActivity(this, "目的地", new LatLng(task.getRescueLatitude(), task.getRescueLongitude()), new LatLng(task.getDestinationLatitude(), task.getDestinationLongitude()), task.getRescueRoad(), task.getDestinationRoad(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from ActivityCollector after the base class has finished its
        // own teardown.
        ActivityCollector.removeActivity(this);
    }

}
