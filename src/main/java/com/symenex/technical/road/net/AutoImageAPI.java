package com.symenex.technical.road.net;

import org.json.JSONArray;

/**
 * 描述：自动上传图片API的监听器（AutoImageUploadListener实现它；自动上传走OssImageUploadAPI）
 */

public class AutoImageAPI {
    /**
     * 自动上传图片监听器
     */
    public interface AutoImageListener {
        void imageUploadSuccess(JSONArray content);

        void imageUploadError(long errorNo, String errorMsg);
    }
}
