package com.symenex.technical.core.app;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.HookUtil;
import com.symenex.technical.core.utils.UIUtils;

import java.lang.reflect.Method;

/**
 * 应用入口：全局context、图片加载器、推送和日志服务初始化
 */
public class App extends Application {

    private static final String TAG = "App";

    /** 全局context */
    public static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
        // attach时注入Instrumentation，失败只记录
        try {
            HookUtil.attachContext();
        } catch (Exception e) {
            Log.e(TAG, "attachContext failure", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // 相机输出使用 file:// uri，放宽VmPolicy
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Build.init(this);
        // 同一进程中新建的Application（如测试）重新初始化图片加载器
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        initImageLoader(this);
        initCloudChannel(this);
        initAliHa();
    }

    /**
     * 全局context，静态初始化时也可用
     */
    public static Context getContext() {
        if (context == null) {
            // 应用尚未attach时从ActivityThread取当前Application
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getDeclaredMethod("currentApplication");
                currentApplication.setAccessible(true);
                context = (Context) currentApplication.invoke(null);
            } catch (Exception e) {
                Log.e(TAG, "currentApplication failure", e);
            }
        }
        return context;
    }

    /**
     * 已初始化的图片加载器
     */
    public static ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            initImageLoader(getContext());
        }
        return imageLoader;
    }

    private static synchronized void initImageLoader(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 初始化崩溃/日志服务
     */
    private void initAliHa() {
        AliHaConfig config = new AliHaConfig();
        config.appKey = "YOUR_HA_APP_KEY";
        config.appSecret = "YOUR_HA_APP_SECRET";
        config.rsaPublicKey = "YOUR_HA_RSA_PUBLIC_KEY";
        config.appVersion = UIUtils.getVersion();
        config.channel = "symenex";
        config.userNick = SPHelper.getString("symenex_user", "aliNickName");
        config.application = this;
        config.context = getApplicationContext();
        config.isAliyunos = false;
        AliHaAdapter.getInstance().start(config);
    }

    /**
     * 初始化云推送通道
     */
    private void initCloudChannel(Context applicationContext) {
        try {
            PushServiceFactory.init(applicationContext);
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.register(applicationContext, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d(TAG, "init cloudchannel success");
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "init cloudchannel failure", e);
        }
    }
}
