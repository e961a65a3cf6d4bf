package com.symenex.technical.road.net;

import org.json.JSONArray;

/**
 * 描述：上传其它图片API的监听器（OtherImageUploadCallback实现它；图片上传走OssImageUploadAPI）
 */

public class OtherImageUploadAPI {
    /**
     * 上传其它图片监听器
     */
    public interface OtherImageUploadListener {
        void otherimageUploadSuccess(JSONArray content);

        void otherimageUploadError(long errorNo, String errorMsg);
    }
}
