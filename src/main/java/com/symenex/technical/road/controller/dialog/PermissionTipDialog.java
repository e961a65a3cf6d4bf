package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.symenex.technical.R;
import com.symenex.technical.databinding.DialogPermissionTipBinding;

/**
 * 缺少权限提示：取消返回1（PermissionAct以拒绝结束），设置打开本应用的设置页
 */
public class PermissionTipDialog extends Activity implements View.OnClickListener {

    /**
     * 拒绝
     */
    public static final int RESULT_DENIED = 1;

    private DialogPermissionTipBinding binding;

    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PermissionTipDialog.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_permission_tip);
        binding.setClick(this);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.dialogPermissionTipBtnCancel) {
            setResult(RESULT_DENIED);
        } else if (view == binding.dialogPermissionTipBtnSet) {
            // Back from the settings page PermissionAct checks again in onResume.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            setResult(RESULT_OK);
        }
        finish();
    }
}
