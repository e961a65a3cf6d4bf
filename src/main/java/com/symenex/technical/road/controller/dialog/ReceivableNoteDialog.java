/*
 * Lets the user write or edit a note and returns it to the launching activity as the "note" extra
 * of the result Intent. Any existing note passed by the launcher is filled into the text box.
 * Confirm refuses an empty or whitespace-only note with a tip instead of returning.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.TipUtils;

/**
 * 写备注对话框
 */
public class ReceivableNoteDialog extends Activity {

    @BindView(R.id.dialog_receivable_edit)
    EditText edit_note;

    /**
     * 启动页面
     */
    public static void startActivity(Activity act, String note, int requestCode) {
        Intent intent = new Intent(act, ReceivableNoteDialog.class);
        intent.putExtra("note", note);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receivable_note);
        ButterKnife.bind(this);
        String note = getIntent().getStringExtra("note");
        // A null note, when the caller passes none, leaves the text box empty.
        if(note!=null){
            edit_note.setText(note);
        }
    }

    /**
     * 确认
     */
    @OnClick(R.id.dialog_exit_btn_confirm)
    public void confirm() {
        // The text is trimmed first, so "  " counts as empty and "abc " is returned as "abc".
        String note = edit_note.getText().toString().trim();
        if(TextUtils.isEmpty(note)){
            TipUtils.showTip("您还没输入备注呢");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("note",note);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 取消
     */
    @OnClick(R.id.dialog_exit_btn_cancel)
    public void cancel() {
        // Cancel sets no result, so the caller receives the Activity default of RESULT_CANCELED
        // with no note.
        finish();
    }

}
