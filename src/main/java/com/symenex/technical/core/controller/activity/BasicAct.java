package com.symenex.technical.core.controller.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.road.utils.ActivityCollector;

import butterknife.ButterKnife;

/**
 * Activity基类：布局、通用标题栏、ButterKnife绑定、ActivityCollector登记
 */
public abstract class BasicAct extends AppCompatActivity {

    /** onCreate收到的状态，initView中使用 */
    protected Bundle savedInstanceState;

    private int layout;

    private int title;

    /** 是否使用通用标题栏(tool_bar_title、tool_bar_btn_back) */
    private boolean showToolBar = true;

    /** 状态栏模式，调用方只传2 */
    private int statusBarMode = 2;

    /** 状态栏颜色，0为不设置 */
    private int statusBarColor = 0;

    public BasicAct(@LayoutRes int layout, @StringRes int title) {
        this.layout = layout;
        this.title = title;
    }

    public BasicAct(@LayoutRes int layout, @StringRes int title, boolean showToolBar, int statusBarMode) {
        this(layout, title);
        this.showToolBar = showToolBar;
        this.statusBarMode = statusBarMode;
    }

    public BasicAct(@LayoutRes int layout, @StringRes int title, boolean showToolBar, int statusBarMode, @ColorRes int statusBarColor) {
        this(layout, title, showToolBar, statusBarMode);
        this.statusBarColor = statusBarColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(layout);
        ActivityCollector.addActivity(this);
        if (statusBarColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ResUtils.getColor(statusBarColor));
        }
        // 通用标题栏要在绑定前设置，子类绑定的返回事件优先
        if (showToolBar) {
            initToolBar();
        }
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 通用标题栏：标题和返回
     */
    private void initToolBar() {
        TextView tvTitle = findViewById(R.id.tool_bar_title);
        if (tvTitle != null && title != 0) {
            tvTitle.setText(getString(title));
        }
        View back = findViewById(R.id.tool_bar_btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 初始化界面，在setContentView和ButterKnife绑定之后调用
     */
    public abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
