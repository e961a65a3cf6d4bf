package com.symenex.technical.road.model.constant;

/**
 * Codes start at 0, unlike the 1-based FileUploadState codes.
 */
public class ImageUploadState {
    public static final int UN_UNLOAD = 0;//未上传
    public static final int UNLOADING = 1;//正在上传
    public static final int UNLOAD_SUCCESS = 2;//上传成功
    public static final int UNLOAD_ERROR = 3;//上传失败
}
