/*
 * Shows a password-reset success screen that closes itself about one second after it opens, with
 * no user action.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.UIUtils;

public class ResetPswSuccessDialog extends Activity {

     public static void startActivity(Context context) {
          Intent intent = new Intent(context, ResetPswSuccessDialog.class);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.dialog_reset_psw_success);
          ButterKnife.bind(this);
          // The posted Runnable calls finish after 1000 ms, so the screen needs no button or
          // back-key handling to close.
          UIUtils.postDelayed(new Runnable() {
               @Override
               public void run() {
                    finish();
               }
          }, 1000);
     }
}
