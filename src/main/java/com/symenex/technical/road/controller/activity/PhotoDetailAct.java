package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.symenex.technical.R;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.road.model.factory.ImageOptionFactory;
import com.symenex.technical.road.utils.ActivityCollector;

/**
 * 查看大图
 */
public class PhotoDetailAct extends BasicAct {

    private ImageView image_detail;

    public PhotoDetailAct() {
        super(R.layout.act_photo_detail, R.string.title_activity_photo_detail);
    }

    /**
     * 启动页面
     *
     * @param url 图片地址（网络地址或 file://）
     */
    public static void startActivity(Context context, String url) {
        startActivity(context, url, null);
    }

    /**
     * 启动页面
     *
     * @param url         图片地址
     * @param fallbackUrl url加载失败时改用的地址
     */
    public static void startActivity(Context context, String url, String fallbackUrl) {
        Intent intent = new Intent(context, PhotoDetailAct.class);
        intent.putExtra("url", url);
        intent.putExtra("fallbackUrl", fallbackUrl);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        image_detail = findViewById(R.id.act_photo_detail_image);
        final String url = getIntent().getStringExtra("url");
        final String fallbackUrl = getIntent().getStringExtra("fallbackUrl");

        App.getImageLoader().displayImage(url, image_detail, ImageOptionFactory.getDefaultImageOption(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        if (!TextUtils.isEmpty(fallbackUrl)) {
                            App.getImageLoader().displayImage(fallbackUrl, image_detail, ImageOptionFactory.getDefaultImageOption());
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

        // 点击图片关闭
        image_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
