/*
 * Lets the user pick the next step for the task whose uuid arrives in the intent: return or
 * finish. initView loads the task from the database and sends the app home if none matches. Each
 * click handler stores the chosen step id on the task, starts the next screen, finishes this one,
 * and then disables its image.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;

public class FeedbackChooseAct extends BasicAct {
    private DatabaseHelper dbHelper;
    private Task task;
    private String uuid;
    @BindView(R.id.act_feedback_image_choose_return) ImageView btn_choose_return;
    @BindView(R.id.act_feedback_image_choose_finish) ImageView btn_choose_finish;

    public FeedbackChooseAct() {
        super(R.layout.act_feedback_choose,R.string.title_activity_feedback_choose);
    }

    /**
     * Stores the uuid under the key "uuid", the same key initView reads back.
     */
    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent(context, FeedbackChooseAct.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        uuid             = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        task = dbHelper.selectTaskByUuid(uuid);
        if(task==null) ActivityCollector.goBackHomeAct();
    }

    @OnClick(R.id.act_feedback_image_choose_return)
    public void chooseReturn(){
        // If the task has un-uploaded RETURN_STATION images, it goes to the return-station photo
        // step; with none (size 0) it goes to the GoToResident step.
        if(dbHelper.selectUnUploadImageListById(task.getUuid(), "RETURN_STATION").size()>0){
            dbHelper.updateTaskActId(uuid,ActUtils.PhotoReturnStationActId);
            // The step id is written before the start, so the task record already names the new
            // step when ActUtils.startActivity runs with that uuid.
            ActUtils.startActivity(this,uuid,true);
            finish();
        }else{
            dbHelper.updateTaskActId(uuid,ActUtils.GoToResidentActId);
            ActUtils.startActivity(this,uuid,true);
            finish();
        }
        // The activity stays on screen until it is destroyed, so disabling the image blocks a
        // later tap from repeating the update and start.
        btn_choose_return.setEnabled(false);
    }

    @OnClick(R.id.act_feedback_image_choose_finish)
    public void chooseFinish(){
        dbHelper.updateTaskActId(uuid,ActUtils.TaskFinishActId);
        TaskFinishAct.startActivity(this,uuid);
        finish();
        btn_choose_finish.setEnabled(false);
    }

}
