package com.symenex.technical.road.utils;

import android.content.Context;
import android.text.TextUtils;

import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.StatusRecord;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;

import java.util.List;
import java.util.UUID;

/**
 * 状态记录: the offline queue of a task's status changes (tables status_record and
 * status_record_detail). One record per order and dispatch pair, one detail per status.
 * flag / isFailure: 1 = still to send (or failed), 0 = sent. StatusRecordService resends the
 * details still at 1.
 */
public class StatusRecordUtils {

    public static void addToStatusRecord(Context context, Task task, String status, int flag) {
        addToStatusRecord(context, task, status, "{}", flag);
    }

    /**
     * 新增状态: makes the task's record if it has none, then adds a detail for this status.
     * content is the JSON of the values sent with the status.
     */
    public static void addToStatusRecord(Context context, Task task, String status, String content, int flag) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        // An existing record for this order and dispatch keeps its uuid.
        String recordUuid = dbHelper.insertStatusRecord(new StatusRecord(task));
        // A status already queued (e.g. a second try) is rewritten rather than queued twice.
        for (StatusRecordDetail item : dbHelper.selectAllStatusRecordDetail(recordUuid)) {
            if (TextUtils.equals(item.getStatus(), status)) {
                dbHelper.updateStatusRecordDetail(recordUuid, status, content, flag);
                return;
            }
        }
        StatusRecordDetail detail = new StatusRecordDetail();
        detail.setUuid(UUID.randomUUID().toString());
        detail.setStatus(status);
        detail.setTime(String.valueOf(StringUtils.getCurrentTimeStamp()));
        detail.setContent(content);
        detail.setId(recordUuid);
        detail.setIsFailure(flag);
        dbHelper.insertStatusRecordDetail(detail);
    }

    public static void updateStatusRecord(Context context, Task task, String status, int flag) {
        updateStatusRecord(context, task, status, "{}", flag);
    }

    /**
     * 更新状态: rewrites the detail of this status (content, time, flag).
     */
    public static void updateStatusRecord(Context context, Task task, String status, String content, int flag) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        String recordUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        if (TextUtils.isEmpty(recordUuid)) {
            return;
        }
        dbHelper.updateStatusRecordDetail(recordUuid, status, content, flag);
    }

    /**
     * 更新所有状态: sets the flag on every detail of the task's record.
     */
    public static void updateAllStatusRecord(Context context, Task task, int flag) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        String recordUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        if (TextUtils.isEmpty(recordUuid)) {
            return;
        }
        dbHelper.updateAllStatusRecordDetail(recordUuid, flag);
    }

    /**
     * 记录完成: the task has ended, so the record may be removed once all its details are sent.
     */
    public static void updateStatusRecordFinish(Context context, Task task) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        String recordUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        if (TextUtils.isEmpty(recordUuid)) {
            return;
        }
        dbHelper.updateStatusRecord(recordUuid, 1);
    }

    /**
     * 是否全部上传成功: true when no detail of the record is still to send.
     */
    public static boolean isStatusRecordAllSuccess(Context context, String recordUuid) {
        List<StatusRecordDetail> list = DatabaseHelper.getInstance(context).selectStatusRecordDetail(recordUuid, 1);
        return list.size() == 0;
    }
}
