package com.symenex.technical.road.service;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.model.receiver.UpdateImageStatusReceiver;
import com.symenex.technical.road.net.AutoImageAPI;

import org.json.JSONArray;

/**
 * Callback for one image, identified by uuid. It reads the service's isFailure when called to
 * choose the table, then asks the service for the next image.
 */
class AutoImageUploadListener implements AutoImageAPI.AutoImageListener {
    final AutoImageSendService service;
    final String uuid;

    AutoImageUploadListener(AutoImageSendService service, String uuid) {
        this.service = service;
        this.uuid = uuid;
    }

    @Override
    public void imageUploadSuccess(JSONArray msg) {
        LogUtils.d("\u4e0a\u4f20\u6210\u529f");
        //上传成功之后更新数据库
        if (!service.isFailure){
            service.dbHelper.updateImageIsSuccess(uuid, 2);
        } else {
            service.dbHelper.updateFailureImageIsSuccess(uuid, 2);
        }
        service.checkImageInfo();
        UpdateImageStatusReceiver.send(App.getContext(), 0, 0, 2);
    }

    @Override
    public void imageUploadError(long status, String msg) {
        // Unlike the OSS path in AutoImageSendService, every non-zero status is stored as 3.
        // Status 0 leaves the row unchanged.
        LogUtils.d("\u4e0a\u4f20\u5931\u8d25");
        //上传失败之后更新数据库
        if (status != 0L){
            if (!service.isFailure) {
                service.dbHelper.updateImageIsSuccess(uuid, 3);
            } else {
                service.dbHelper.updateFailureImageIsSuccess(uuid, 3);
            }
        }
        service.checkImageInfo();
    }
}
