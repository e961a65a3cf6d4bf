/*
 * Shows the user's current dispatch tasks, using a local database as the source of the list and
 * keeping it in line with server refreshes and push broadcasts. Server or push JSON goes through
 * parseJSON, which stores unseen tasks with an absolute acceptance deadline in milliseconds.
 * checkDbTask then matches local tasks against the server list, and updateListView reloads the
 * database into taskList, turning each deadline into remaining seconds for the adapter. A
 * one-second Timer posts to the handler, which counts those seconds down, deletes expired
 * unaccepted tasks and hides the new-task banner. Push handlers compare task uuids with the
 * "currentUuid" preference saved on a list click, and return to the home screen when the open task
 * is affected. initView creates the database helper, adapter and receivers that the other methods
 * rely on, and onDestroy stops the timer and unregisters all eight receivers.
 */
package com.symenex.technical.road.controller.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.Request;
import com.symenex.technical.road.SuperCallBack;
import com.symenex.technical.road.controller.activity.AnnouncementAct;
import com.symenex.technical.road.controller.adapter.CurrentTaskAdapter;
import com.symenex.technical.road.controller.dialog.FeedbackByClientDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskGet;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.receiver.AcceptByOtherReceiver;
import com.symenex.technical.road.model.receiver.AliPushReceiver;
import com.symenex.technical.road.model.receiver.AnnouncementReceiver;
import com.symenex.technical.road.model.receiver.CancelBy4SReceiver;
import com.symenex.technical.road.model.receiver.CancelPreSendCarReceiver;
import com.symenex.technical.road.model.receiver.CurrentTaskReceiver;
import com.symenex.technical.road.model.receiver.FeedbackByClientReceiver;
import com.symenex.technical.road.model.receiver.UpdateImageStatusReceiver;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.PhotoTemplateAPI;
import com.symenex.technical.road.net.RefreshCurrentTaskAPI;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.ImageFileUtils;
import com.symenex.technical.road.utils.StatusUils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentTaskFrg extends BasicFrg implements CurrentTaskReceiver.CurrentTaskListener, AnnouncementReceiver.AnnouncementListener, UpdateStatusReceiver.UpdateStatusListener, RefreshCurrentTaskAPI.RefreshCurrentTaskListener, AcceptByOtherReceiver.AcceptByOtherListener, CancelPreSendCarReceiver.CancelPreSendCarListener, CancelBy4SReceiver.CancelBy4SListener, UpdateImageStatusReceiver.UpdateImageStatusListener, FeedbackByClientReceiver.FeedbackByClientListener {
    @BindView(R.id.frg_current_task_listview) ListView listView;
    @BindView(R.id.act_current_task_image_no_task) ImageView image_no_task;
    @BindView(R.id.frg_current_task_rl_new_task) RelativeLayout rl_new_task;
    @BindView(R.id.frg_current_task_tv_new_task) TextView tv_new_task;
    @BindView(R.id.frg_current_task_image_new_task_exit) ImageView image_exit_new_task;
    @BindView(R.id.tb_current_task_image_message) ImageView tb_message;
    @BindView(R.id.act_current_task_refresh) SwipeRefreshLayout swipeRefreshLayout;
    private DatabaseHelper dbhelper;
    private CurrentTaskReceiver currentTaskReceiver;
    private AnnouncementReceiver announcementReceiver;
    private UpdateStatusReceiver updateStatusReceiver;
    private AcceptByOtherReceiver acceptByOtherReceiver;
    private CancelPreSendCarReceiver cancelPreSendCarReceiver;
    private CancelBy4SReceiver cancelBy4SReceiver;
    private UpdateImageStatusReceiver updateImageStatusReceiver;
    private FeedbackByClientReceiver feedbackByClientReceiver;
    /**
     * Shared with the adapter: after initListView hands this list to CurrentTaskAdapter it is only
     * cleared and refilled, never reassigned. In these entries estimatedAcceptanceTime holds
     * remaining seconds, not the absolute millisecond deadline stored in the database.
     */
    List<Task> taskList = new ArrayList<>();
    Gson gson = new Gson();
    private CurrentTaskAdapter adapter;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Message code the timer task sends once per second to drive the countdown in handler.
     */
    public static final int CURRENT_TASK_COUNT_DOWN = 10001;
    /**
     * Further ticks the new-task banner stays up; showNewTaskTip sets it to 5, so the banner hides
     * on the sixth tick, about six seconds later, unless another new task restarts it.
     */
    private int tip_count_down = 0;
    /**
     * Count of new tasks shown in the banner; reset to 0 before each full task list is parsed, and
     * when the banner hides or is dismissed.
     */
    private int tip_number = 0;
    private ProgressDialog progressDialog;

    public CurrentTaskFrg() {
        super(R.layout.frg_current_task);
    }

    @Override
    public void initView(View view) {
        progressDialog = UIUtils.getProgressDialog(context);
        dbhelper = DatabaseHelper.getInstance(context);
        // Each receiver is built with this fragment as its listener and registered on the context;
        // onDestroy unregisters these same instances, so any added receiver needs both halves.
        currentTaskReceiver = new CurrentTaskReceiver(this);
        CurrentTaskReceiver.register(context, currentTaskReceiver);
        announcementReceiver = new AnnouncementReceiver(this);
        AnnouncementReceiver.register(context, announcementReceiver);
        updateStatusReceiver = new UpdateStatusReceiver(this);
        UpdateStatusReceiver.register(context, updateStatusReceiver);
        acceptByOtherReceiver = new AcceptByOtherReceiver(this);
        AcceptByOtherReceiver.register(context, acceptByOtherReceiver);
        cancelPreSendCarReceiver = new CancelPreSendCarReceiver(this);
        CancelPreSendCarReceiver.register(context, cancelPreSendCarReceiver);
        cancelBy4SReceiver = new CancelBy4SReceiver(this);
        CancelBy4SReceiver.register(context, cancelBy4SReceiver);
        updateImageStatusReceiver = new UpdateImageStatusReceiver(this);
        UpdateImageStatusReceiver.register(context, updateImageStatusReceiver);
        feedbackByClientReceiver = new FeedbackByClientReceiver(this);
        FeedbackByClientReceiver.register(context, feedbackByClientReceiver);
        initListView();
        swipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.common_green), ResUtils.getColor(R.color.common_blue), ResUtils.getColor(R.color.common_pink));
        // Shows the spinner at once; the delayed runnable below starts a refresh after 3000 ms and
        // hides the spinner as soon as the request object is created, not when the response
        // arrives.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {//触发刷新效果
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The API object gets this fragment as its listener, so results come back through
                // refreshCurrentTaskSuccess or refreshCurrentTaskError.
                new RefreshCurrentTaskAPI(CurrentTaskFrg.this);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 3000);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the same 3000 ms delay before requesting and clears the
                // spinner in the same step.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new RefreshCurrentTaskAPI(CurrentTaskFrg.this);
                        //结束刷新
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        //任务倒计时
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message; the list and views
                // are changed in handler.handleMessage on the thread the handler was created on.
                Message message = Message.obtain();
                message.what = CURRENT_TASK_COUNT_DOWN;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // First tick after 1000 ms, then every 1000 ms until onDestroy cancels the timer; one tick
        // is one second of countdown.
        timer.schedule(timerTask, 1000, 1000);
    }


    private void initCurrentTask(){

        // 实例化请求对象
        Request request = new Request("https://api.example/v1/dispatchCarOrder/currentTask");
        request.putParams("pageSize", "30");
        request.putParams("pageIndex", "1");
        request.setCallBack(Request.POST, new SuperCallBack<TaskGet>() {
            @Override
            public void onFinish(TaskGet taskGet, boolean isParseSuccess) {
                // 回调拿到的任务列表对象
                System.out.println("我的网络请求：" +taskGet.getStatus() );
                if (200 ==  taskGet.getStatus()){
                    System.out.println("我的网络请求：" +((Task) taskGet.getContent().get(0)).getDispatcher() );

                }

            }
        });
    }

    @Override
    public void receivedCurrentTask(String message, String extra, String string) {
        LogUtils.d("[received-current-task]");
        // Reset so the banner counts only the tasks this push adds, starting at 1.
        tip_number = 0;
        parseJSON(string);
        updateListView();
    }

    @Override
    public void receivedAcceptByOther(String message, String extra, String string) {
        // Each entry's uuid is looked up locally, and only tasks found in the database are cleaned
        // up through checkCancelTask; if that task is the one currently open, the app returns to
        // the home screen first.
        try {
            JSONArray jsonArray;
            //解析推送的任务
            JSONObject jsonObject = JSONUtils.toJSONObject(string);
            jsonArray = JSONUtils.getJSONArray(jsonObject, "content");
            for (int i = 0; i < jsonArray.length(); i++) {
                String uuid = JSONUtils.getString(jsonArray.getJSONObject(i), "uuid");
                LogUtils.d("[accept-by-other-uuid]" + uuid);
                if (uuid != null) {
                    Task task = dbhelper.selectTaskByUuid(uuid);
                    if (task != null && task.getUuid() != null) {
                        //当前任务
                        if (task.getUuid().equals(SPHelper.getString("symenex_user", "currentUuid"))) {
                            ActivityCollector.goBackHomeAct();
                        }
                        ImageFileUtils.checkCancelTask(context, SPHelper.getString("symenex_user", "phone"), task.getUuid());
                    }

                }

            }

        } catch (JSONException e) {
            // On a parse failure the exception and the raw payload are reported through LogAPI;
            // the list is still reloaded below.
            String eStr = string != null ? ("message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + string.toString()) : "";
            new LogAPI("JSONException", getActivity().getLocalClassName(), eStr, 1);

        }

        // Reloads from the database even after a parse failure, so the list reflects any cleanup
        // already done for earlier entries.
        updateListView();
    }

    @Override
    public void receivedCancelPreSendCar(String message, String extra, String string) {
        // Same flow as receivedAcceptByOther, except that tasks are matched by dispatchCarNumber
        // instead of uuid.
        try {
            JSONArray jsonArray;
            //解析推送的任务
            JSONObject jsonObject = JSONUtils.toJSONObject(string);
            jsonArray = JSONUtils.getJSONArray(jsonObject, "content");
            for (int i = 0; i < jsonArray.length(); i++) {
                String dispatchCarNumber = JSONUtils.getString(jsonArray.getJSONObject(i), "dispatchCarNumber");
                LogUtils.d("[cancel-pre-send-car-dispatchCarNumber]" + dispatchCarNumber);
                Task task = dbhelper.selectTaskByDispatchCarNumber(dispatchCarNumber);
                if (task != null && task.getUuid() != null) {
                    //当前任务
                    if (task.getUuid().equals(SPHelper.getString("symenex_user", "currentUuid"))) {
                        ActivityCollector.goBackHomeAct();
                    }
                    ImageFileUtils.checkCancelTask(context, SPHelper.getString("symenex_user", "phone"), task.getUuid());
                }
            }

        } catch (JSONException e) {
            String eStr = string != null ? ("message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + string.toString()) : "";
            new LogAPI("JSONException", getActivity().getLocalClassName(), eStr, 1);

        }

        updateListView();
    }

    @Override
    public void receivedCancelBy4S(String message, String extra, String string) {
        try {
            JSONArray jsonArray;
            //解析推送的任务
            JSONObject jsonObject = JSONUtils.toJSONObject(string);
            jsonArray = JSONUtils.getJSONArray(jsonObject, "content");
            for (int i = 0; i < jsonArray.length(); i++) {
                String uuid = JSONUtils.getString(jsonArray.getJSONObject(i), "uuid");
                LogUtils.d("[cancel-by-4s-uuid]" + uuid);
                // Cleanup runs for every listed uuid, including ones not stored locally, before
                // the current-task check.
                ImageFileUtils.checkCancelTask(context, SPHelper.getString("symenex_user", "phone"), uuid);
                if (uuid != null) {
                    if (uuid.equals(SPHelper.getString("symenex_user", "currentUuid"))) {
                        ActivityCollector.goBackHomeAct();
                    }
                }
            }
        } catch (JSONException e) {
            String eStr = string != null ? ("message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + string.toString()) : "";
            new LogAPI("JSONException", getActivity().getLocalClassName(), eStr, 1);

        }

        updateListView();
    }

    public void updateListView() {
        // Clears and refills instead of reassigning, because the adapter keeps the list object it
        // was given in initListView.
        taskList.clear();
        taskList.addAll(updateTaskListFromDB());
        adapter.notifyDataSetChanged();
        //显示无任务界面
        if (taskList.size() > 0) {
            image_no_task.setVisibility(View.GONE);
        } else {
            image_no_task.setVisibility(View.VISIBLE);
        }
    }

    public void parseJSON(String string) {
        Task task = null;
        JSONArray jsonArray;
        try {
            //解析当前任务
            JSONObject jsonObject = JSONUtils.toJSONObject(string);
            jsonArray = JSONUtils.getJSONArray(jsonObject, "content");
            Object object;
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.get(i);
                // Gson maps the whole entry onto Task, while rescueState, executionState and
                // estimatedRescueTime are read straight from the JSON object.
                task = new Gson().fromJson(object.toString(), Task.class);
                long currentTime = StringUtils.getCurrentTimeStamp();
                //uuid不为空且本地不存在的任务存到本地
                if (task.getUuid() != null) {
                    if (!dbhelper.isTaskExists(task.getUuid())) {
                        // Unrescued tasks ("未救援", or rescueState given as the text "null") are
                        // stored as UN_ACCEPT only while their acceptance window is still open.
                        if ("未救援".equals(JSONUtils.getString(jsonArray.getJSONObject(i), "rescueState"))
                                || "null".equals(JSONUtils.getString(jsonArray.getJSONObject(i), "rescueState"))) {
                            //倒计时抢单任务过期，则不需要下载到本地
                            if (Long.parseLong(task.getDispatchCarTime()) + task.getEstimatedAcceptanceTime() * 1000 >= currentTime) {
                                task.setCurrentStatus("UN_ACCEPT");
                                //存储绝对时间戳
                                task.setEstimatedAcceptanceTime(Long.parseLong(task.getDispatchCarTime()) + task.getEstimatedAcceptanceTime() * 1000);
                                task.setActId(1);
                                dbhelper.insertNewTask(task);
                                // Each inserted task raises the banner count, so two new tasks in
                                // one payload show 1 and then 2.
                                showNewTaskTip(++tip_number);
                            }else {
                                LogUtils.d("订单超时");
                            }
                        } else if ("救援中".equals(JSONUtils.getString(jsonArray.getJSONObject(i), "rescueState"))) {
                            // The difference is negative when estimatedRescueTime is in the
                            // future, so such tasks always pass; only tasks whose expected start
                            // lies ten or more days in the past are skipped.
                            if (currentTime - JSONUtils.getLong(jsonArray.getJSONObject(i), "estimatedRescueTime") < 864000000) {//现在与预计开始小于10天显示
                                LogUtils.d("救援中...");
                                LogUtils.d("estimatedRescueTime-->" + JSONUtils.getLong(jsonArray.getJSONObject(i), "estimatedRescueTime"));
                                LogUtils.d("currentTime-->" + currentTime);
                                task.setEstimatedAcceptanceTime(Long.parseLong(task.getDispatchCarTime()) + task.getEstimatedAcceptanceTime() * 1000);
                                task.setCurrentStatus(StatusUils.getStatusName(JSONUtils.getString(jsonArray.getJSONObject(i), "executionState")));
                                task.setActId(ActUtils.getActIdFromStatus(context, task));
                                dbhelper.insertNewTask(task);
                                initRescuingTask(task);
                            }

                        }
                    }

                }
            }

        } catch (JSONException e) {
            LogUtils.d(Log.getStackTraceString(e));
            // Tasks inserted before the failing entry stay in the database; the stack trace is
            // logged locally and the payload is reported.
            String eStr = string != null ? ("message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + string.toString()) : "";
            new LogAPI("JSONException", getActivity().getLocalClassName(), eStr, 1);

        }

    }

    public void initRescuingTask(final Task task) {
        // Clears the task's local-record flag before requesting the photo template for its
        // dispatch car number; a successful response becomes image rows through parseImageInfo.
        initSysParam(task);
        new PhotoTemplateAPI(new PhotoTemplateAPI.PhotoTemplateListener() {
            @Override
            public void photoTemplateSuccess(JSONArray jsonArray) {
                parseImageInfo(jsonArray, task);
            }

            @Override
            public void photoTemplateError(long status, String message) {

            }
        }, task.getDispatchCarNumber());
    }

    public void initSysParam(Task task) {
        List<TaskParam> taskParamList = dbhelper.selectSysParams();
        // For each stored system parameter with a non-null key, sets this task's local-record flag
        // to 0; if no parameter has a key, the flag is left untouched.
        for (int i = 0; i < taskParamList.size(); i++) {
            if (taskParamList.get(i).getKey() != null) {
                dbhelper.updateIsLocalRecord(task.getUuid(), 0);
            }
        }
    }


    public void parseImageInfo(JSONArray jsonArray, Task task) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ImageInfo imageInfo = new ImageInfo();
                // Each template entry becomes one ImageInfo row with a fresh random uuid of its
                // own, tied to the task through setId, with the more, gallery and compress flags
                // cleared.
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
                // Entries with status CACELRESCUE or RESCUE_FAILED go to the failure-image table
                // and all others to the regular image table.
                if (!"CACELRESCUE".equals(imageInfo.getStatus()) && !"RESCUE_FAILED".equals(imageInfo.getStatus())) {
                    dbhelper.insertImage(imageInfo);
                } else {
                    dbhelper.insertFailureImage(imageInfo);
                }
            }
        } catch (JSONException e) {
            String eStr = jsonArray != null ? ("message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + jsonArray.toString()) : "";
            new LogAPI("JSONException", getActivity().getLocalClassName(), eStr, 1);

        }
    }

    @Override
    public void receivedAnnouncement(String message, String extra, String string) {
        // Switches the toolbar icon to the unread badge; message() restores the normal icon when
        // it is tapped.
        tb_message.setImageResource(R.drawable.current_task_message_new);
    }

    public void initListView() {
        // Initial load; this list object is the one the adapter keeps for the fragment's lifetime,
        // and later refreshes only change its contents.
        taskList = updateTaskListFromDB();
        if (taskList.size() == 0) {
            image_no_task.setVisibility(View.VISIBLE);
        }
        adapter = new CurrentTaskAdapter(taskList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Saves the tapped task as current, so push handlers can tell whether an update
                // concerns the open screen.
                SPHelper.save("symenex_user", "currentUuid", taskList.get(i).getUuid());
                // The flag passed to ActUtils.startActivity is true only when the task's actId is
                // above 6.
                if(taskList.get(i).getActId() > 6){
                    ActUtils.startActivity(view.getContext(), taskList.get(i).getUuid(), true);
                }else{
                    ActUtils.startActivity(view.getContext(), taskList.get(i).getUuid(), false);
                }

            }
        });
    }

    public void checkDbTask(List<Task> netTaskList) {
        // For each local task, looks for the same uuid in the server list. A match gets its
        // absolute deadline recomputed and written back, while no match means the server no longer
        // lists it. An empty server list never enters the inner loop, so every local task counts
        // as missing.
        List<Task> dbList = dbhelper.selectAllTask();
        //遍历本地数据
        for (int j = 0; j < dbList.size(); j++) {
            boolean checkTaskExists = false;
            for (int k = 0; k < netTaskList.size(); k++) {
                if (dbList.get(j).getUuid().equals(netTaskList.get(k).getUuid())) {//找到本地已存在的订单
                    checkTaskExists = true;
                    //修改倒计时结束时间
                    long endTime = Long.parseLong(netTaskList.get(k).getDispatchCarTime()) + netTaskList.get(k).getEstimatedAcceptanceTime() * 1000;
                    netTaskList.get(k).setEstimatedAcceptanceTime(endTime);
                    LogUtils.d("estimatedAcceptanceTime-->" + netTaskList.get(k).getEstimatedAcceptanceTime());
                    LogUtils.d("dispatchCarTime-->" + netTaskList.get(k).getDispatchCarTime());
                    dbhelper.updateTask(netTaskList.get(k));//更新倒计时
                    break;
                } else if (k == netTaskList.size() - 1) {//本地数据在云端数据找不到
                    checkTaskExists = false;
                    break;
                }
            }

            //云端已无此订单
            if (!checkTaskExists) {
                String currentStatus = dbList.get(j).getCurrentStatus();
                String phone = SPHelper.getString("symenex_user", "phone");
                String uuid = dbList.get(j).getUuid();
                // Tasks already finished, or in COMPLETED, RESCUE_FAILED, RETURN_STATION,
                // ARRIVE_STATION or RETURN_TASK, are left alone.
                if ( 1 != dbList.get(j).getIsFinish()&&!"COMPLETED".equals(currentStatus) && !"RESCUE_FAILED".equals(currentStatus) && !"RETURN_STATION".equals(currentStatus) && !"ARRIVE_STATION".equals(currentStatus)&&!"RETURN_TASK".equals(currentStatus)) {
                    ImageFileUtils.checkTaskFile(context, phone, uuid);
                }
            }
        }
    }

    @Override
    public void refreshCurrentTaskSuccess(String string) {
        // The payload is used twice: parseJSON first inserts unseen tasks, then the same content
        // is mapped to a Task list for checkDbTask, so newly inserted tasks are also matched and
        // rewritten there.
        tip_number = 0;
        parseJSON(string);
        //解析当前任务
        JSONObject jsonObject = JSONUtils.toJSONObject(string);
        JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "content");
        //将json数组转变为我们需要的实体类对象
        List<Task> netTaskList = new ArrayList<>();
        Gson gson = new Gson();
        //通过TypeToken将json转换成java对象列表
        Type listType = new TypeToken<List<Task>>() {
        }.getType();
        //获取返回结果中的列表
        netTaskList = gson.fromJson(jsonArray.toString(), listType);
        //比对列表中的数据
        checkDbTask(netTaskList);
        //更新页面显示
        updateListView();
    }

    @Override
    public void refreshCurrentTaskError(long status, String reason) {
        // Status 204 is treated as an empty task list, so every unfinished local task goes through
        // the missing-task handling in checkDbTask; status 0 is neither reconciled nor logged.
        if (status == 204){
            List<Task> netTaskList = new ArrayList<>();
            checkDbTask(netTaskList);
            updateListView();
        }else if (status != 0) {
            new LogAPI("ServerReturnException",getActivity().getLocalClassName(), reason + "\n code:" + status + "\n 刷新当前任务失败!!!",1);
        }
    }

    /**
     * 从数据库读取任务，并将倒计时结束时间换算为剩余秒数
     */
    public List<Task> updateTaskListFromDB() {
        // Each stored deadline becomes remaining whole seconds: a deadline of 1,000,090,000 ms at
        // 1,000,000,000 ms gives 90, and integer division drops partial seconds. Nothing is
        // written back to the database here.
        List<Task> list = dbhelper.selectAllTask();

        for (int k = 0; k < list.size(); k++) {
            long originalNumber = list.get(k).getEstimatedAcceptanceTime();
            long currentTimestamp = StringUtils.getCurrentTimeStamp();
            if (originalNumber > currentTimestamp) {
                list.get(k).setEstimatedAcceptanceTime((originalNumber - currentTimestamp) / 1000);

            } else {
                //倒计时已结束，更新至0
                list.get(k).setEstimatedAcceptanceTime(0);
            }
        }

        return list;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // On each tick every UN_ACCEPT task loses one second, and a task already at 0 is
            // removed; tasks with other statuses keep their value.
            if (message.what == CURRENT_TASK_COUNT_DOWN) {

                for (int m = 0; m < taskList.size(); m++) {
                    if ("UN_ACCEPT".equals(taskList.get(m).getCurrentStatus())) {
                        //时间减一
                        long number = taskList.get(m).getEstimatedAcceptanceTime();
                        if (number > 0) {
                            number = number - 1;
                            taskList.get(m).setEstimatedAcceptanceTime(number);
                            // The notification fires whenever the new remaining time is a multiple
                            // of 30, for example at 90, 60 and 30, and also at 0 when the last
                            // second runs out.
                            if (number % 30 == 0) {
                                AliPushReceiver.showNotification(context, "调度助手", "新订单通知", 1);
                            }

                        } else {
                            // A task that is at 0 when the tick arrives is expired: if it is the
                            // open task the app returns home first, then its database row and list
                            // entry are removed.
                            if (taskList.get(m).getUuid().equals(SPHelper.getString("symenex_user", "currentUuid"))) {
                                ActivityCollector.goBackHomeAct();
                            }
                            dbhelper.deleteTaskByUuid(taskList.get(m).getUuid());
                            taskList.remove(m);
                            // Steps the index back so the entry that shifted into slot m is not
                            // skipped.
                            m--;

                            //显示无任务界面
                            if (taskList.size() == 0) {
                                image_no_task.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }

                adapter.notifyDataSetChanged();
                // After showNewTaskTip, ticks one to five count 5 down to 0, and the sixth tick
                // hides the banner and resets the new-task count.
                if (tip_count_down > 0) {
                    tip_count_down--;
                } else {
                    rl_new_task.setVisibility(View.GONE);
                    tip_number = 0;
                }
            }


        }
    };

    @Override
    public void receivedUpdateStatus() {
        // Reloads from the local database only; the overload below asks the server instead.
        updateListView();
    }

    @Override
    public void receivedUpdateStatus(String currentUuid) {
        // Same refresh sequence as initView: spinner now, then the request and spinner off after
        // 3000 ms.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {//触发刷新效果
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new RefreshCurrentTaskAPI(CurrentTaskFrg.this);
                //结束刷新
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 3000);
    }

    public void showNewTaskTip(final int number) {
        // Every call restarts the banner's five-tick life, so several tasks in one parse keep it
        // up for five ticks after the last one; the text shows the count passed in.
        tip_count_down = 5;
        rl_new_task.setVisibility(View.VISIBLE);
        tv_new_task.setText(ResUtils.getString(R.string.frg_current_task_tv_new_task, number));
        image_exit_new_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the banner at once and clears both counters, so the next new task
                // starts the count at 1 again.
                rl_new_task.setVisibility(View.GONE);
                tip_count_down = 0;
                tip_number = 0;
            }
        });

    }

    @Override
    public void receivedImageUpdateStatus(int dbsavestate, int filesavetate, int number) {
        // For each finished task, counts its rows left in both image tables and stores that count
        // as the upload-failure number. When none remain, the task's image and failure-image files
        // are deleted and deleteDBByUuid is called; updateListView then reloads the list from the
        // database.
        taskList.clear();
        taskList.addAll(updateTaskListFromDB());
        for (int i = 0; i < taskList.size(); i++) {
            Task task = taskList.get(i);
            //已完成的订单
            if (1 == task.getIsFinish()) {
                String taskUuid = task.getUuid();
                int l = dbhelper.checkTaskImage(taskUuid) + dbhelper.checkTaskFailureImage(taskUuid);
                dbhelper.updateTaskUploadFailureNum(taskUuid, l);
                if (l == 0) {
                    String phone = SPHelper.getString("symenex_user", "phone");
                    ImageFileUtils.deleteImageFile(context, phone, taskUuid);
                    ImageFileUtils.deleteFailureImageFile(context, phone, taskUuid);
                    ImageFileUtils.deleteDBByUuid(context, phone, taskUuid);
                }
            }
        }
        updateListView();
    }

    @Override
    public void receivedFeedbackByClient(String message, String extra, String string) {
        // The loop keeps only the last entry's id and rescueState in taskUuid and currentUuid,
        // while isCurrent becomes true if any entry's id matches the open task; currentUuid holds
        // the rescue-state text, not a uuid.
        boolean isCurrent = false;
        String taskUuid = "";
        String currentUuid = "";
        JSONArray jsonArray;
        try {
            JSONObject jsonObject = JSONUtils.toJSONObject(string);
            jsonArray = JSONUtils.getJSONArray(jsonObject, "content");
            for (int c = 0; c < jsonArray.length(); c++) {
                taskUuid = JSONUtils.getString(jsonArray.getJSONObject(c), "id");
                currentUuid = JSONUtils.getString(jsonArray.getJSONObject(c), "rescueState");
                String curUuid = SPHelper.getString("symenex_user", "currentUuid");
                if (curUuid != null && curUuid.equals(taskUuid)) {
                    isCurrent = true;
                }
            }
        } catch (JSONException e) {
            String eStr = string != null ? ("message : " + e.getMessage() + " ; exception ：" + e.toString() + " ; json : " + string.toString()) : "";
            new LogAPI("JSONException", getActivity().getLocalClassName(), eStr, 1);
        }
        // A missing id or state, including a parse failure before either was read, only reloads
        // the list.
        if (TextUtils.isEmpty(taskUuid) || TextUtils.isEmpty(currentUuid)) {
            updateListView();
            return;
        }
        Task task = dbhelper.selectTaskByUuid(taskUuid);
        // Client feedback is ignored for tasks not stored locally, tasks already finished, and
        // tasks in COMPLETED, RETURN_STATION or ARRIVE_STATION.
        if (task == null || 1 == task.getIsFinish()|| "COMPLETED".equals(task.getCurrentStatus()) || "RETURN_STATION".equals(task.getCurrentStatus()) || "ARRIVE_STATION".equals(task.getCurrentStatus())) {
            updateListView();
            return;
        }

        String mobile = SPHelper.getString("symenex_user", "phone");
        switch (currentUuid) {
            // Rescue succeeded ("救援成功") and cancelled without fee ("取消无费") both end the task
            // locally through checkCancelTask, with a tip that the client side completed it, and
            // leave the screen if the task is open.
            case "救援成功":
                TipUtils.showTip("任务在客户端已完成");
                ImageFileUtils.checkCancelTask(context, mobile, taskUuid);
                if (isCurrent) {
                    ActivityCollector.goBackHomeAct();
                }
                break;

            case "取消无费": {
                TipUtils.showTip("任务在客户端已完成");
                ImageFileUtils.checkCancelTask(context, mobile, taskUuid);
                if (isCurrent) {
                    ActivityCollector.goBackHomeAct();
                }
            }
            break;

            // Rescue failed ("救援失败") and rescue cancelled ("取消救援") move the task to RETURN_TASK
            // with a reason activity id and flag it failed. An open task is reopened on that
            // screen with the feedback dialog; the two cases differ only in the activity id and
            // the flag passed to ActUtils.startActivity.
            case "救援失败":
                dbhelper.updateTaskStatus(taskUuid,"RETURN_TASK");
                dbhelper.updateTaskActId(taskUuid,ActUtils.TaskFailureReasonActId);
                dbhelper.updateTaskIsFailure(taskUuid, 1);
                if(isCurrent){
                    ActivityCollector.goBackHomeAct();
                    ActUtils.startActivity(context, taskUuid, true);
                    FeedbackByClientDialog.startActivity(context);
                }
                // task was loaded before updateTaskIsFailure ran, so failure images are cleared
                // only when the task had already been flagged failed before this push.
                if (task != null && 1 == task.getIsFailure()){
                    ImageFileUtils.deleteFailureImageFile(context, mobile, taskUuid);
                    dbhelper.clearFailureImageCache(taskUuid);
                }
                   break;
            case "取消救援": {
                dbhelper.updateTaskStatus(taskUuid,"RETURN_TASK");
                dbhelper.updateTaskActId(taskUuid,ActUtils.TaskCancelReasonId);
                dbhelper.updateTaskIsFailure(taskUuid, 1);
                if(isCurrent){
                    ActivityCollector.goBackHomeAct();
                    ActUtils.startActivity(context, taskUuid, false);
                    FeedbackByClientDialog.startActivity(context);
                }
                if (task != null && 1 == task.getIsFailure()){
                    ImageFileUtils.deleteFailureImageFile(context, mobile, taskUuid);
                    dbhelper.clearFailureImageCache(taskUuid);
                }
            }
            break;
        }
        updateListView();
    }

    @OnClick(R.id.tb_current_task_image_message)
    public void message() {
        tb_message.setImageResource(R.drawable.current_task_message_normal);
        AnnouncementAct.startActivity(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling the timer stops further countdown ticks from being scheduled once the
            // fragment is destroyed.
            timer.cancel();
        }
        CurrentTaskReceiver.unregister(context, currentTaskReceiver);
        AnnouncementReceiver.unregister(context, announcementReceiver);
        UpdateStatusReceiver.unregister(context, updateStatusReceiver);
        AcceptByOtherReceiver.unregister(context, acceptByOtherReceiver);
        CancelPreSendCarReceiver.unregister(context, cancelPreSendCarReceiver);
        CancelBy4SReceiver.unregister(context, cancelBy4SReceiver);
        UpdateImageStatusReceiver.unregister(context, updateImageStatusReceiver);
        FeedbackByClientReceiver.unregister(context, feedbackByClientReceiver);
    }
}
