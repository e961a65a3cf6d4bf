package com.symenex.technical.road.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：图片文件上传API（工单图片 RESCUE_IMG、票据 RECEIPT）
 * 用法：new OssImageUploadAPI().OssImageUploadAPI(listener, imageInfo, number, meta, kind)
 * 文件在子线程读取并转base64，请求与回调在主线程
 */

public class OssImageUploadAPI extends SymenexAPI {
    OssImageUploadListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        listener.ossImageUploadSuccess();
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        // 666 已上传过，由调用方按成功处理
        listener.ossImageUploadError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/oss/upload/image";
    }

    /**
     * 上传图片
     *
     * @param number 工单号或报销单号
     * @param meta   附加信息 {status, tag, orderNumber} 或 {tag, number}
     * @param kind   RESCUE_IMG / RECEIPT
     */
    public void OssImageUploadAPI(OssImageUploadListener listener, final ImageInfo imageInfo, String number,
                                  Map<String, String> meta, String kind) {
        this.listener = listener;
        addParams("kind", kind);
        addParams("number", number);
        if (meta != null) {
            for (Map.Entry<String, String> entry : meta.entrySet()) {
                addParams(entry.getKey(), entry.getValue());
            }
        }
        LogUtils.d("[oss-image-upload-params]" + gson.toJson(params));
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = getImagePath(imageInfo);
                final String data = readBase64(path);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null) {
                            requestError(404, "\u56fe\u7247\u6587\u4ef6\u4e0d\u5b58\u5728");
                            return;
                        }
                        String name = imageInfo.getName();
                        addParams("name", TextUtils.isEmpty(name) ? new File(path).getName() : name);
                        addParams("data", data);
                        new SymenexHttp(OssImageUploadAPI.this).request();
                    }
                });
            }
        }).start();
    }

    /**
     * 优先上传压缩（水印）图，压缩路径可能只写进了数据库
     */
    private static String getImagePath(ImageInfo imageInfo) {
        String compressPath = imageInfo.getCompressPath();
        if (TextUtils.isEmpty(compressPath) && !TextUtils.isEmpty(imageInfo.getUuid())) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(App.getContext());
            compressPath = dbHelper.selectImageByUuid(imageInfo.getUuid()).getCompressPath();
            if (TextUtils.isEmpty(compressPath)) {
                compressPath = dbHelper.selectFailureImageByUuid(imageInfo.getUuid()).getCompressPath();
            }
        }
        if (!TextUtils.isEmpty(compressPath) && new File(compressPath).exists()) {
            return compressPath;
        }
        return imageInfo.getPath();
    }

    /**
     * 读取文件并转为base64，文件不存在返回null
     */
    static String readBase64(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("read file error:" + path);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 图片上传监听器
     */
    public interface OssImageUploadListener {
        void ossImageUploadSuccess();

        void ossImageUploadError(long errorNo, String errorMsg);
    }
}
