package com.symenex.technical.core.app;

import android.content.Context;

import java.io.File;

/**
 * 应用的文件目录（不是 android.os.Build）
 */
public class Build {

    /** 待上传日志目录，以"/"结尾 */
    public static String LOG_PATH;

    /** 相机拍照目录 */
    public static String IMAGE_PATH;

    /** 压缩图片目录 */
    public static String IMAGE_COMPRESS_PATH;

    /** 水印图片目录，不以"/"结尾 */
    public static String IMAGE_WATERMASK_PATH;

    static {
        init(App.getContext());
    }

    /**
     * 按应用目录设置各路径：外部存储的应用目录，不可用时为内部files目录
     */
    static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String base = dir.getAbsolutePath();
        LOG_PATH = base + "/log/";
        IMAGE_PATH = base + "/image";
        IMAGE_COMPRESS_PATH = base + "/image_compress";
        IMAGE_WATERMASK_PATH = base + "/image_watermask";
    }
}
