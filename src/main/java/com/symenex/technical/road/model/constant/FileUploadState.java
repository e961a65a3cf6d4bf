package com.symenex.technical.road.model.constant;

/**
 * Codes start at 1, unlike ImageUploadState, so the two sets are not interchangeable.
 */
public class FileUploadState {
    public static final int UN_UNLOAD = 0x01;//未上传
    public static final int LOADING = 0x02;//正在上传
    public static final int UNLOAD_SUCCESS = 0x03;//上传成功
    public static final int UNLOAD_ERROR = 0x04;//上传失败
}
