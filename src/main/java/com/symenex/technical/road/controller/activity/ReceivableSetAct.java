package com.symenex.technical.road.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.SpanStringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.controller.dialog.ReceivableNoteDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.utils.ActivityCollector;

/**
 * 设置现金收款金额和备注，带 "money"、"note" 返回
 */
public class ReceivableSetAct extends BasicAct {

    private static final int NOTE_REQUEST_CODE = 10003;

    private EditText edit_money;
    private TextView tv_note;
    private Button btn_confirm;
    private String note;

    public ReceivableSetAct() {
        super(R.layout.act_receivable_set, R.string.title_activity_receivable_set);
    }

    /**
     * 启动页面
     *
     * @param requestCode 请求码
     * @param uuid        任务uuid
     * @param money       当前金额
     * @param note        当前备注
     */
    public static void startActivity(Activity activity, int requestCode, String uuid, String money, String note) {
        Intent intent = new Intent(activity, ReceivableSetAct.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("money", money);
        intent.putExtra("note", note);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        edit_money = findViewById(R.id.act_receivable_set_edit_money);
        tv_note = findViewById(R.id.act_receivable_set_tv_note);
        btn_confirm = findViewById(R.id.act_receivable_set_btn_confirm);

        String uuid = getIntent().getStringExtra("uuid");
        if (DatabaseHelper.getInstance(this).selectTaskByUuid(uuid) == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        String money = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(money)) {
            edit_money.setText(money);
            edit_money.setSelection(money.length());
        }
        note = getIntent().getStringExtra("note");
        showNote();

        tv_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceivableNoteDialog.startActivity(ReceivableSetAct.this, note, NOTE_REQUEST_CODE);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    public void showNote() {
        if (!TextUtils.isEmpty(note)) {
            tv_note.setTextColor(ResUtils.getColor(R.color.light_green_text));
            tv_note.setText(SpanStringUtils.getHightLightText(ResUtils.getColor(R.color.common_green), ResUtils.getString(R.string.act_receivable_set_btn_set_note_update, note), ResUtils.getString(R.string.act_receivable_set_btn_set_note_change)));
        }
    }

    /**
     * 确认金额
     */
    public void confirm() {
        String money = edit_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            TipUtils.showTip("请输入收款金额");
            return;
        }
        try {
            if (Double.parseDouble(money) < 0) {
                TipUtils.showTip("收款金额有误");
                return;
            }
        } catch (NumberFormatException e) {
            TipUtils.showTip("收款金额有误");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("money", money);
        intent.putExtra("note", note);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NOTE_REQUEST_CODE && resultCode == RESULT_OK) {
            note = data.getStringExtra("note");
            showNote();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
