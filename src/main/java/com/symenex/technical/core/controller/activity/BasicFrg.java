package com.symenex.technical.core.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment基类：布局、ButterKnife绑定、initView
 */
public abstract class BasicFrg extends Fragment {

    protected Context context;

    private int layout;

    public BasicFrg(@LayoutRes int layout) {
        this.layout = layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        View view = inflater.inflate(layout, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * 初始化界面，在绑定之后调用
     */
    public abstract void initView(View view);
}
