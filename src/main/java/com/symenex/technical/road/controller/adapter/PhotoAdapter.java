/*
 * Binds a grid of photo items, each with its description and a thumbnail loaded through the
 * Universal Image Loader singleton. When isCurrent is set, thumbnails come from local files, the
 * compressed copy first and the original path on failure, and an error overlay appears unless the
 * item's success value is 2. Tapping that overlay checks the network and the stored connection
 * flag, then starts SendPhotoService to resend the photo and swaps the overlay for a progress bar.
 * Tapping a thumbnail opens PhotoDetailAct with the matching path or paths.
 */
package com.symenex.technical.road.controller.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.symenex.technical.R;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.NetworkUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.controller.activity.PhotoDetailAct;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.factory.ImageOptionFactory;
import com.symenex.technical.road.service.SendPhotoService;

import java.util.List;

public class PhotoAdapter extends BasicAdapter {

    private List<ImageInfo> data;

    private ImageLoader imageLoader;

    /**
     * Holds photoItemIndex from the constructor, not a row index, and is passed on unchanged as
     * the photoItemIndex extra.
     */
    private int position = 0;

    /**
     * isCurrent selects local-file loading with the resend overlay; isFailure is only forwarded to
     * SendPhotoService in the resend intent.
     */
    public PhotoAdapter(int photoItemIndex, List<ImageInfo> data, boolean isCurrent, boolean isFailure) {
        super(data, R.layout.item_gridview_photo);

        this.data = data;
        this.position = photoItemIndex;
        this.isCurrent = isCurrent;
        this.isFailure = isFailure;

        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void bind(BasicViewHolder holder, final int position) {

        final ImageInfo imageInfo = data.get(position);

        final RoundedImageView image = (RoundedImageView) holder.get(R.id.item_gridview_photo_round);
        final RoundedImageView imageError = (RoundedImageView) holder.get(R.id.item_gridview_photo_round_error);
        TextView textView = holder.getTextView(R.id.item_gridview_photo_describe);
        final ProgressBar progressBar = (ProgressBar) holder.get(R.id.item_gridview_photo_progressbar);

        // Both start hidden on every bind, and are shown again below only when this item calls for
        // it.
        progressBar.setVisibility(View.GONE);

        imageError.setVisibility(View.GONE);

        textView.setText(imageInfo.getDescription());

        if (isCurrent) {
            imageLoader.displayImage("file://" + imageInfo.getCompressPath(), image,
                    ImageOptionFactory.getDefaultImageOption(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // This second attempt has no listener, so there is no further fallback
                            // if the original file also fails.
                            imageLoader.displayImage("file://" + imageInfo.getPath(), image, ImageOptionFactory.getDefaultImageOption());
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }


                    });

            // Any success value other than 2 shows the retry overlay, e.g. 0 or 1 shows it and 2
            // hides it.
            if (imageInfo.getIsSuccess() != 2) {
                imageError.setVisibility(View.VISIBLE);
            } else {
                imageError.setVisibility(View.GONE);
            }

        } else {
            imageLoader.displayImage(imageInfo.getPath(), image, ImageOptionFactory.getDefaultImageOption());
        }

        imageError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Wi-Fi is checked before mobile data; both branches do the same resend, and with
                // neither connected only a tip is shown.
                if (NetworkUtils.isWIFIConnected(context)) {

                    // A false isConnect flag in the symenex_user preferences blocks the resend
                    // with a tip even while a network is up.
                    if (!SPHelper.getBoolean("symenex_user", "isConnect")) {
                        TipUtils.showTip("当前网络不可用");
                        return;
                    }

                    Intent intent = new Intent(view.getContext(), SendPhotoService.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("imageInfo", imageInfo);
                    intent.putExtras(bundle);
                    // position here is the row index from bind, while PhotoAdapter.this.position
                    // below is the field holding photoItemIndex.
                    intent.putExtra("position", position);
                    intent.putExtra("photoItemIndex", PhotoAdapter.this.position);
                    intent.putExtra("isFailure", isFailure);
                    App.getContext().startService(intent);

                    // Nothing in this adapter hides the progress bar again after this; only a
                    // later bind resets it to hidden.
                    imageError.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                } else if (NetworkUtils.isMobileConnected(context)) {
                    if (!SPHelper.getBoolean("symenex_user", "isConnect")) {
                        TipUtils.showTip("当前网络不可用");
                        return;
                    }
                    Intent intent = new Intent(view.getContext(), SendPhotoService.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("imageInfo", imageInfo);
                    intent.putExtras(bundle);
                    intent.putExtra("position", position);
                    intent.putExtra("photoItemIndex", PhotoAdapter.this.position);
                    intent.putExtra("isFailure", isFailure);
                    App.getContext().startService(intent);

                    imageError.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                } else {
                    TipUtils.showTip("网络不给力，请检查网络设置");
                }
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 当前上传
                if (isCurrent) {
                    // Current uploads open the detail screen with both the original and compressed
                    // local file URIs; other items pass the single path as stored.
                    PhotoDetailAct.startActivity(view.getContext(), "file://" + imageInfo.getPath(), "file://" + imageInfo.getCompressPath());

                } else {
                    PhotoDetailAct.startActivity(view.getContext(), imageInfo.getPath());
                }
            }
        });
    }

    private boolean isCurrent = false;

    private boolean isFailure = false;
}
