/*
 * Shows a dialog-style screen for a rescue task in progress; its one button, confirm, closes it.
 * ButterKnife.bind in onCreate links the button to confirm. The screen adds itself to
 * ActivityCollector when created and removes itself when destroyed, so the collector lists it only
 * while it is alive.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.road.utils.ActivityCollector;

public class RescueingTaskDialog extends Activity {
     /**
     * 启动当前页面
     *
     * @param context
     */
     public static void startActivity(Context context) {
          Intent intent = new Intent(context, RescueingTaskDialog.class);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.dialog_rescueing_task);
          // Binding must come after setContentView so that the confirm button already exists in
          // the layout.
          ButterKnife.bind(this);
          ActivityCollector.addActivity(this);
     }

     @Override
     protected void onDestroy() {
          ActivityCollector.removeActivity(this);
          super.onDestroy();
     }

     @OnClick(R.id.dialog_rescueing_task_btn_confirm)
     public void confirm() {
          finish();
     }
}
