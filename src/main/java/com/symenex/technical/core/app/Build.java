package com.symenex.technical.core.app;

import android.content.Context;

import java.io.File;

/**
 * 应用的文件目录（不是 android.os.Build）
 */
public class Build {

    /** 应用目录：外部存储的应用目录，不可用时为内部files目录 */
    private static final String BASE_PATH = basePath();

    /** 待上传日志目录，以"/"结尾 */
    public static String LOG_PATH = BASE_PATH + "/log/";

    /** 相机拍照目录 */
    public static String IMAGE_PATH = BASE_PATH + "/image";

    /** 压缩图片目录 */
    public static String IMAGE_COMPRESS_PATH = BASE_PATH + "/image_compress";

    /** 水印图片目录，不以"/"结尾 */
    public static String IMAGE_WATERMASK_PATH = BASE_PATH + "/image_watermask";

    private static String basePath() {
        Context context = App.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
