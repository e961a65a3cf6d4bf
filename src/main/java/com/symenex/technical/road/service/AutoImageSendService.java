package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.receiver.UpdateImageStatusReceiver;
import com.symenex.technical.road.net.OssImageUploadAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动检测图片文件是否上传
 */
public class AutoImageSendService extends Service {

    /**
     * The polling loop runs while this is true. onDestroy clears it, and the loop sees the change
     * only after its current sleep.
     */
    private volatile boolean flag = true;
    private boolean threadStarted = false;
    private List<ImageInfo> imageInfoList;
    private List<ImageInfo> failImageInfoList;
    DatabaseHelper dbHelper;

    /**
     * Records which table the current image came from. Each upload's callbacks use their own copy
     * taken when the image is chosen, so they update that same table.
     */
    boolean isFailure = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("\u5f00\u59cb\u56fe\u7247\u6587\u4ef6\u68c0\u6d4b\u4e0a\u4f20");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        //开启线程，上传所有文件
        if (threadStarted)
            return super.onStartCommand(intent, flags, startId);
        threadStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass checks once and then sleeps two minutes. An interrupt is only logged,
                // and the loop goes on while flag is true.
                while (flag) {
                    try {
                        checkImageInfo();
                        Thread.sleep(120000);//每两分钟上传一次
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Uploads at most one image per call. Not-yet-uploaded images come before failed ones, and
     * only the first entry of each list is used. Returns without uploading when both lists are
     * empty or when no task matches the image.
     */
    public void checkImageInfo() {

        imageInfoList = dbHelper.selectAllImage();//从数据库中获取每条图片信息

        failImageInfoList = dbHelper.selectAllFailureImage();
        final ImageInfo imageInfo;
        final boolean failure;

        if (imageInfoList.size() > 0) {//未上传图片的集合
            imageInfo = imageInfoList.get(0);
            isFailure = failure = false;
        } else if (failImageInfoList.size() > 0) {//上传失败图片的集合
            imageInfo = failImageInfoList.get(0);
            isFailure = failure = true;
        } else {
            return;
        }
        if (imageInfo == null)
            return;
        final String uuid = imageInfo.getUuid();

        // The task is looked up by the image's id, not its uuid. Images with no matching task are
        // skipped.
        if (dbHelper.selectTaskByUuid(imageInfo.getId()) != null) {
            final String orderNumber = dbHelper.selectTaskByUuid(imageInfo.getId()).getOrderNumber();//获取对应的订单号

            Map<String, String> map = new HashMap<>();
            map.put("status", imageInfo.getStatus());
            map.put("tag", imageInfo.getType());
            map.put("orderNumber", orderNumber);

            new OssImageUploadAPI().OssImageUploadAPI(new OssImageUploadAPI.OssImageUploadListener() {
                @Override
                public void ossImageUploadSuccess() {
                    LogUtils.d("\u4e0a\u4f20\u6210\u529f");
                    //上传成功之后更新数据库
                    if (!failure)
                        dbHelper.updateImageIsSuccess(uuid, 2);
                    else
                        dbHelper.updateFailureImageIsSuccess(uuid, 2);
                    // Calls itself again right away, so the next pending image does not wait for
                    // the two-minute pass.
                    checkImageInfo();
                    UpdateImageStatusReceiver.send(App.getContext(), 0, 0, 2);
                }

                @Override
                public void ossImageUploadError(long status, String msg) {
                    // Status 0 leaves the row as it was, so the call below can pick it again.
                    // Status 600 is stored as 2, the same as success. Any other non-zero status is
                    // stored as 3.
                    LogUtils.d("\u4e0a\u4f20\u5931\u8d25");
                    //上传失败之后更新数据库
                    if (status != 0L) {
                        if (!failure) {
                            if (status == 600) {
                                dbHelper.updateImageIsSuccess(uuid, 2);
                            } else {
                                dbHelper.updateImageIsSuccess(uuid, 3);
                                dbHelper.updateImageUploadNum(uuid);
                            }
                        } else {
                            if (status == 600) {
                                dbHelper.updateFailureImageIsSuccess(uuid, 2);
                            } else {
                                dbHelper.updateFailureImageIsSuccess(uuid, 3);
                                dbHelper.updateFailureImageUploadNum(uuid);
                            }
                        }
                    }
                    checkImageInfo();
                }
            }, imageInfo, orderNumber, map, "RESCUE_IMG");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        flag = false;
        LogUtils.d("\u505c\u6b62\u56fe\u7247\u6587\u4ef6\u68c0\u6d4b\u4e0a\u4f20");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
