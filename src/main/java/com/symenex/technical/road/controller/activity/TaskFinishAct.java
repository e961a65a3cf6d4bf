package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.service.SendRecordFileService;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.ImageFileUtils;
import com.symenex.technical.road.utils.StatusRecordUtils;

/**
 * 任务完成页面 (act 18)
 * Marks the task finished, closes its status record, sends its call recordings and drops its
 * local files once every photo is uploaded (otherwise the task stays on the list with act 20).
 */
public class TaskFinishAct extends BasicAct {

    TextView tv_order_number;
    Button btn_home;

    private String uuid;
    private DatabaseHelper dbHelper;
    private Task task;

    public TaskFinishAct() {
        super(R.layout.act_task_finish, R.string.title_activity_task_finish);
    }

    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent(context, TaskFinishAct.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_order_number = findViewById(R.id.act_task_finish_tv_order_number);
        btn_home = findViewById(R.id.act_task_finish_btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backHome();
            }
        });

        uuid = getIntent().getStringExtra("uuid");
        String phone = SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        task = dbHelper.selectTaskByUuid(uuid);
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        tv_order_number.setText(ResUtils.getString(R.string.act_task_finish_tv_order_number, task.getOrderNumber()));

        dbHelper.updateTaskFinish(uuid, 1);
        StatusRecordUtils.updateStatusRecordFinish(this, task);
        // 上传本单通话录音
        Intent recordIntent = new Intent(this, SendRecordFileService.class);
        recordIntent.putExtra("orderNumber", task.getOrderNumber());
        startService(recordIntent);
        // Deletes the task's files and rows when all photos are uploaded
        ImageFileUtils.checkTaskFile(this, phone, uuid);
        UpdateStatusReceiver.send(this);
    }

    public void backHome() {
        btn_home.setEnabled(false);
        ActivityCollector.goBackHomeAct();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
