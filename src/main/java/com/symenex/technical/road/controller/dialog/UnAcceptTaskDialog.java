/*
 * Shows a dialog-style screen for a task that was not accepted. confirm leaves through
 * ActivityCollector.goBackHomeAct instead of only closing this screen. The screen adds itself to
 * ActivityCollector in onCreate and removes itself in onDestroy, before calling super.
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

public class UnAcceptTaskDialog extends Activity {

     /**
      * 启动当前页面
      *
      * @param context
      */
     public static void startActivity(Context context) {
          Intent intent = new Intent(context, UnAcceptTaskDialog.class);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.dialog_unaccept_task);
          ButterKnife.bind(this);
          ActivityCollector.addActivity(this);
     }

     @OnClick(R.id.dialog_unaccept_task_btn_confirm)
     public void confirm() {
          // confirm does not call finish itself; it relies on the collector's return home to leave
          // this screen.
          ActivityCollector.goBackHomeAct();
     }

     @Override
     protected void onDestroy() {
          ActivityCollector.removeActivity(this);
          super.onDestroy();
     }
}
