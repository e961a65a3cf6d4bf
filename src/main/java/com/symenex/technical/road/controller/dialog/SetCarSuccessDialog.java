/*
 * Confirms that a car plate was set, counts down on screen, then opens HomeAct and closes. A Timer
 * thread fires every second and sends a CAR_SUCCESS_COUNT_DOWN message to handler. handler was
 * created with the activity, so it runs on that thread and can safely update tv_count_down.
 * onCreate starts the timer and onDestroy cancels both timer and task. The back key is swallowed,
 * so the screen leaves only through the countdown.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.road.controller.activity.HomeAct;

import java.util.Timer;
import java.util.TimerTask;

public class SetCarSuccessDialog extends Activity {

     /**
      * handler acts only on messages whose what equals this code; it ignores any other code.
      */
     private static final int CAR_SUCCESS_COUNT_DOWN = 1003;
     @BindView(R.id.dialog_set_car_success_tv_title)
     TextView tv_title;
     @BindView(R.id.dialog_set_car_success_tv_car)
     TextView tv_car;
     @BindView(R.id.dialog_set_car_success_tv_count_down)
     TextView tv_count_down;

     /**
      * Trace: starting at 3, the ticks at 1 s, 2 s and 3 s show 2, 1 and 0. The tick at 4 s finds
      * 0 and goes home, so the screen lasts about four seconds.
      */
     private int count_down = 3;
     private Handler handler = new Handler() {
          @Override
          public void handleMessage(Message msg) {
               if (msg.what == CAR_SUCCESS_COUNT_DOWN) {
                    // The value is decremented before it is shown, so the starting 3 is shown only
                    // by onCreate.
                    if (count_down > 0) {
                         count_down--;
                         tv_count_down.setText(ResUtils.getString(R.string.dialog_set_car_success_tv_count_down, count_down));
                    } else {
                         //返回主页面
                         HomeAct.startActivity(SetCarSuccessDialog.this);
                         finish();
                    }
               }
          }
     };

     private Timer timer;
     private TimerTask timerTask;

     private String carPlateNo;

     /**
      * 启动当前页面
      *
      * @param context
      * @param carPlateNo
      */
     public static void startActivity(Context context, String carPlateNo) {
          Intent intent = new Intent(context, SetCarSuccessDialog.class);
          // The key "carPlateNo" must match the getStringExtra call in onCreate, or the plate text
          // gets null.
          intent.putExtra("carPlateNo", carPlateNo);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.dialog_set_car_success);
          ButterKnife.bind(this);
          carPlateNo = getIntent().getStringExtra("carPlateNo");
          tv_car.setText(ResUtils.getString(R.string.dialog_set_car_success_tv_car, carPlateNo));
          tv_count_down.setText(ResUtils.getString(R.string.dialog_set_car_success_tv_count_down, count_down));

          timerTask = new TimerTask() {
               @Override
               public void run() {
                    Message message = Message.obtain();
                    message.what = CAR_SUCCESS_COUNT_DOWN;
                    handler.sendMessage(message);
               }
          };
          timer = new Timer();
          // The first run comes after a 1000 ms delay, then one every 1000 ms, until onDestroy
          // cancels the timer.
          timer.schedule(timerTask, 1000, 1000);
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          if (timer != null) {
               timer.cancel();
               timer = null;
          }
          if (timerTask != null) {
               timerTask.cancel();
               timerTask = null;
          }
     }


     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Returning true consumes the back key, so the user cannot leave before the countdown
          // ends.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
               return true;
          }
          return super.onKeyDown(keyCode, event);
     }
}
