/*
 * Walks the user through photographing each failure-image slot that the database returns for one
 * task and status, one slot at a time. initView loads the slots and shows the first slot's
 * example. popupPhotoWindow gets a camera or gallery photo, which dealCameraPhoto (on a worker
 * thread) or dealGalleyPhoto stamps, compresses and saves to the database before posting to
 * handler, which previews it and enables the buttons. next uploads the current slot through
 * SendPhotoService and moves on, or leaves the screen after the last slot; morePicture files the
 * current photo as an extra record and clears the slot for another shot. The index i, the flag
 * isSnap and imageInfo are shared by all these calls.
 */
package com.symenex.technical.road.controller.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.symenex.technical.R;
import com.symenex.technical.core.app.Build;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.FileUtils;
import com.symenex.technical.core.utils.ImageUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.SpanStringUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.popupwindow.PhotoPopup;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.factory.ImageOptionFactory;
import com.symenex.technical.road.net.LocationAPI;
import com.symenex.technical.road.service.SendPhotoService;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.GPSTransformUtil;
import com.symenex.technical.road.utils.ActUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhotoFailureAct extends BasicAct implements LocationAPI.LocationAPIListener {

    @BindView(R.id.tool_bar_title)
    TextView tv_title;

    @BindView(R.id.act_photo_failure_tv_example)
    TextView tv_example;

    @BindView(R.id.act_photo_failure_ll_example)
    LinearLayout ll_example;

    @BindView(R.id.act_photo_failure_image_example)
    ImageView image_example;

    @BindView(R.id.act_photo_failure_tv_type)
    TextView tv_type;

    @BindView(R.id.act_photo_failure_btn_continue)
    Button btn_continue;

    @BindView(R.id.act_photo_failure_btn_more)
    Button btn_more;

    @BindView(R.id.act_photo_failure_tv_description)
    TextView tv_example_description;

    @BindView(R.id.act_photo_failure_image)
    RoundedImageView roundedImageView;

    /**
     * Slot list loaded once in initView and indexed by i; it is not reloaded when photos are
     * taken.
     */
    private List<ImageInfo> imageInfoList;

    /**
     * Slot now being shot. initView reads it from the database, while next replaces it with the
     * element of imageInfoList, so for the first slot it is a different object from
     * imageInfoList.get(0).
     */
    private ImageInfo imageInfo = null;

    private ImageLoader imageLoader;

    private DatabaseHelper dbHelper;

    /**
     * Camera target path and name are kept in fields because the capture result does not carry
     * them; dealCameraPhoto reads them back and onSaveInstanceState preserves them.
     */
    private String imagePath = "";

    private String imageName = "";

    /**
     * Count of slots already shot; see the comment in next for how it stays one past the slot on
     * screen.
     */
    private int i = 0;

    private int size = 0;

    private String uuid = "";

    private String status = "";

    /**
     * True once a photo has been processed for the slot on screen, so a retake first steps i back
     * and overwrites the same slot instead of the following one.
     */
    private boolean isSnap = false;

    private String driverName = "";

    private String address = "";

    private String date = "";

    private String description = "";

    /**
     * These four flags and showGallery are only ever switched on, by setWaterMarkParams.
     */
    private boolean isWKDriverName = false;

    private boolean isWKAddress = false;

    private boolean isWKDate = false;

    private boolean isWKDescription = false;

    /**
     * Watermark lines rebuilt by initWKData; "###" separates the parts inside each string.
     */
    private String wkText = "";

    private String wkSubText = "";

    /**
     * Example image URL of the slot on screen, opened full size by example().
     */
    private String imgUrl = "";

    private String compressPath = "";

    private LocationAPI locationAPI;

    private String cancelReason;

    private boolean isCancelByClent = false;

    private ProgressDialog progressDialog;

    /**
     * Records whether the slot's last photo came from the gallery, so a later photo deletes the
     * old files only when they were camera shots.
     */
    private boolean isFromGallery = false;

    private boolean showGallery = false;

    /**
     * Preview bitmaps delivered by the image loader, kept so onDestroy can recycle them.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();

    /**
     * Passes the layout and a default title to BasicAct; initView replaces the title only for the
     * two known status values.
     */
    public PhotoFailureAct() {
        super(R.layout.act_photo_failure, R.string.title_activity_photo_before_set_out);
    }

    /**
     * Every extra put here is read back in initView; isCancelByClent decides whether the task's
     * act id is recorded when the last slot is done.
     */
    public static void startActivity(Context context, String uuid, String status, String cancelReason, boolean isCancelByClent) {
        Intent intent = new Intent(context, PhotoFailureAct.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("status", status);
        intent.putExtra("cancelReason", cancelReason);
        intent.putExtra("isCancelByClent", isCancelByClent);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Restores the camera file path and name, so a capture result that arrives after the
        // activity was recreated still points at the right file.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            imageName = savedInstanceState.getString("imageName");
        }
        getPermission();
        progressDialog = UIUtils.getProgressDialog(this);
        uuid = getIntent().getStringExtra("uuid");
        status = getIntent().getStringExtra("status");
        cancelReason = getIntent().getStringExtra("cancelReason");
        isCancelByClent = getIntent().getBooleanExtra("isCancelByClent", false);
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        // task must be found, because its uuid is used below to query the slots.
        task = dbHelper.selectTaskByUuid(uuid);
        imageLoader = ImageLoader.getInstance();
        if ("CACELRESCUE".equals(status)) {
            tv_title.setText("\u53d6\u6d88\u6551\u63f4\u62cd\u7167");
        }
        if ("RESCUE_FAILED".equals(status)) {
            tv_title.setText("\u6551\u63f4\u5931\u8d25\u62cd\u7167");
        }
        tv_example.setText(SpanStringUtils.getUnderline(ResUtils.getString(R.string.act_photo_module_tv_example), ResUtils.getString(R.string.act_photo_module_tv_example)));
        imageInfoList = dbHelper.selectUnUploadFailureImageListById(task.getUuid(), status);
        size = imageInfoList.size();
        // With at least one slot, the first one (i is still 0) fills the type, example image and
        // precautions.
        if (size > 0) {
            tv_type.setText(imageInfoList.get(i).getDescription());
            imgUrl = imageInfoList.get(i).getImgUrl();
            imageLoader.displayImage(imgUrl, image_example, ImageOptionFactory.getDefaultImageOption());
            tv_example_description.setText(imageInfoList.get(i).getPrecautions());
            // The example row is hidden when the URL is empty or is the literal text "null".
            if ("null".equals(imageInfoList.get(i).getImgUrl()) || TextUtils.isEmpty(imageInfoList.get(i).getImgUrl())) {
                ll_example.setVisibility(View.GONE);
            }
            tv_example.setText(SpanStringUtils.getUnderline(ResUtils.getString(R.string.act_photo_module_tv_example), ResUtils.getString(R.string.act_photo_module_tv_example)));
            date = StringUtils.getDateFromMileSecond(StringUtils.getCurrentTimeStamp());
            driverName = SPHelper.getString("symenex_user", "empName");
            description = imageInfoList.get(i).getDescription();
            setWaterMarkParams();
            // The first slot is loaded again by its uuid, and this copy is the one whose flags
            // next and the photo handlers update.
            imageInfo = dbHelper.selectFailureImageByUuid(imageInfoList.get(i).getUuid());
        } else if (size == 0) {
            btn_continue.setBackgroundResource(R.drawable.btn_normal_1);
            btn_continue.setTextColor(ResUtils.getColor(R.color.white_text));
            btn_continue.setEnabled(true);
            if ("CACELRESCUE".equals(status)) {
                btn_continue.setText("\u53d6\u6d88\u6551\u63f4\u5b8c\u6210");
            }
            if ("RESCUE_FAILED".equals(status)) {
                btn_continue.setText("\u6551\u63f4\u5931\u8d25\u5b8c\u6210");
            }
        }
        // address stays empty until apiLocateSuccess runs, so a watermark built before a location
        // fix has an empty second line.
        locationAPI = new LocationAPI(getApplicationContext(), this);
    }

    @OnClick(R.id.act_photo_failure_image)
    public void popupPhotoWindow() {
        // With no slots there is nothing to photograph, so the popup is not shown.
        if (size == 0) return;
        PhotoPopup.show(new PhotoPopup.PhotoListener() {
            @Override
            public void getCameraPhoto() {
                // The camera is used only while external storage is mounted; otherwise a tip is
                // shown and nothing else changes.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File dir = new File(Environment.getExternalStorageDirectory(), "/SymenexRoad/Image");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file name comes from the current date, and both name and path go into
                    // fields that dealCameraPhoto reads after the capture returns.
                    imageName = StringUtils.getImageNameFromDate() + ".jpg";
                    File file = new File(dir, imageName);
                    imagePath = file.getAbsolutePath();
                    Uri imageUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, GET_PHOTO_FROM_CAMERA_REQUEST);
                } else {
                    TipUtils.showTip("\u8bf7\u63d2\u5165sd\u5361");
                }
            }

            @Override
            public void getGalleyPhoto(String path, String name, long size) {
                imagePath = path;
                imageName = name;
                dealGalleyPhoto(path, name);
            }
        }, this, roundedImageView, showGallery);
    }

    /**
     * Scans the system parameters and turns on a flag for each known key whose value is exactly
     * "true"; other keys and values change nothing, and flags set earlier are never cleared. The
     * loop stops at the first parameter with a null key, so parameters after it are ignored.
     */
    public void setWaterMarkParams() {
        List<TaskParam> list = dbHelper.selectSysParams();
        for (int i = 0; i < list.size(); i++) {
            TaskParam param = list.get(i);
            if (param.getKey() == null) {
                break;
            }
            switch (param.getKey()) {
                case "WatermarkMarkDriverName":
                    if ("true".equals(param.getValue())) {
                        isWKDriverName = true;
                    }
                    break;
                case "WatermarkMarkDate":
                    if ("true".equals(param.getValue())) {
                        isWKDate = true;
                    }
                    break;
                case "WatermarkMarkAddress":
                    if ("true".equals(param.getValue())) {
                        isWKAddress = true;
                    }
                    break;
                case "WatermarkMarkCategoryDescription":
                    if ("true".equals(param.getValue())) {
                        isWKDescription = true;
                    }
                    break;
                case "AlbumChoosePhoto":
                    if ("true".equals(param.getValue())) {
                        showGallery = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void apiLocateFailure(AMapLocation location) {

    }

    @Override
    public void apiLocateSuccess(AMapLocation location) {
        // The result is read as points[0] latitude and points[1] longitude, matching the labels
        // written below.
        double points[] = GPSTransformUtil.gcj02_To_Bd09(location.getLatitude(), location.getLongitude());
        // "#.000" keeps three decimals and drops a leading zero, e.g. 39.90923 prints as 39.909
        // and 0.25 as .250.
        DecimalFormat df = new DecimalFormat("#.000");
        // The "###" marker splits the place name from the coordinates, the same marker initWKData
        // puts between the employee name and the time.
        address = location.getAddress() + "###lng: " + df.format(points[1]) + "; lat: " + df.format(points[0]);
    }

    /**
     * Rebuilds both watermark lines from the current time and the latest address, so each call can
     * give different text.
     */
    public void initWKData() {
        String dateTime = StringUtils.getDateFromMileSecond2(StringUtils.getCurrentTimeStamp());
        wkText = "\u5458\u5de5: "
                + driverName
                + "###"
                + dateTime;
        wkSubText = address;
    }

    /**
     * 下一张or完成
     */
    @OnClick(R.id.act_photo_failure_btn_continue)
    public void next() {
        isSnap = false;
        // The index i counts slots already shot, so it points one past the slot on screen. With
        // size 3, shooting slot 0 makes i 1 and this press shows item 1. Once i equals size, every
        // slot has a photo and the flow leaves the screen. When size is 0 no upload runs and the
        // flow leaves the screen at once.
        if (i <= size) {
            // Uploads only if the slot has not been sent yet, and marks it sent in both the
            // database and memory first, so pressing again does not start a second upload. The
            // service gets the slot as a Parcelable together with the isFailure flag.
            if (size != 0 && imageInfo.getIsSuccess() == 0) {
                initWKData();
                dbHelper.updateFailureImageIsSuccess(imageInfo.getUuid(), 1);
                Intent intent = new Intent(this, SendPhotoService.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("imageInfo", imageInfo);
                intent.putExtra("isFailure", true);
                intent.putExtras(bundle);
                startService(intent);
                imageInfo.setIsSuccess(1);
            }
            if (i < size) {
                // imageInfo now moves to the slot at index i, the next one to shoot, and both
                // buttons stay disabled until a new preview loads.
                imageInfo = imageInfoList.get(i);
                tv_type.setText(imageInfoList.get(i).getDescription());
                tv_example_description.setText(imageInfoList.get(i).getPrecautions());
                imgUrl = imageInfoList.get(i).getImgUrl();
                imageLoader.displayImage(imageInfoList.get(i).getImgUrl(), image_example, ImageOptionFactory.getDefaultImageOption());
                roundedImageView.setImageResource(R.drawable.photograph);
                btn_continue.setBackgroundResource(R.drawable.btn_normal_3);
                btn_continue.setTextColor(ResUtils.getColor(R.color.gray_text));
                btn_continue.setEnabled(false);
                btn_more.setBackgroundResource(R.drawable.btn_normal_3);
                btn_more.setTextColor(ResUtils.getColor(R.color.gray_text));
                btn_more.setEnabled(false);
                // When the slot just shown is the last one, the continue label changes to the
                // finishing text for the status.
                if (i == size - 1) {
                    if ("CACELRESCUE".equals(status)) {
                        btn_continue.setText("\u53d6\u6d88\u6551\u63f4\u5b8c\u6210");
                    }
                    if ("RESCUE_FAILED".equals(status)) {
                        btn_continue.setText("\u6551\u63f4\u5931\u8d25\u5b8c\u6210");
                    }
                }
            }
            // All slots are done, so the flow goes on by status; for any other status nothing
            // happens and the screen stays open.
            if (i == size) {
                if ("CACELRESCUE".equals(status)) {
                    // Only when isCancelByClent is true is the task's act id changed to the next
                    // screen's id before leaving.
                    if (isCancelByClent) {
                        dbHelper.updateTaskActId(uuid, ActUtils.StopFeedbackActId);
                    }
                    TaskStopFeedbackAct.startActivity(this, uuid, cancelReason, isCancelByClent);
                    finish();
                }

                if ("RESCUE_FAILED".equals(status)) {
                    if (isCancelByClent) {
                        dbHelper.updateTaskActId(uuid, ActUtils.FeedbackFailureActId);
                    }
                    FeedbackAct.startActivity(this, uuid, "RESCUE_FAILED", cancelReason);
                    finish();
                }

            }
        }
        // Logs every failure image of the task on each press, including the press that finishes
        // the activity.
        List<ImageInfo> imageInfoList = dbHelper.selectAllFailureImageListById(task.getUuid());
        for(int j = 0; j < imageInfoList.size(); j++) {
            LogUtils.d("getUuid-->" + imageInfoList.get(j).getUuid());
            LogUtils.d("getId-->" + imageInfoList.get(j).getId());
            LogUtils.d("getCno-->" + imageInfoList.get(j).getCno());
            LogUtils.d("getDescription-->" + imageInfoList.get(j).getDescription());
            LogUtils.d("getName-->" + imageInfoList.get(j).getName());
            LogUtils.d("getType-->" + imageInfoList.get(j).getType());
            LogUtils.d("getIsSuccess-->" + imageInfoList.get(j).getIsSuccess());
            LogUtils.d("getIsSnap-->" + imageInfoList.get(j).getIsSnap());
            LogUtils.d("getStatus-->" + imageInfoList.get(j).getStatus());
        }
    }

    public void setNextEnabled() {
        btn_continue.setBackgroundResource(R.drawable.btn_normal_1);
        btn_continue.setTextColor(ResUtils.getColor(R.color.white_text));
        btn_continue.setEnabled(true);
        btn_more.setBackgroundResource(R.drawable.btn_normal_2);
        btn_more.setTextColor(ResUtils.getColor(R.color.common_green));
        btn_more.setEnabled(true);
    }

    /**
     * Keeps the current photo as an extra record and frees the slot for another shot of the same
     * type. Example: with size 2, shooting slot 0 makes i 1; morePicture clears slot 0, and the
     * next shot finds isSnap true, steps i back to 0, fills slot 0 again and makes i 1 again.
     */
    @OnClick(R.id.act_photo_failure_btn_more)
    public void morePicture() {
        ImageInfo info = new ImageInfo();
        // A fresh UUID gives the copy its own database row, while it keeps the slot's id and type;
        // setIsMore(1) marks it as an extra.
        info.setUuid(UUID.randomUUID().toString());
        info.setPath(imageInfo.getPath());
        info.setDescription(imageInfo.getDescription());
        info.setWkSubText(imageInfo.getWkSubText());
        info.setWkText(imageInfo.getWkText());
        info.setName(imageInfo.getName());
        info.setCno(imageInfo.getCno());
        info.setId(imageInfo.getId());
        info.setCompressPath(imageInfo.getCompressPath());
        info.setImgUrl(imageInfo.getImgUrl());
        info.setPrecautions(imageInfo.getPrecautions());
        info.setStatus(imageInfo.getStatus());
        info.setType(imageInfo.getType());
        info.setIsMore(1);

        LogUtils.d("uuid-->" + info.getUuid());
        LogUtils.d("id-->" + info.getId());
        LogUtils.d("path-->" + info.getPath());
        LogUtils.d("compressPath-->" + info.getCompressPath());

        dbHelper.insertFailureImage(info);
        //如果拍完该照片并没有上传，立即上传
        if (info.getIsSuccess() == 0) {
            initWKData();
            dbHelper.updateFailureImageIsSuccess(info.getUuid(), 1);
            Intent intent = new Intent(this, SendPhotoService.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("imageInfo", info);
            intent.putExtra("isFailure", true);
            intent.putExtras(bundle);
            startService(intent);
            info.setIsSuccess(1);
        }
        if (i <= size) {
            // The slot is reset in memory and in the database, so the next photo finds isSnap 0
            // and does not delete the files that now belong to the copy.
            imageInfo.setIsSnap(0);
            imageInfo.setIsSuccess(0);
            imageInfo.setAutoUploadNum(0);
            imageInfo.setPath("");
            imageInfo.setName("");
            imageInfo.setCompressPath("");
            imageInfo.setWkSubText("");
            imageInfo.setWkText("");
            dbHelper.clearFailureImageCache(imageInfo.getUuid());
            roundedImageView.setImageResource(R.drawable.photograph);
            btn_continue.setBackgroundResource(R.drawable.btn_normal_3);
            btn_continue.setTextColor(ResUtils.getColor(R.color.gray_text));
            btn_continue.setEnabled(false);
            btn_more.setBackgroundResource(R.drawable.btn_normal_3);
            btn_more.setTextColor(ResUtils.getColor(R.color.gray_text));
            btn_more.setEnabled(false);
        }
    }

    /**
     * Request code for the startup permission request made in getPermission.
     */
    private static final int INITIAL_REQUEST = 1337;
    private static final String[] INITIAL_PERMS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };
    /**
     * Request code matched in onActivityResult; GET_PHOTO_FROM_CAMERA is the message code used by
     * both photo handlers.
     */
    private static final int GET_PHOTO_FROM_CAMERA_REQUEST = 10001;
    private static final int GET_PHOTO_FROM_CAMERA = 10002;
    private Task task;
    /**
     * Built on the UI thread, so handleMessage runs there and can touch views even when the
     * message comes from dealCameraPhoto's worker thread. It shows the processed file first and
     * falls back to imagePath if that fails; a loaded preview enables the buttons and is kept for
     * recycling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_PHOTO_FROM_CAMERA) {
                // A null path (compression gave none) skips the preview, so the buttons stay
                // disabled, but the dialog is still closed.
                if (msg.obj != null) {
                    imageLoader.displayImage("file://" + msg.obj.toString(), roundedImageView, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            LogUtils.e("\u663e\u793a\u6c34\u5370\u5931\u8d25");
                            // The fallback uses imagePath: the camera file, or for a gallery pick
                            // the path set in getGalleyPhoto.
                            imageLoader.displayImage("file://" + imagePath, roundedImageView, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    TipUtils.showTip("\u62cd\u7167\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u62cd\u6444");
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    setNextEnabled();
                                    bitmapList.add(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            setNextEnabled();
                            bitmapList.add(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                // Closes the dialog right after the load starts; the preview itself arrives later
                // through the listeners.
                UIUtils.closeProgressDialog(PhotoFailureAct.this, progressDialog);
            }
        }
    };

    /**
     * Asks for all five permissions at once if any of them is missing; nothing is asked when all
     * are granted.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ) {
            requestPermissions(INITIAL_PERMS, INITIAL_REQUEST);
        }
    }

    @OnClick(R.id.act_photo_failure_tv_example)
    public void example() {
        // Opens the example of the slot on screen, since imgUrl is updated whenever the slot
        // changes.
        PhotoDetailAct.startActivity(PhotoFailureAct.this, imgUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture is processed; a cancelled one leaves i, isSnap and the slot
        // unchanged. Processing runs off the UI thread while the progress dialog is shown.
        if (requestCode == GET_PHOTO_FROM_CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    dealCameraPhoto();
                }
            }).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on a worker thread and touches no views; it hands the result to handler at the end.
     */
    public void dealCameraPhoto() {
        // A retake for the same slot: i was already advanced for this slot, so step back first.
        // Example: slot 1 shot makes i 2; a retake brings i back to 1, overwrites slot 1, then i
        // is 2 again.
        if (isSnap) {
            i--;
        }
        // If the slot already has a camera photo, its original file and compressed copy are
        // deleted before the new one is recorded; gallery files are left alone.
        if (imageInfo.getIsSnap() == 1 && !isFromGallery) {
            File dir = new File(Build.IMAGE_COMPRESS_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileUtils.deleteFile(imageInfo.getPath());
            FileUtils.deleteFile(dir.getAbsolutePath(), imageInfo.getName());
            dbHelper.updateFailureImage(imageInfoList.get(i).getUuid(), 1, imagePath, imageName);
        }

        imageInfo.setIsSnap(1);
        dbHelper.updateFailureImage(imageInfoList.get(i).getUuid(), 1, imagePath, imageName);

        i++;
        isSnap = true;

        initWKData();
        // Watermarks and compresses the new photo; an empty result means no compressed file was
        // made.
        compressPath = ImageUtils.dealPicBeforeUpload(imagePath, imageName, wkText, wkSubText);
        // Reset before setIsGallery below, so a camera photo is always recorded as not from the
        // gallery.
        isFromGallery = false;
        imageInfo.setPath(imagePath);
        imageInfo.setName(imageName);
        imageInfo.setWkText(wkText);
        imageInfo.setWkSubText(wkSubText);
        imageInfo.setCompressPath(compressPath);
        imageInfo.setIsGallery(isFromGallery ? 1 : 0);
        dbHelper.updateImageIsGallery(imageInfo.getUuid(), isFromGallery ? 1 : 0);
        dbHelper.updateFailureImageWKText(imageInfo.getUuid(), wkText, wkSubText);
        dbHelper.updateFailureImageCompressPath(imageInfo.getUuid(), compressPath);
        // A compressed file is marked and sent to the media scanner; otherwise the original is
        // copied into the watermark folder and that copy is scanned instead.
        if (!TextUtils.isEmpty(compressPath)) {
            imageInfo.setIsCompress(1);
            dbHelper.updateImageIsCompress(imageInfo.getUuid(), 1);
            Uri uri = Uri.fromFile(new File(compressPath));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else {
            String fileName = Build.IMAGE_WATERMASK_PATH + "/" + imageName;
            File file = new File(fileName);
            FileUtils.copyFile(new File(imagePath), file, true);
            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        // Views can only change on the UI thread, so the compressed path is posted to handler.
        Message msg = new Message();
        msg.what = GET_PHOTO_FROM_CAMERA;
        msg.obj = compressPath;
        handler.sendMessage(msg);
    }

    /**
     * Same slot and index steps as dealCameraPhoto, but it runs on the UI thread and compresses
     * without watermark text.
     */
    public void dealGalleyPhoto(String path, String name) {
        if (isSnap) {
            i--;
        }
        if (imageInfo.getIsSnap() == 1 && !isFromGallery) {
            File dir = new File(Build.IMAGE_COMPRESS_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileUtils.deleteFile(imageInfo.getPath());
            FileUtils.deleteFile(dir.getAbsolutePath(), imageInfo.getName());
        }

        imageInfo.setIsSnap(1);
        // The database row is given an empty path and the picked name, while the in-memory slot
        // below keeps the real gallery path.
        dbHelper.updateFailureImage(imageInfoList.get(i).getUuid(), 1, "", name);
        i++;
        isSnap = true;
        // Set before setIsGallery so the slot is recorded as a gallery photo, and so a later photo
        // does not delete the gallery file.
        isFromGallery = true;
        String compressPath = ImageUtils.compressPic(path, name);
        imageInfo.setPath(path);
        imageInfo.setName(name);
        // wkText and wkSubText are stored as they were last built; this method does not rebuild
        // them.
        imageInfo.setWkText(wkText);
        imageInfo.setWkSubText(wkSubText);
        imageInfo.setCompressPath(compressPath);
        imageInfo.setIsGallery(isFromGallery ? 1 : 0);
        dbHelper.updateImageIsGallery(imageInfo.getUuid(), isFromGallery ? 1 : 0);
        dbHelper.updateFailureImageWKText(imageInfo.getUuid(), wkText, wkSubText);
        dbHelper.updateFailureImageCompressPath(imageInfo.getUuid(), compressPath);
        if (!TextUtils.isEmpty(compressPath)) {
            imageInfo.setIsCompress(1);
            dbHelper.updateImageIsCompress(imageInfo.getUuid(), 1);
        }
        Message msg = new Message();
        msg.what = GET_PHOTO_FROM_CAMERA;
        // The original gallery path is posted, so the preview shows the picked image.
        msg.obj = path;
        handler.sendMessage(msg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.e("outState");
        outState.putString("imageName", imageName);
        outState.putString("imagePath", imagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanBitmapList();
        locationAPI.destory();
        AndroidImagePicker.getInstance().onDestroy();
        ActivityCollector.removeActivity(this);
        UIUtils.closeProgressDialog(this, progressDialog);
    }

    /**
     * Recycles each stored bitmap that is not null and not already recycled; the list itself is
     * not emptied.
     */
    public void cleanBitmapList() {
        if (bitmapList.size() > 0) {
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap bitmap = bitmapList.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
