package com.symenex.technical.road.utils;

import android.app.Activity;

import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.controller.activity.TaskCancelReasonAct;
import com.symenex.technical.road.controller.activity.TaskFailureReasonAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，用于整体关闭或回到主页
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 回到主页（任务列表）：关闭HomeAct以外的Activity
     */
    public static synchronized void goBackHomeAct() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof HomeAct) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 跳到取消原因界面：关闭HomeAct和原因界面以外的Activity，原因界面由调用方打开
     */
    public static synchronized void goBackReasonAct() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof HomeAct)
                    && !(activity instanceof TaskCancelReasonAct)
                    && !(activity instanceof TaskFailureReasonAct)
                    && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
