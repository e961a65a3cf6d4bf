package com.symenex.technical.road.model.factory;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.symenex.technical.R;

/**
 * ImageLoader 显示参数
 */
public class ImageOptionFactory {

    private static DisplayImageOptions defaultImageOption;

    /**
     * Photos and example images: the photograph placeholder while loading, for an empty uri and on
     * failure; cached in memory and on disk, EXIF orientation applied.
     */
    public static DisplayImageOptions getDefaultImageOption() {
        if (defaultImageOption == null) {
            defaultImageOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.photograph)
                    .showImageForEmptyUri(R.drawable.photograph)
                    .showImageOnFail(R.drawable.photograph)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return defaultImageOption;
    }
}
