/*
 * Requests runtime permissions for a calling activity and reports the outcome as its result code.
 * Callers must launch it through startActivityForResult, which puts the permission names into the
 * intent. onResume checks them and either finishes with PERMISSIONS_GRANTED or asks the system. A
 * denial opens a tip dialog, and the isRequireCheck flag keeps the resume right after the system
 * prompt from asking again. The activity ends with PERMISSIONS_DENIED when the tip dialog returns
 * result code 1.
 */
package com.symenex.technical.road.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.symenex.technical.R;
import com.symenex.technical.road.controller.dialog.PermissionTipDialog;
import com.symenex.technical.road.utils.CheckPermissionUtils;

public class PermissionAct extends Activity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    private static final String EXTRA_PERMISSIONS = "permissions";

    public static final int PERMISSIONS_GRANTED = 0;

    public static final int PERMISSIONS_DENIED = 1;

    public static final int PERMISSION_TIP_DIALOG_CODE = 1230;

    /**
     * False only between a denied request and the next onResume, which skips the check once and
     * resets the flag to true.
     */
    private boolean isRequireCheck;

    /**
     * The varargs array is stored under EXTRA_PERMISSIONS, which onCreate requires and
     * getPermissions reads back.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionAct.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any other way of starting this activity throws immediately, because without the extra
        // there is nothing to check.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }

        setContentView(R.layout.act_permission);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

//        检查权限。
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            // If nothing is missing, no prompt is shown and the activity finishes at once with
            // PERMISSIONS_GRANTED.
            if (CheckPermissionUtils.lacksPermissions(this, permissions)) {
                requestPermissions(permissions);
            } else {
                allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array counts as all granted, because the loop finds no denial.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            // Clearing the flag stops the onResume that follows the system prompt from requesting
            // again while the tip dialog is being opened.
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void showMissingPermissionDialog() {
        PermissionTipDialog.startActivity(this, PERMISSION_TIP_DIALOG_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code leaves this activity open, so a later onResume with the flag set
        // checks the permissions again.
        if (requestCode == PERMISSION_TIP_DIALOG_CODE && resultCode == 1) {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

}
