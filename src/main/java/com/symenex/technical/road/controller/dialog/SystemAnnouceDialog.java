package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.app.App;
import com.symenex.technical.road.utils.ActivityCollector;

/**
 * 系统公告（推送 messageType 0）
 */
public class SystemAnnouceDialog extends Activity {

    @BindView(R.id.dialog_system_announce_tv_title)
    TextView tv_title;
    @BindView(R.id.dialog_system_announce_tv_tip_detail)
    TextView tv_content;

    /**
     * 启动页面，推送接收器中调用，没有Activity，所以用App的Context并新开任务栈
     */
    public static void startActivity(String title, String content) {
        Intent intent = new Intent(App.getContext(), SystemAnnouceDialog.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_system_announce);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_content.setText(getIntent().getStringExtra("content"));
    }

    /**
     * 关闭
     */
    @OnClick(R.id.dialog_system_announce_btn_cancel)
    public void cancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
