package com.symenex.technical.road.utils;

import android.content.Context;

import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.controller.activity.DialPhoneAct;
import com.symenex.technical.road.controller.activity.FeedbackAct;
import com.symenex.technical.road.controller.activity.FeedbackChooseAct;
import com.symenex.technical.road.controller.activity.FeedbackReturnAct;
import com.symenex.technical.road.controller.activity.GoToDestAct;
import com.symenex.technical.road.controller.activity.GoToRescueAct;
import com.symenex.technical.road.controller.activity.GoToResidentAct;
import com.symenex.technical.road.controller.activity.OrderDetailAct;
import com.symenex.technical.road.controller.activity.PhotoAct;
import com.symenex.technical.road.controller.activity.PhotoFailureAct;
import com.symenex.technical.road.controller.activity.PhotoModuleAct;
import com.symenex.technical.road.controller.activity.TaskBasicInfoAct;
import com.symenex.technical.road.controller.activity.TaskCancelReasonAct;
import com.symenex.technical.road.controller.activity.TaskDetailAct;
import com.symenex.technical.road.controller.activity.TaskFailureReasonAct;
import com.symenex.technical.road.controller.activity.TaskFinishAct;
import com.symenex.technical.road.controller.activity.TaskStopFeedbackAct;
import com.symenex.technical.road.controller.dialog.DispatchCarNumberNoExistDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;

/**
 * Maps each task to the page it should resume on and moves it to the next one. The ids are stored
 * per task through DatabaseHelper, so renumbering a constant changes where already saved tasks
 * reopen.
 */
public class ActUtils {


    // 1 任务详情页面
    public static final int TaskDetailActId = 1;
    // 2 任务基本信息页面
    public static final int TaskBasicInfoActId = 2;
    // 3 拨打电话页面
    public static final int DialPhoneActId = 3;
    // 4 出发前拍照上传
    public static final int PhotoBeforeSetOutActId = 4;
    // 5 开往救援地
    public static final int GoToRescueActId = 5;
    // 6 拍摄到达救援地照片
    public static final int PhotoArriveRescueActId = 6;
    // 7 拍摄装车照片
    public static final int PhotoLoadingActId = 7;
    // 8 拍摄到达目的地照片
    public static final int PhotoArriveDestActId = 8;
    // 9 开往目的地
    public static final int GoToDestActId = 9;
    // 10 拍摄卸车照片
    public static final int PhotoUnLoadingActId = 10;
    // 11 拍摄交车照片
    public static final int PhotoFeedbackActId = 11;
    // 12 交车反馈
    public static final int FeedbackActId = 12;
    // 13 选择返厂方式
    public static final int FeekbackChooseActId = 13;
    // 14 拍摄返回车场照片
    public static final int PhotoReturnStationActId = 14;
    // 15 开往返厂途中
    public static final int GoToResidentActId = 15;
    // 16 拍摄到达车场照片
    public static final int PhotoArriveStationActId = 16;
    // 17 返厂反馈
    public static final int FeedbackReturnActId = 17;
    // 18 任务完成
    public static final int TaskFinishActId = 18;
    // 19 拍照页面
    public static final int PhotoActId = 19;
    // 20 订单详情
    public static final int OrderDetailId = 20;
    // 21 司机取消任务理由
    public static final int TaskCancelReasonId = 21;
    // 22 司机取消任务拍照页面
    public static final int PhotoCancelActId = 22;
    // 23 司机中止任务反馈页面
    public static final int StopFeedbackActId = 23;
    // 24 任务失败原因
    public static final int TaskFailureReasonActId = 24;
    // 25 救援失败拍照
    public static final int PhotoFailureActId = 25;
    // 26 救援失败反馈页面
    public static final int FeedbackFailureActId = 26;
    // 27 调度单上车架号码不存在
    public static final int DispatchCarNumberNoExistActId = 27;

    /**
     * 根据任务保存的ActId跳转到对应页面
     */
    public static void startActivity(Context context, final String uuid, boolean isShowTask) {
        // Opens the page saved for uuid. An id of 0 or above 27 matches no case, so nothing opens.
        // Cases 20 and 22-26 read fields of the task row, so that row must exist for them. The
        // other cases pass only uuid on.
        SPHelper.getString("symenex_user", "phone");
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        final int actId = databaseHelper.selectTaskActId(uuid);
        final Task task = databaseHelper.selectTaskByUuid(uuid);

        switch (actId) {
            case TaskDetailActId:
                TaskDetailAct.startActivity(context, uuid);
                break;
            case TaskBasicInfoActId:
                TaskBasicInfoAct.startActivity(context, uuid);
                break;
            case DialPhoneActId:
                DialPhoneAct.startActivity(context, uuid);
                break;
            // Photo steps all go through the four-argument overload. The string is the same status
            // key used by the unuploaded-image lookups below, e.g. TRUCK_LOADING for id 7.
            case PhotoBeforeSetOutActId:
                // 出发前拍照
                startActivity(context, uuid, "SETOFFED", isShowTask);
                break;
            case GoToRescueActId:
                GoToRescueAct.startActivity(context, uuid);
                break;
            case PhotoArriveRescueActId:
                // 到达救援地拍照
                startActivity(context, uuid, "ARRIVE_RESCUE", isShowTask);
                break;
            case PhotoLoadingActId:
                // 装车拍照
                startActivity(context, uuid, "TRUCK_LOADING", isShowTask);
                break;
            case GoToDestActId:
                GoToDestAct.startActivity(context, uuid);
                break;
            case PhotoArriveDestActId:
                // 到达目的地拍照
                startActivity(context, uuid, "DESTINATION", isShowTask);
                break;
            case PhotoUnLoadingActId:
                // 卸车拍照
                startActivity(context, uuid, "UNLOADING", isShowTask);
                break;
            case PhotoFeedbackActId:
                // 交车拍照
                startActivity(context, uuid, "COMPLETED", isShowTask);
                break;
            case FeedbackActId:
                FeedbackAct.startActivity(context, uuid);
                break;
            case FeekbackChooseActId:
                FeedbackChooseAct.startActivity(context, uuid);
                break;
            case PhotoReturnStationActId:
                // 返回车场拍照
                startActivity(context, uuid, "RETURN_STATION", isShowTask);
                break;
            case GoToResidentActId:
                GoToResidentAct.startActivity(context, uuid);
                break;
            case PhotoArriveStationActId:
                // 到达车场拍照
                startActivity(context, uuid, "ARRIVE_STATION", isShowTask);
                break;
            case FeedbackReturnActId:
                FeedbackReturnAct.startActivity(context, uuid);
                break;
            case TaskFinishActId:
                TaskFinishAct.startActivity(context, uuid);
                break;
            // From here on a literal true is passed, so the caller's isShowTask has no effect on
            // these pages.
            case PhotoActId:
                PhotoAct.startActivity(context, uuid, true);
                break;
            case OrderDetailId:
                OrderDetailAct.startActivity(context, task.getServiceType(), uuid, true);
                break;
            case TaskCancelReasonId:
                TaskCancelReasonAct.startActivity(context, uuid, true);
                break;
            // Cancel photos and failure photos share PhotoFailureAct and differ only by the type
            // string. Both carry the task's cancel reason.
            case PhotoCancelActId:
                PhotoFailureAct.startActivity(context, uuid, "CACELRESCUE", task.getCancelReason(), true);
                break;
            case StopFeedbackActId:
                TaskStopFeedbackAct.startActivity(context, uuid, task.getCancelReason(), true);
                break;
            case TaskFailureReasonActId:
                TaskFailureReasonAct.startActivity(context, uuid, "RESCUE_FAILED", true);
                break;
            case PhotoFailureActId:
                PhotoFailureAct.startActivity(context, uuid, "RESCUE_FAILED", task.getCancelReason(), true);
                break;
            case FeedbackFailureActId:
                FeedbackAct.startActivity(context, uuid, "RESCUE_FAILED", task.getCancelReason());
                break;
            case DispatchCarNumberNoExistActId:
                DispatchCarNumberNoExistDialog.startActivity(context, uuid);
                break;
        }
    }

    /**
     * 根据任务状态获取对应的ActId
     */
    public static int getActIdFromStatus(Context context, final Task task) {
        // Derives the resume page from the server status. A status with no case returns 0, which
        // the three-argument startActivity does not handle. When photos of the next stage are
        // still waiting locally, that stage's photo page comes first. Otherwise the page after it
        // is chosen.
        SPHelper.getString("symenex_user", "phone");
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);

        int actId = 0;

        switch (task.getCurrentStatus()) {
            case "ACCEPTED":
                // 接单后进入任务基本信息页面
                actId = TaskBasicInfoActId;
                break;
            case "SETOFFED":
                // 出发后开往救援地
                actId = GoToRescueActId;
                break;
            case "ARRIVE_RESCUE":
                // Only the value 1 takes the loading and destination route. Any other value goes
                // straight to handover.
                if (task.getIsDistination() == 1) {
                    // 去目的地
                    actId = GoToDestActId;
                    // e.g. status ARRIVE_RESCUE, isDistination 1, two TRUCK_LOADING images not
                    // uploaded gives 7. With none it gives 9.
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "TRUCK_LOADING").size() > 0) {
                        // 装车拍摄页面
                        actId = PhotoLoadingActId;
                    }
                } else {

                    // 交车
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "COMPLETED").size() > 0) {
                        actId = PhotoFeedbackActId;
                    } else {
                        actId = FeedbackActId;
                    }
                }
                break;
            case "TRUCK_LOADING":
                // 装车后开往目的地
                actId = GoToDestActId;
                break;
            case "DESTINATION":
                // Pending UNLOADING photos win even when COMPLETED photos are also waiting.
                if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "UNLOADING").size() > 0) {
                    actId = PhotoUnLoadingActId;
                } else {
                    // 交车
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "COMPLETED").size() > 0) {
                        actId = PhotoFeedbackActId;
                    } else {
                        actId = FeedbackActId;
                    }
                }
                break;
            case "UNLOADING":
                // 交车
                if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "COMPLETED").size() > 0) {
                    actId = PhotoFeedbackActId;
                } else {
                    actId = FeedbackActId;
                }
                break;
            case "COMPLETED":
                // 已经交车，选择返厂方式
                actId = FeekbackChooseActId;
                break;
            case "RETURN_STATION":
                // 返厂途中，有未上传的到达车场照片则进入拍摄页面
                if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "ARRIVE_STATION").size() > 0) {
                    actId = PhotoArriveStationActId;
                } else {
                    actId = FeedbackReturnActId;
                }
                break;
        }

        return actId;
    }


    /**
     * Every photo step goes through here. type is the status key that also names the image group
     * checked in the lookups.
     */
    public static void startActivity(Context context, final String uuid, String type, boolean isShowTask) {
        PhotoModuleAct.startActivity(context, uuid, type, isShowTask);
    }

    /**
     * 根据current_act_id进行选择下一个act
     */
    public static void nextActChoose(Context context, int actId, String uuid) {
        // Stores the next page id after the page actId finishes; it does not open that page. An id
        // with no case leaves the stored id unchanged. Rescue drive, rescue photos, destination
        // photos, destination drive and unloading read the task row, so it must exist for them.
        SPHelper.getString("symenex_user", "phone");
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        Task task = databaseHelper.selectTaskByUuid(uuid);

        switch (actId) {
            // 拨打电话后出发时，查看是否有未上传至服务器的出发前页面图片
            case DialPhoneActId:
                //如果有出发前拍摄图片，则置ActId为PhotoBeforeSetOutActId
                if (databaseHelper.selectUnUploadImageListById(uuid, "SETOFFED").size() > 0) {
                    // Pending departure photos store 4; with none the task goes straight to 5.
                    databaseHelper.updateTaskActId(uuid, ActUtils.PhotoBeforeSetOutActId);
                } else {
                    // 如果没有，则置ActId为去救援地页面
                    databaseHelper.updateTaskActId(uuid, ActUtils.GoToRescueActId);
                }
                break;
            case PhotoBeforeSetOutActId:
                // No image check here, so this step always moves to 5.
                databaseHelper.updateTaskActId(uuid, ActUtils.GoToRescueActId);
                break;
            // 开往救援地页面
            case GoToRescueActId:
                // GoToRescue and PhotoArriveRescue share this branch, so leaving the rescue drive
                // never stores 6. Keep both in step with the ARRIVE_RESCUE case of
                // getActIdFromStatus.
                if (task.getIsDistination() == 1) {
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "TRUCK_LOADING").size() > 0) {
                        // 装车中拍摄页面
                        databaseHelper.updateTaskActId(uuid, ActUtils.PhotoLoadingActId);
                    } else {
                        // 开往目的地页面
                        databaseHelper.updateTaskActId(uuid, ActUtils.GoToDestActId);
                    }
                } else {// 交车
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "COMPLETED").size() > 0) {
                        databaseHelper.updateTaskActId(uuid, ActUtils.PhotoFeedbackActId);
                    } else {
                        databaseHelper.updateTaskActId(uuid, ActUtils.FeedbackActId);
                    }
                }
                break;
            // 救援地点拍摄上传页面
            case PhotoArriveRescueActId:
                if (task.getIsDistination() == 1) {
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "TRUCK_LOADING").size() > 0) {
                        // 装车中拍摄页面
                        databaseHelper.updateTaskActId(uuid, ActUtils.PhotoLoadingActId);
                    } else {
                        // 开往目的地页面
                        databaseHelper.updateTaskActId(uuid, ActUtils.GoToDestActId);
                    }
                } else {// 交车
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "COMPLETED").size() > 0) {
                        databaseHelper.updateTaskActId(uuid, ActUtils.PhotoFeedbackActId);
                    } else {
                        databaseHelper.updateTaskActId(uuid, ActUtils.FeedbackActId);
                    }
                }
                break;
            // 到达目的地拍摄上传页面
            case PhotoArriveDestActId:
                // 有未上传的卸车照片则置为卸车拍摄页面
                if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "UNLOADING").size() > 0) {
                    // 卸车页面
                    databaseHelper.updateTaskActId(uuid, ActUtils.PhotoUnLoadingActId);
                } else {
                    // 交车照片
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "COMPLETED").size() > 0) {
                        // 拍摄页面
                        databaseHelper.updateTaskActId(uuid, ActUtils.PhotoFeedbackActId);
                    } else {
                        // 交车反馈页面
                        databaseHelper.updateTaskActId(uuid, ActUtils.FeedbackActId);
                    }
                }
                break;
            // 开往目的地页面
            case GoToDestActId:
                // 有未上传的卸车照片则置为卸车拍摄页面
                if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "UNLOADING").size() > 0) {
                    // 卸车页面
                    databaseHelper.updateTaskActId(uuid, ActUtils.PhotoUnLoadingActId);
                } else {
                    // 交车照片
                    if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "COMPLETED").size() > 0) {
                        // 拍摄页面
                        databaseHelper.updateTaskActId(uuid, ActUtils.PhotoFeedbackActId);
                    } else {
                        // 交车反馈页面
                        databaseHelper.updateTaskActId(uuid, ActUtils.FeedbackActId);
                    }
                }
                break;
            // 卸车页面拍摄上传
            case PhotoUnLoadingActId:
                // 交车照片
                if (databaseHelper.selectUnUploadImageListById(task.getUuid(), "COMPLETED").size() > 0) {
                    // 拍摄页面
                    databaseHelper.updateTaskActId(uuid, ActUtils.PhotoFeedbackActId);
                } else {
                    // 交车反馈页面
                    databaseHelper.updateTaskActId(uuid, ActUtils.FeedbackActId);
                }
                break;
            // 开往返厂途中
            case GoToResidentActId:
                // 有上传数据则置为拍摄页面，否则置为返厂反馈页面
                if (databaseHelper.selectUnUploadImageListById(uuid, "ARRIVE_STATION").size() > 0) {
                    // 拍照页面
                    databaseHelper.updateTaskActId(uuid, ActUtils.PhotoArriveStationActId);
                } else {
                    // 反馈页面
                    databaseHelper.updateTaskActId(uuid, ActUtils.FeedbackReturnActId);
                }
                break;
            default:
                break;
        }
    }
}
