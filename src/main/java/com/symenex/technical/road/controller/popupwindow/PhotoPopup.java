package com.symenex.technical.road.controller.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.symenex.technical.R;

import java.util.List;

/**
 * 拍照/相册选择弹窗
 * The camera entry hands back to the caller (it starts the camera itself); the gallery entry,
 * shown only when the caller allows it (sys param AlbumChoosePhoto), picks one image with
 * AndroidImagePicker and returns its path, name and time. Callers release the picker in onDestroy.
 */
public class PhotoPopup {

    /**
     * Node photos (PhotoModuleAct, PhotoFailureAct).
     */
    public static void show(PhotoListener listener, Activity activity, RoundedImageView anchor, boolean showGallery) {
        showPopup(activity, listener, anchor, showGallery);
    }

    /**
     * Fee receipts (AddFeeRecordAct, AddOilFeeRecordAct).
     */
    public static void show(Activity activity, PhotoListener listener, ImageView anchor, boolean showGallery) {
        showPopup(activity, listener, anchor, showGallery);
    }

    private static void showPopup(final Activity activity, final PhotoListener listener, View anchor, boolean showGallery) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_photo, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);

        View tv_camera = contentView.findViewById(R.id.popup_photo_tv_camera);
        View tv_gallery = contentView.findViewById(R.id.popup_photo_tv_gallery);
        View tv_cancel = contentView.findViewById(R.id.popup_photo_tv_cancel);
        tv_gallery.setVisibility(showGallery ? View.VISIBLE : View.GONE);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                listener.getCameraPhoto();
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                AndroidImagePicker.getInstance().pickSingle(activity, false, new AndroidImagePicker.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(List<ImageItem> items) {
                        if (items != null && items.size() > 0) {
                            ImageItem item = items.get(0);
                            listener.getGalleyPhoto(item.path, item.name, item.time);
                        }
                    }
                });
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface PhotoListener {
        /**
         * 拍照：调用方自行打开相机
         */
        void getCameraPhoto();

        /**
         * 相册选择的图片
         */
        void getGalleyPhoto(String path, String name, long time);
    }
}
