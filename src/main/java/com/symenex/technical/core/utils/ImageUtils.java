package com.symenex.technical.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.symenex.technical.core.app.Build;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片水印和压缩，结果存为 Build.IMAGE_COMPRESS_PATH/name
 */
public class ImageUtils {

    /** 压缩后长边的最大像素 */
    private static final int MAX_SIZE = 1280;

    /** JPEG质量 */
    private static final int QUALITY = 80;

    /**
     * 画水印并压缩，返回压缩图片路径；没有压缩成功返回""
     *
     * @param wkText    水印主文字，"###"分行
     * @param wkSubText 水印副文字，"###"分行
     */
    public static String dealPicBeforeUpload(String srcPath, String name, String wkText, String wkSubText) {
        Bitmap bitmap = decode(srcPath);
        if (bitmap == null) {
            return "";
        }
        Bitmap mutable = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (mutable == null) {
            return "";
        }
        drawWatermark(mutable, wkText, wkSubText);
        return save(mutable, name);
    }

    /**
     * 只压缩，不画水印（相册图片）；没有压缩成功返回""
     */
    public static String compressPic(String srcPath, String name) {
        Bitmap bitmap = decode(srcPath);
        if (bitmap == null) {
            return "";
        }
        return save(bitmap, name);
    }

    /**
     * 按长边缩小读取，并按EXIF方向旋转
     */
    private static Bitmap decode(String srcPath) {
        if (StringUtils.isEmpty(srcPath) || !new File(srcPath).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (longSide / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                return null;
            }
            int degree = readDegree(srcPath);
            float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (degree != 0 || scale < 1f) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (Throwable e) {
            LogUtils.e("decode-->" + e.getMessage());
            return null;
        }
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 左下角画水印：主文字在上，副文字在下
     */
    private static void drawWatermark(Bitmap bitmap, String wkText, String wkSubText) {
        Canvas canvas = new Canvas(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float textSize = Math.max(12f, Math.min(width, height) / 25f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        Paint subPaint = new Paint(paint);
        subPaint.setTextSize(textSize * 0.8f);

        String[] lines = split(wkText);
        String[] subLines = split(wkSubText);
        float margin = textSize / 2;
        float y = height - margin - subLines.length * subPaint.getTextSize() * 1.2f;
        y -= lines.length * textSize * 1.2f;
        for (String line : lines) {
            y += textSize * 1.2f;
            canvas.drawText(line, margin, y, paint);
        }
        for (String line : subLines) {
            y += subPaint.getTextSize() * 1.2f;
            canvas.drawText(line, margin, y, subPaint);
        }
    }

    private static String[] split(String text) {
        if (StringUtils.isEmpty(text)) {
            return new String[0];
        }
        return text.split("###");
    }

    private static String save(Bitmap bitmap, String name) {
        File dir = new File(Build.IMAGE_COMPRESS_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) {
                return "";
            }
            fos.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("save-->" + e.getMessage());
            return "";
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                LogUtils.e("save-->" + e.getMessage());
            }
        }
    }
}
