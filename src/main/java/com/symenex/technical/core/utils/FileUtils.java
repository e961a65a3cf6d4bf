package com.symenex.technical.core.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具，不抛出受检异常
 */
public class FileUtils {

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录dir下名为name的文件
     */
    public static boolean deleteFile(String dir, String name) {
        if (StringUtils.isEmpty(dir) || StringUtils.isEmpty(name)) {
            return false;
        }
        File file = new File(dir, name);
        return file.isFile() && file.delete();
    }

    /**
     * 复制文件，overwrite为false时目标已存在则不复制
     */
    public static boolean copyFile(File src, File dst, boolean overwrite) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        if (dst.exists() && !overwrite) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            LogUtils.e("copyFile-->" + e.getMessage());
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                LogUtils.e("copyFile-->" + e.getMessage());
            }
        }
    }

    /**
     * 外部存储是否可写
     */
    public static boolean isSDCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
