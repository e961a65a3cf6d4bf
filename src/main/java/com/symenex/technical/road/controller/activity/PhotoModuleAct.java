/*
 * Runs a step-by-step photo capture screen for one stage of a task. It loads the task's photo
 * slots that are not yet uploaded for the given status and shows them one at a time with a sample
 * image and notes. The user fills each slot with a camera shot or an album pick. Each capture is
 * watermarked or compressed, written to the slot's database row and previewed through the
 * main-thread handler; only then are the continue and "more" buttons enabled. Continue hands the
 * slot to SendPhotoService and moves on; after the last slot, pending status records decide
 * between nextAct and failureNextAct, which update the task and open the next screen.
 */
package com.symenex.technical.road.controller.activity;

import android.Manifest;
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
import android.widget.RelativeLayout;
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
import com.symenex.technical.core.app.App;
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
import com.symenex.technical.road.controller.dialog.FeedbackByClientDialog;
import com.symenex.technical.road.controller.popupwindow.MenuMorePopup;
import com.symenex.technical.road.controller.popupwindow.PhotoPopup;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.bean.TaskParam;
import com.symenex.technical.road.model.factory.ImageOptionFactory;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.net.ArriveDestAPI;
import com.symenex.technical.road.net.ArriveRescueAPI;
import com.symenex.technical.road.net.LocationAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.net.UpLoadCarAPI;
import com.symenex.technical.road.service.SendPhotoService;
import com.symenex.technical.road.utils.ActUtils;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.GPSTransformUtil;
import com.symenex.technical.road.utils.MusicPlayer;
import com.symenex.technical.road.utils.StatusRecordUtils;
import com.symenex.technical.road.utils.SynthesizedVoice;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

/**
 * 拍照
 */

public class PhotoModuleAct extends BasicAct implements ArriveRescueAPI.ArriveRescueListener, ArriveDestAPI.ArriveDestListener, UpLoadCarAPI.UpLoadCarAPIListener, LocationAPI.LocationAPIListener, StatusRecordAPI.StatusRecordListener {
    /**
     * 拍照
     */
    private static final int GET_PHOTO_FROM_CAMERA_REQUEST = 10001;
    /**
     * handler
     */
    private static final int GET_PHOTO_FROM_CAMERA = 10002;
    @BindView(R.id.act_photo_module_image)
    RoundedImageView roundedImageView;
    @BindView(R.id.act_photo_module_image_example)
    ImageView image_example;
    @BindView(R.id.act_photo_module_tv_type)
    TextView tv_type;
    @BindView(R.id.act_photo_module_tv_example)
    TextView tv_example;
    @BindView(R.id.act_photo_module_ll_example)
    LinearLayout ll_example;
    @BindView(R.id.act_photo_module_tv_description)
    TextView tv_example_description;
    @BindView(R.id.act_photo_module_btn_continue)
    Button btn_continue;
    @BindView(R.id.act_photo_module_btn_more)
    Button btn_more;
    @BindView(R.id.tb_photo_module_btn_more)
    RelativeLayout rl_menu_more;
    @BindView(R.id.tb_photo_module_title)
    TextView tv_title;
    /**
     * Database row of the slot on screen. next() replaces it from imageInfoList, and the capture
     * handlers change it in place and mirror each change to the database.
     */
    private ImageInfo imageInfo = null;
    /**
     * Path of the latest camera or album file. It is set before the camera starts because
     * onActivityResult reads it rather than the returned intent, and it is saved in
     * onSaveInstanceState for the same reason.
     */
    private String imagePath = "";
    private String imageName = "";
    /**
     * Number of slots already captured, which is also the position of the next slot to show. A
     * capture adds one, a retake of the same slot first subtracts one (see isSnap), and next()
     * reads imageInfoList.get(index) after that rise. With size 3, shooting slot 0 gives 1, and
     * continue then shows slot 1.
     */
    private int index = 0;
    /**
     * Number of pending slots loaded in initView; when index reaches it, every slot has a capture.
     */
    private int size = 0;
    private List<ImageInfo> imageInfoList;
    private String uuid = "";
    private String status = "";
    /**
     * True once the slot on screen has a capture, so another capture lowers index before raising
     * it and retakes leave index unchanged. next() clears it for the new slot, while morePicture
     * leaves it set.
     */
    private boolean isSnap = false;
    private String driverName = "";
    private String address = "";
    private String date = "";
    private String description = "";
    /**
     * Set only by setWaterMarkParams when the matching system parameter is exactly "true"; they
     * start false and nothing here clears them.
     */
    private boolean isWKDriverName = false;
    private boolean isWKAddress = false;
    private boolean isWKDate = false;
    private boolean isWKDescription = false;
    /**
     * Watermark text and subtext built by initWKData and stored with each capture.
     */
    private String wkText = "";
    private String wkSubText = "";
    private String imgUrl = "";
    /**
     * Output path of the last watermark step; also the preview payload for camera shots.
     */
    private String compressPath = "";
    /**
     * Key of the status record set for this order and car, looked up in checkStatusRecord; empty
     * when none exists.
     */
    private String statusUuid = "";
    private Task task;
    private DatabaseHelper dbHelper;
    private ImageLoader imageLoader;
    /**
     * Whether the last capture came from the album. Both capture handlers read the previous value
     * to decide whether to delete old camera files, then overwrite it: false for camera, true for
     * album.
     */
    private boolean isFromGallery = false;
    private LocationAPI locationAPI;
    private MusicPlayer musicPlayer;
    private boolean isArriveRescue;
    /**
     * Allows album selection in PhotoPopup; raised by the AlbumChoosePhoto system parameter.
     */
    private boolean showGallery = false;
    private SynthesizedVoice synthesizedVoice;
    /**
     * Bitmaps delivered by preview loads, kept so onDestroy can recycle them.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private ProgressDialog progressDialog;


    public PhotoModuleAct() {
        super(R.layout.act_photo_module, R.string.title_activity_photo_before_set_out, false, 2);
    }

    /**
     * initView reads the three extras under these same keys; a missing isArriveRescue reads as
     * false.
     */
    public static void startActivity(Context context, String uuid, String status, boolean isArriveRescue) {
        Intent intent = new Intent(context, PhotoModuleAct.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("status", status);
        intent.putExtra("isArriveRescue", isArriveRescue);
        context.startActivity(intent);
    }

    /**
     * Turns on both buttons with active styling. Only the preview load callbacks call it, so the
     * buttons come on once a captured image is shown.
     */
    public void setNextEnabled() {
        btn_continue.setBackgroundResource(R.drawable.btn_normal_1);
        btn_continue.setTextColor(ResUtils.getColor(R.color.white_text));
        btn_continue.setEnabled(true);
        btn_more.setBackgroundResource(R.drawable.btn_normal_2);
        btn_more.setTextColor(ResUtils.getColor(R.color.common_green));
        btn_more.setEnabled(true);
    }

    /**
     * Greys out and disables both buttons, so a freshly shown slot or a finished set cannot be
     * advanced until a new preview loads.
     */
    public void setNextDisabled() {
        btn_continue.setBackgroundResource(R.drawable.btn_normal_3);
        btn_continue.setTextColor(ResUtils.getColor(R.color.gray_text));
        btn_continue.setEnabled(false);
        btn_more.setBackgroundResource(R.drawable.btn_normal_3);
        btn_more.setTextColor(ResUtils.getColor(R.color.gray_text));
        btn_more.setEnabled(false);
    }

    /**
     * =========================刷新状态的控制方法======================
     */
    public void completeArriveRescue() {
        // Writes the stage status locally and broadcasts it, then ActUtils picks and opens the
        // next screen and this one finishes. Both nextAct and failureNextAct end here for
        // ARRIVE_RESCUE.
        dbHelper.updateTaskStatus(task.getUuid(), "ARRIVE_RESCUE");
        UpdateStatusReceiver.send(this);
        ActUtils.nextActChoose(this, 6, uuid);
        ActUtils.startActivity(this, uuid, true);
        finish();
    }

    /**
     * Same sequence as completeArriveRescue for the destination stage, with its own step code
     * passed to nextActChoose.
     */
    public void completeArriveDest() {
        dbHelper.updateTaskStatus(task.getUuid(), "DESTINATION");
        UpdateStatusReceiver.send(this);
        ActUtils.nextActChoose(this, 8, uuid);
        ActUtils.startActivity(this, uuid, true);
        finish();
    }

    /**
     * Same sequence as completeArriveRescue for the unloading stage, with its own step code.
     */
    public void completeUnloadCar() {
        dbHelper.updateTaskStatus(task.getUuid(), "UNLOADING");
        UpdateStatusReceiver.send(this);
        ActUtils.nextActChoose(this, 10, uuid);
        ActUtils.startActivity(this, uuid, true);
        finish();
    }
    /**
     * =========================刷新状态的控制方法======================
     */
    /**
     * 运行权限
     */
    private static final int INITIAL_REQUEST = 1337;
    private static final String[] INITIAL_PERMS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
    };

    /**
     * 获取权限
     */
    private void getPermission() {
        // Collects only the permissions not yet granted, so the system dialog never asks for one
        // already allowed; when all five are granted, no request is made.
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissions.size() > 0) {
            requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), INITIAL_REQUEST);
        }
    }

    @Override
    public void initView() {
        // Restores the camera target path, name and source saved by onSaveInstanceState, so a
        // camera result that arrives after the activity was recreated still points to the right
        // file.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            imageName = savedInstanceState.getString("imageName");
            isFromGallery = savedInstanceState.getBoolean("isFromGallery", false);
        }
        getPermission();
        musicPlayer = new MusicPlayer();
        synthesizedVoice = SynthesizedVoice.getInstance(getApplicationContext());
        imageLoader = App.getImageLoader();
        progressDialog = UIUtils.getProgressDialog(this);
        uuid = getIntent().getStringExtra("uuid");
        status = getIntent().getStringExtra("status");
        isArriveRescue = getIntent().getBooleanExtra("isArriveRescue", false);
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        // Without a local task there is nothing to shoot. The user is sent home and the rest of
        // setup, including the location client, is skipped, which is why onDestroy checks
        // locationAPI for null.
        task = dbHelper.selectTaskByUuid(uuid);
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        setTitleText(status);
        // Only slots not yet uploaded for this task and status are loaded, so reopening the screen
        // resumes at the first pending slot. An empty list leaves size at 0, and then tapping the
        // photo or continue does nothing.
        imageInfoList = dbHelper.selectUnUploadImageListById(task.getUuid(), status);
        size = imageInfoList.size();
        if (size > 0) {
            tv_type.setText(imageInfoList.get(index).getDescription());
            imageLoader.displayImage(imageInfoList.get(index).getImgUrl(), image_example, ImageOptionFactory.getDefaultImageOption());
            tv_example_description.setText(imageInfoList.get(index).getPrecautions());
            // The literal string "null" counts the same as an empty URL and hides the sample link.
            if ("null".equals(imageInfoList.get(index).getImgUrl()) || TextUtils.isEmpty(imageInfoList.get(index).getImgUrl())) {
                ll_example.setVisibility(View.GONE);
            }
            tv_example.setText(SpanStringUtils.getUnderline(ResUtils.getString(R.string.act_photo_module_tv_example), ResUtils.getString(R.string.act_photo_module_tv_example)));
            initMenuVisiable();
            date = StringUtils.getDateFromMileSecond(StringUtils.getCurrentTimeStamp());
            driverName = SPHelper.getString("symenex_user", "empName");
            description = imageInfoList.get(index).getDescription();
            // Besides the watermark flags, this sets showGallery, which popupPhotoWindow passes to
            // the photo popup.
            setWaterMarkParams();
            imgUrl = imageInfoList.get(index).getImgUrl();
            playTipVoice(imageInfoList.get(index).getDescription());
            // The current slot is re-read from the database by uuid instead of being taken from
            // the list, so its flags match the stored row.
            imageInfo = dbHelper.selectImageByUuid(imageInfoList.get(index).getUuid());
        }
        // With a single slot, the first slot is also the last, so continue gets its stage label at
        // once; with more slots, next() sets it when the last slot appears.
        if (size == 1) {
            setBtnText(status);
        }
        // The location client's success callback keeps address current for the watermark subtext.
        locationAPI = new LocationAPI(getApplicationContext(), this);
    }

    /**
     * 播放类别音频提示
     */
    public void playTipVoice(String categoryName) {
        // Each status matches at most one branch; an unknown or null status plays nothing.
        if ("SETOFFED".equals(status)) {
            synthesizedVoice.playText("出发前，请先拍摄" + categoryName + "类别的照片，再反馈出发");
        }
        if ("ARRIVE_RESCUE".equals(status)) {
            synthesizedVoice.playText("到达救援地时，请先拍摄" + categoryName + "类别的照片，再反馈到达救援地");
        }
        if ("TRUCK_LOADING".equals(status)) {
            synthesizedVoice.playText("装车完成前，请先拍摄" + categoryName + "类别的照片，再反馈装车完成");
        }
        if ("DESTINATION".equals(status)) {
            synthesizedVoice.playText("到达目的地时，请先拍摄" + categoryName + "类别的照片，再反馈到达目的地");
        }
        if ("UNLOADING".equals(status)) {
            synthesizedVoice.playText("卸车完成后，请先拍摄" + categoryName + "类别的照片，再反馈卸车完成");
        }
        if ("COMPLETED".equals(status)) {
            synthesizedVoice.playText("请先拍摄" + categoryName + "类别的照片，再做完工反馈");
        }
        if ("RETURN_STATION".equals(status)) {
            synthesizedVoice.playText("返回驻地前，请先拍摄" + categoryName + "类别的照片，再反馈返回驻地");
        }
        if ("ARRIVE_STATION".equals(status)) {
            synthesizedVoice.playText("到达驻地时，请先拍摄" + categoryName + "类别的照片，再反馈到达目的地驻地");
        }
    }

    /**
     * 播放提示音乐
     */
    public void playMusic() {
        // Only the arrive-rescue and destination stages have a sound; it plays once the final slot
        // has a capture.
        if ("ARRIVE_RESCUE".equals(status)) {
            musicPlayer.startPlay(R.raw.arrive_rescue);
        }
        if ("DESTINATION".equals(status)) {
            musicPlayer.startPlay(R.raw.destination);
        }
    }

    @OnClick(R.id.tb_photo_module_btn_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tb_photo_module_btn_more)
    public void more() {
        MenuMorePopup.show(rl_menu_more, uuid, true, isArriveRescue, true);
    }

    /**
     * 设置水印参数
     */
    public void setWaterMarkParams() {
        // Scans all system parameters and skips rows with a null key. A flag is raised only when
        // its value is exactly "true", so other spellings or missing rows leave it false.
        List<TaskParam> taskParamList = dbHelper.selectSysParams();
        for (int i = 0; i < taskParamList.size(); i++) {
            TaskParam taskParam = taskParamList.get(i);
            if (taskParam.getKey() != null) {
                switch (taskParam.getKey()) {
                    case "WatermarkMarkDriverName":
                        if ("true".equals(taskParam.getValue())) {
                            isWKDriverName = true;
                        }
                        break;
                    case "WatermarkMarkDate":
                        if ("true".equals(taskParam.getValue())) {
                            isWKDate = true;
                        }
                        break;
                    case "WatermarkMarkCategoryDescription":
                        if ("true".equals(taskParam.getValue())) {
                            isWKDescription = true;
                        }
                        break;
                    case "WatermarkMarkAddress":
                        if ("true".equals(taskParam.getValue())) {
                            isWKAddress = true;
                        }
                        break;
                    case "AlbumChoosePhoto":
                        if ("true".equals(taskParam.getValue())) {
                            showGallery = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 初始化水印数据
     */
    public void initWKData() {
        // Refreshes the date on each call, so the watermark carries the capture time rather than
        // the time the screen opened. wkText joins the driver name and date with "###" between
        // them, and wkSubText copies address, which stays empty until the first location fix.
        date = StringUtils.getDateFromMileSecond2(StringUtils.getCurrentTimeStamp());
        wkText = "救援师傅: " + driverName + "###" + date;
        wkSubText = address;
    }

    /**
     * 弹出拍照弹窗
     */
    @OnClick(R.id.act_photo_module_image)
    public void popupPhotoWindow() {
        // No slots means nothing to attach a photo to, so the popup is not shown.
        if (size == 0) {
            return;
        }
        PhotoPopup.show(new PhotoPopup.PhotoListener() {
            @Override
            public void getCameraPhoto() {
                //进入相机获取照片
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // Reached only when external storage is mounted; otherwise the else branch
                    // asks for an SD card.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(Build.IMAGE_PATH);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The file name comes from the current date, so each shot gets a new file.
                    // Path and name are stored before launch because onActivityResult processes
                    // them instead of the returned intent.
                    imageName = StringUtils.getImageNameFromDate() + ".jpg";
                    File f = new File(file, imageName);
                    imagePath = f.getAbsolutePath();
                    // EXTRA_OUTPUT makes the camera app write the full image into this file.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                    startActivityForResult(cameraIntent, GET_PHOTO_FROM_CAMERA_REQUEST);
                } else {
                    TipUtils.showTip("请插入sd卡");
                }
            }

            @Override
            public void getGalleyPhoto(String path, String name, long time) {
                // Album picks skip onActivityResult and are processed right here, using the file's
                // own time as the image time.
                imagePath = path;
                imageName = name;
                dealGalleyPhoto(path, name, time);
            }
        }, this, roundedImageView, showGallery);
    }

    /**
     * 下一张
     */
    @OnClick(R.id.act_photo_module_btn_continue)
    public void next() {
        // Clearing isSnap first makes the first capture on the newly shown slot a plain increment.
        isSnap = false;
        // Proceeds only when there is at least one slot and index has not passed size.
        if (!(index <= size && size != 0)) {
            return;
        }
        LogUtils.d("ImagePath-->" + imagePath);
        // The upload starts only while the record is unsent. The row is marked successful in the
        // database and in memory before the service starts, so a repeated tap on the same record
        // skips this block. The service receives the record as a Parcelable.
        if (imageInfo.getIsSuccess() == 0) {
            initWKData();
            dbHelper.updateImageIsSuccess(imageInfo.getUuid(), 1);
            Intent intent = new Intent(this, SendPhotoService.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("imageInfo", imageInfo);
            intent.putExtras(bundle);
            startService(intent);
            imageInfo.setIsSuccess(1);
        }
        // The capture already advanced index, so get(index) is the following slot. With size 3:
        // after slot 0 is shot, index is 1, so slot 1 is shown with the default label. After slot
        // 1 is shot, slot 2 is shown, and since 2 equals size-1 the stage label is set.
        if (index < size) {
            imageInfo = imageInfoList.get(index);
            tv_type.setText(imageInfoList.get(index).getDescription());
            tv_example_description.setText(imageInfoList.get(index).getPrecautions());
            description = imageInfoList.get(index).getDescription();
            imgUrl = imageInfoList.get(index).getImgUrl();
            imageLoader.displayImage(imageInfoList.get(index).getImgUrl(), image_example, ImageOptionFactory.getDefaultImageOption());
            // The preview returns to the placeholder and the buttons stay off until this new slot
            // is captured.
            roundedImageView.setImageResource(R.drawable.photograph);
            setNextDisabled();
            if (index == (size - 1)) {
                setBtnText(status);
            }
        }
        // Once the last slot is shot, index equals size and no slot is left. The buttons are
        // disabled before checkStatusRecord starts the stage transition.
        if (index == size) {
            setNextDisabled();
            checkStatusRecord();
        }
    }

    @OnClick(R.id.act_photo_module_btn_more)
    public void morePicture() {
        // Saves the current capture as an extra record with a new uuid and isMore 1, and uploads
        // it. It then empties the current slot so another photo of the same category can be taken.
        ImageInfo imageInfo1 = new ImageInfo();
        imageInfo1.setUuid(UUID.randomUUID().toString());
        imageInfo1.setPath(imageInfo.getPath());
        imageInfo1.setIsGallery(imageInfo.getIsGallery());
        imageInfo1.setDescription(imageInfo.getDescription());
        imageInfo1.setWkSubText(imageInfo.getWkSubText());
        imageInfo1.setWkText(imageInfo.getWkText());
        imageInfo1.setName(imageInfo.getName());
        imageInfo1.setCno(imageInfo.getCno());
        imageInfo1.setId(imageInfo.getId());
        imageInfo1.setCompressPath(imageInfo.getCompressPath());
        imageInfo1.setImgUrl(imageInfo.getImgUrl());
        imageInfo1.setPrecautions(imageInfo.getPrecautions());
        imageInfo1.setStatus(imageInfo.getStatus());
        imageInfo1.setType(imageInfo.getType());
        imageInfo1.setTime(imageInfo.getTime() + "");
        imageInfo1.setIsMore(1);
        dbHelper.insertImage(imageInfo1);
        // The success flag is read from the freshly built record; when it is 0, the upload starts
        // the same way as in next().
        if (imageInfo1.getIsSuccess() == 0) {
            initWKData();
            dbHelper.updateImageIsSuccess(imageInfo1.getUuid(), 1);
            Intent intent = new Intent(this, SendPhotoService.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("imageInfo", imageInfo1);
            intent.putExtras(bundle);
            startService(intent);
            imageInfo1.setIsSuccess(1);
        }
        // index is not touched and isSnap stays true, so the next capture lowers index before
        // raising it and the slot is not counted twice. The slot's in-memory fields and database
        // cache are cleared, and both buttons are disabled until a new preview loads.
        if (index <= size) {
            //初始化image数据
            imageInfo.setIsSnap(0);
            imageInfo.setIsSuccess(0);
            imageInfo.setAutoUploadNum(0);
            imageInfo.setPath("");
            imageInfo.setName("");
            imageInfo.setTime("");
            imageInfo.setCompressPath("");
            imageInfo.setWkSubText("");
            imageInfo.setWkText("");
            dbHelper.clearImageCache(imageInfo.getUuid());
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
     * 检测补传状态记录表里的数据
     */
    public void checkStatusRecord() {
        // Pending status records are found through the order and dispatch-car numbers. Without a
        // matching statusUuid, the list stays null and the normal route is taken.
        List<StatusRecordDetail> detailList = null;
        statusUuid = dbHelper.selectStatusTaskUuid(task.getOrderNumber(), task.getDispatchCarNumber());
        if (!TextUtils.isEmpty(statusUuid)) {
            detailList = dbHelper.selectStatusRecordDetail(statusUuid, 1);
        }
        if (detailList != null && detailList.size() > 0) {
            // Pending records are resent first and the current stage is only added behind them
            // through failureNextAct. When the batch is accepted, statusRecordSuccess calls
            // StatusSuccessNextAct to make the live stage call.
            new StatusRecordAPI(this, detailList, task.getOrderNumber(), task.getDispatchCarNumber());
            failureNextAct(status);
        } else {
            nextAct(status);
        }
    }

    /**
     * 下一张成功后跳转循环
     */
    public void nextAct(final String status) {
        // A null status does nothing. A status with no case also does nothing, which leaves the
        // screen with both buttons disabled after the last slot.
        if (status == null) {
            return;
        }
        switch (status) {
            //出发
            case "SETOFFED":
                // Set-off makes no server call here; ActUtils chooses the next screen and this one
                // closes.
                ActUtils.nextActChoose(this, 4, task.getUuid());
                ActUtils.startActivity(this, task.getUuid(), false);
                finish();
                break;
            //到达救援地
            case "ARRIVE_RESCUE":
                // The live server call and the local status write come first; completeArriveRescue
                // then writes the status again, broadcasts and moves on.
                arriveRescue();
                completeArriveRescue();
                break;
            //装车完成
            case "TRUCK_LOADING":
                // These stages only change which screen the task opens next; nothing is sent to
                // the server from here.
                dbHelper.updateTaskActId(task.getUuid(), ActUtils.GoToDestActId);
                ActUtils.startActivity(this, task.getUuid(), true);
                finish();
                break;
            //到达目的地
            case "DESTINATION":
                arriveDest();
                completeArriveDest();
                break;
            //卸车完成
            case "UNLOADING":
                uploadCar();
                completeUnloadCar();
                break;
            //完工反馈
            case "COMPLETED":
                dbHelper.updateTaskActId(task.getUuid(), ActUtils.FeedbackActId);
                ActUtils.startActivity(this, task.getUuid(), true);
                finish();
                break;
            //返回驻地
            case "RETURN_STATION":
                dbHelper.updateTaskActId(task.getUuid(), ActUtils.GoToResidentActId);
                ActUtils.startActivity(this, task.getUuid(), true);
                finish();
                break;
            //到达驻地
            case "ARRIVE_STATION":
                dbHelper.updateTaskActId(task.getUuid(), ActUtils.FeedbackReturnActId);
                ActUtils.startActivity(this, task.getUuid(), true);
                finish();
                break;
        }
    }
    /**
     * 补传失败跳转循环
     */
    public void failureNextAct(final String status) {
        // Mirrors nextAct except for the three stages that have server calls. For those, instead
        // of calling the API, it adds the stage to the status record with flag 1, the same flag
        // checkStatusRecord looks up, so the stage waits with the other pending records.
        if (status == null) {
            return;
        }
        switch (status) {
            //出发
            case "SETOFFED":
                ActUtils.nextActChoose(this, 4, task.getUuid());
                ActUtils.startActivity(this, task.getUuid(), false);
                finish();
                break;
            //到达救援地
            case "ARRIVE_RESCUE":
                StatusRecordUtils.addToStatusRecord(this, task, "ARRIVE_RESCUE", 1);
                completeArriveRescue();
                break;
            //装车完成
            case "TRUCK_LOADING":
                dbHelper.updateTaskActId(task.getUuid(), ActUtils.GoToDestActId);
                ActUtils.startActivity(this, task.getUuid(), true);
                finish();
                break;
            //到达目的地
            case "DESTINATION":
                StatusRecordUtils.addToStatusRecord(this, task, "DESTINATION", 1);
                completeArriveDest();
                break;
            //卸车完成
            case "UNLOADING":
                StatusRecordUtils.addToStatusRecord(this, task, "UNLOADING", 1);
                completeUnloadCar();
                break;
            //完工反馈
            case "COMPLETED":
                dbHelper.updateTaskActId(task.getUuid(), ActUtils.FeedbackActId);
                ActUtils.startActivity(this, task.getUuid(), true);
                finish();
                break;
            //返回驻地
            case "RETURN_STATION":
                dbHelper.updateTaskActId(task.getUuid(), ActUtils.GoToResidentActId);
                ActUtils.startActivity(this, task.getUuid(), true);
                finish();
                break;
            //到达驻地
            case "ARRIVE_STATION":
                dbHelper.updateTaskActId(task.getUuid(), ActUtils.FeedbackReturnActId);
                ActUtils.startActivity(this, task.getUuid(), true);
                finish();
                break;
        }
    }
    /**
     * Called once the pending batch is accepted. It makes the live server call for the stages that
     * have one, and each of those also writes the status locally and broadcasts it. Other statuses
     * need no call.
     */
    public void StatusSuccessNextAct(String status){
        if (status == null) {
            return;
        }
        switch (status){
            case "ARRIVE_RESCUE":
                arriveRescue();
                break;
            case "DESTINATION":
                arriveDest();
                break;
            case "UNLOADING":
                uploadCar();
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request is handled, and only on RESULT_OK; a cancelled shot leaves
        // index, the preview and the buttons as they were.
        switch (requestCode) {
            //相机拍照
            case GET_PHOTO_FROM_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    progressDialog.show();
                    LogUtils.e("onActivityResult");
                    // Processing is posted to the main-thread handler, so it runs after this
                    // callback returns, with the progress dialog already requested. Any exception
                    // is logged remotely, the dialog is closed and the user is asked to shoot
                    // again.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dealCameraPhoto(imagePath, imageName);
                            }catch (Exception e){
                                new LogAPI("PhotoModuleException", getClass().getName(), e.getMessage(), 1);
                                UIUtils.closeProgressDialog(PhotoModuleAct.this, progressDialog);
                                TipUtils.showTip("拍照发生错误，请重新拍摄");
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化水印数据，压缩图片
     * @param path 拍照路径
     * @param name 照片名
     */
    public void dealCameraPhoto(String path, String name) {
        // Lowering index first when this slot already has a capture keeps retakes from advancing.
        // With size 2, one shot of slot 0 gives index 1 with isSnap true; a retake then goes 1 to
        // 0 to 1.
        if (isSnap) {
            index--;
        }
        // A previous camera capture of this slot is removed, both the original and the compressed
        // copy with the same name; previous album picks are left on disk.
        if (imageInfo.getIsSnap() == 1 && !isFromGallery) {
            //删除上一次拍摄的照片
            LogUtils.d("isSnap");
            LogUtils.d("path-->" + imageInfo.getPath());
            // The compress folder is created first so the delete below gets an existing directory.
            File file = new File(Build.IMAGE_COMPRESS_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileUtils.deleteFile(imageInfo.getPath());
            FileUtils.deleteFile(file.getAbsolutePath(), imageInfo.getName());
        }
        imageInfo.setIsSnap(1);
        // The row is marked as captured with its path and name before the slower watermark step.
        dbHelper.updateImage(imageInfo.getUuid(), 1, path, name);
        index++;
        isSnap = true;
        initWKData();
        isFromGallery = false;
        // Watermark text is rebuilt right before processing, so the stamp uses the current time
        // and the latest address. An empty or null result is handled by the else branch below.
        compressPath = ImageUtils.dealPicBeforeUpload(path, name, wkText, wkSubText);
        // Camera shots take the current time as their image time, while album picks keep the
        // file's time.
        long imageTime = StringUtils.getCurrentTimeStamp();
        imageInfo.setTime(imageTime + "");
        LogUtils.d("imageTime-->拍照" + imageTime);
        System.out.println("imageTime-->拍照" + imageTime);
        imageInfo.setPath(path);
        imageInfo.setName(name);
        imageInfo.setWkText(wkText);
        imageInfo.setWkSubText(wkSubText);
        imageInfo.setCompressPath(compressPath);
        imageInfo.setIsGallery(isFromGallery ? 1 : 0);
        dbHelper.updateImageIsGallery(imageInfo.getUuid(), isFromGallery ? 1 : 0);
        dbHelper.updateImageCompressPath(imageInfo.getUuid(), compressPath);
        dbHelper.updateImageWKText(imageInfo.getUuid(), wkText, wkSubText);
        dbHelper.updateImageTime(imageInfo.getUuid(), imageTime + "");
        // On success, the processed file is registered with the media scanner. Otherwise, the
        // untouched original is copied into the watermark folder under the same name and that copy
        // is scanned instead.
        if (!TextUtils.isEmpty(compressPath)) {
            imageInfo.setIsCompress(1);
            dbHelper.updateImageIsCompress(imageInfo.getUuid(), 1);
            //通知系统刷新
            Uri uri = Uri.fromFile(new File(compressPath));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else {
            //通知系统刷新
            String watermarkPath = Build.IMAGE_WATERMASK_PATH + "/" + name;
            File file = new File(watermarkPath);
            FileUtils.copyFile(new File(path), file, true);
            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        // Reaching size means the last slot now has a capture, so the spoken tip is cut off and
        // the stage sound plays. A retake of the last slot reaches this again.
        if ((index) == size) {
            synthesizedVoice.stopSpeaking();
            playMusic();
        }
        // Preview and button enabling happen in the handler, with the processed path as the
        // payload.
        Message msg = new Message();
        msg.what = GET_PHOTO_FROM_CAMERA;
        msg.obj = compressPath;
        handler.sendMessage(msg);
    }

    /**
     * 处理从相册得到的图片
     * @param path 图片路径
     * @param name 图片名
     */
    public void dealGalleyPhoto(String path, String name, long fileTime) {
        // Same index and retake handling as dealCameraPhoto; see the trace there.
        if (isSnap) {
            index--;
        }
        if (imageInfo.getIsSnap() == 1 && !isFromGallery) {
            //删除上一次拍摄的照片
            File file = new File(Build.IMAGE_COMPRESS_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileUtils.deleteFile(imageInfo.getPath());
            FileUtils.deleteFile(file.getAbsolutePath(), imageInfo.getName());
        }
        imageInfo.setIsSnap(1);
        dbHelper.updateImage(imageInfo.getUuid(), 1, path, name);
        index++;
        isSnap = true;
        // Set before it is stored, so a later retake of this slot skips the file deletion above.
        isFromGallery = true;
        // Album images are only compressed, not watermarked. The wkText and wkSubText stored below
        // are whatever the last initWKData call left, or empty if it has not run yet.
        String compressPicPath = ImageUtils.compressPic(path, name);
        LogUtils.e("compressPicPath-->" + compressPicPath);
        LogUtils.d("imageTime-->相册" + fileTime);
        System.out.println("imageTime-->相册" + fileTime);
        imageInfo.setTime(fileTime + "");
        imageInfo.setPath(path);
        imageInfo.setName(name);
        imageInfo.setWkText(wkText);
        imageInfo.setWkSubText(wkSubText);
        imageInfo.setCompressPath(compressPicPath);
        imageInfo.setIsGallery(isFromGallery ? 1 : 0);
        dbHelper.updateImageIsGallery(imageInfo.getUuid(), isFromGallery ? 1 : 0);
        dbHelper.updateImageCompressPath(imageInfo.getUuid(), compressPicPath);
        dbHelper.updateImageWKText(imageInfo.getUuid(), wkText, wkSubText);
        dbHelper.updateImageTime(imageInfo.getUuid(), fileTime + "");
        if (!TextUtils.isEmpty(compressPicPath)) {
            imageInfo.setIsCompress(1);
            dbHelper.updateImageIsCompress(imageInfo.getUuid(), 1);
        }
        if ((index) == size) {
            synthesizedVoice.stopSpeaking();
            playMusic();
        }
        // The preview shows the original album file rather than the compressed one.
        Message msg = new Message();
        msg.what = GET_PHOTO_FROM_CAMERA;
        msg.obj = path;
        handler.sendMessage(msg);

    }

    /**
     * 编写Handler消息的处理动作
     */
    private Handler handler = new Handler() {
        // Created as a field on the main thread, so its messages run on the UI thread. For
        // GET_PHOTO_FROM_CAMERA it loads the payload file into the preview; if that fails, it
        // retries with imagePath, and only a second failure tells the user to shoot again. Either
        // successful load keeps the bitmap for recycling and enables the buttons.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PHOTO_FROM_CAMERA:
                    // A null payload skips the preview, but the progress dialog below is still
                    // closed; it is also closed right after the load is requested, not when the
                    // load finishes.
                    if (msg.obj != null) {
                        imageLoader.displayImage("file://" + msg.obj.toString(), roundedImageView, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                //显示失败的话，显示原图
                                new LogAPI("PhotoModuleException", getLocalClassName(), "显示水印失败!!!\nimagePath:file://" + imagePath, 1);
                                imageLoader.displayImage("file://" + imagePath, roundedImageView, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        TipUtils.showTip("拍照发生错误，请重新拍摄");
                                        new LogAPI("PhotoModuleException", getLocalClassName(), "显示水印失败!!!\nimagePath:file://" + imagePath, 1);
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        bitmapList.add(bitmap);
                                        setNextEnabled();
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                bitmapList.add(bitmap);
                                setNextEnabled();
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                    UIUtils.closeProgressDialog(PhotoModuleAct.this, progressDialog);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.e("outState");
        // Saves what onActivityResult needs in case the activity is destroyed while the camera is
        // in front; initView reads these back.
        outState.putString("imageName", imageName);
        outState.putString("imagePath", imagePath);
        outState.putBoolean("isFromGallery", isFromGallery);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @OnClick(R.id.act_photo_module_ll_example)
    public void example() {
        // Opens the full sample image of the slot on screen; imgUrl follows the slot as next()
        // advances.
        PhotoDetailAct.startActivity(this, imgUrl);
    }

    /**
     * 设置标题
     *
     * @param status
     */
    public void setTitleText(String status) {
        // An unmatched status leaves the title unchanged.
        if ("SETOFFED".equals(status)) {
            tv_title.setText("出发拍照");
        }
        if ("ARRIVE_RESCUE".equals(status)) {
            tv_title.setText("到达救援地拍照");
        }
        if ("TRUCK_LOADING".equals(status)) {
            tv_title.setText("装车拍照");
        }
        if ("DESTINATION".equals(status)) {
            tv_title.setText("到达目的地拍照");
        }
        if ("UNLOADING".equals(status)) {
            tv_title.setText("卸车拍照");
        }
        if ("COMPLETED".equals(status)) {
            tv_title.setText("完工反馈拍照");
        }
        if ("RETURN_STATION".equals(status)) {
            tv_title.setText("返回驻地拍照");
        }
        if ("ARRIVE_STATION".equals(status)) {
            tv_title.setText("到达驻地拍照");
        }
    }

    /**
     * 根据状态初始化跟多按钮可见性
     */
    public void initMenuVisiable() {
        // The overflow menu is shown for the six earlier stages and hidden for the two station
        // stages; an unknown status keeps the layout's visibility.
        if ("SETOFFED".equals(status)) {
            rl_menu_more.setVisibility(View.VISIBLE);
        }
        if ("ARRIVE_RESCUE".equals(status)) {
            rl_menu_more.setVisibility(View.VISIBLE);
        }
        if ("TRUCK_LOADING".equals(status)) {
            rl_menu_more.setVisibility(View.VISIBLE);
        }
        if ("DESTINATION".equals(status)) {
            rl_menu_more.setVisibility(View.VISIBLE);
        }
        if ("UNLOADING".equals(status)) {
            rl_menu_more.setVisibility(View.VISIBLE);
        }
        if ("COMPLETED".equals(status)) {
            rl_menu_more.setVisibility(View.VISIBLE);
        }
        if ("RETURN_STATION".equals(status)) {
            rl_menu_more.setVisibility(View.GONE);
        }
        if ("ARRIVE_STATION".equals(status)) {
            rl_menu_more.setVisibility(View.GONE);
        }
    }

    /**
     * Gives continue the stage's action label for the last slot. SETOFFED has no case, so there
     * the button keeps its layout text.
     */
    public void setBtnText(String status) {
        if ("ARRIVE_RESCUE".equals(status)) {
            btn_continue.setText("到达救援地");
        }
        if ("TRUCK_LOADING".equals(status)) {
            btn_continue.setText("装车完成");
        }
        if ("DESTINATION".equals(status)) {
            btn_continue.setText("到达目的地");
        }
        if ("UNLOADING".equals(status)) {
            btn_continue.setText("卸车完成");
        }
        if ("COMPLETED".equals(status)) {
            btn_continue.setText("完工反馈");
        }
        if ("RETURN_STATION".equals(status)) {
            btn_continue.setText("返回驻地");
        }
        if ("ARRIVE_STATION".equals(status)) {
            btn_continue.setText("到达驻地");
        }
    }

    @Override
    public void apiLocateSuccess(AMapLocation location) {
        // Builds the watermark subtext from the address plus the coordinates taken from location,
        // formatted with "#.000" to three decimals; for example, longitude 121.47370 becomes
        // "121.474". Only the next initWKData call reads it.
        double lat1 = location.getLatitude();
        double lon1 = location.getLongitude();
        GPSTransformUtil.gcj02_To_Bd09(lat1, lon1);
        DecimalFormat df = new DecimalFormat("#.000");
        address = location.getAddress() + "###lng: " + df.format(lon1) + "; lat: " + df.format(lat1);
    }

    /**
     * A failed fix leaves address at its last value, which is empty if no fix has arrived yet.
     */
    @Override
    public void apiLocateFailure(AMapLocation location) {

    }

    /**
     * 到达救援地
     */
    public void arriveRescue() {
        // Starts the server request, then records the stage locally with flag 1;
        // arriveRescueSuccess later sets it to 0, and the error path keeps it at 1. The task
        // status is written and broadcast right after the request is created.
        new ArriveRescueAPI(this, task.getDispatchCarNumber());
        StatusRecordUtils.addToStatusRecord(this, task, "ARRIVE_RESCUE", 1);
        dbHelper.updateTaskStatus(task.getUuid(), "ARRIVE_RESCUE");
        UpdateStatusReceiver.send(this);
    }

    /**
     * 到达目的地
     */
    public void arriveDest() {
        // Same pattern as arriveRescue for the destination stage and its callbacks.
        new ArriveDestAPI(this, task.getDispatchCarNumber());
        StatusRecordUtils.addToStatusRecord(this, task, "DESTINATION", 1);
        dbHelper.updateTaskStatus(task.getUuid(), "DESTINATION");
        UpdateStatusReceiver.send(this);
    }

    /**
     * 卸车完成
     */
    public void uploadCar() {
        // Same pattern as arriveRescue for the unloading stage and its callbacks.
        new UpLoadCarAPI(this, task.getDispatchCarNumber());
        StatusRecordUtils.addToStatusRecord(this, task, "UNLOADING", 1);
        dbHelper.updateTaskStatus(task.getUuid(), "UNLOADING");
        UpdateStatusReceiver.send(this);
    }

    @Override
    public void statusRecordSuccess(JSONArray jsonArray) {
        // The whole pending batch was accepted, so all of this task's records are set to 0 before
        // the live call for the current stage is made.
        StatusRecordUtils.updateAllStatusRecord(PhotoModuleAct.this, task, 0);
        StatusSuccessNextAct(status);
    }

    @Override
    public void statusRecordError(long errorCode, String errorMsg) {
        // Code 409 routes the task to the cancel-reason screen and shows the client feedback
        // dialog, and 505 routes it to the missing-dispatch-car screen. Other failures are only
        // logged, code 0 is not logged at all, and no record is changed here.
        if (errorCode == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        if (errorCode == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
            return;
        }
        if (errorCode != 0L) {
            new LogAPI("ServerReturnException", getClass().getName(), errorMsg + "\n code:" + errorCode + "\n 发送离线数据包失败!!!\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    @Override
    public void arriveRescueSuccess(JSONArray jsonArray) {
        // Marks the arrive-rescue record as sent with flag 0.
        StatusRecordUtils.updateStatusRecord(this, task, "ARRIVE_RESCUE", 0);
    }

    @Override
    public void arriveRescueError(long errorCode, String errorMsg) {
        // Codes 409 and 505 reroute the same way as statusRecordError. Any other code, including
        // 0, marks the stage record 1 so checkStatusRecord finds it next time; only nonzero codes
        // are logged.
        if (errorCode == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        if (errorCode == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
            return;
        }
        StatusRecordUtils.updateStatusRecord(this, task, "ARRIVE_RESCUE", 1);
        if (errorCode != 0L) {
            new LogAPI("ServerReturnException", getClass().getName(), errorMsg + "\n code:" + errorCode + "\n 到达救援地失败!!!\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    @Override
    public void arriveDestSuccess(JSONArray jsonArray) {
        // Marks the destination record as sent with flag 0.
        StatusRecordUtils.updateStatusRecord(this, task, "DESTINATION", 0);
    }

    @Override
    public void arriveDestError(long errorCode, String errorMsg) {
        // Same routing and pending-flag handling as arriveRescueError, for the destination record.
        if (errorCode == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        if (errorCode == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
            return;
        }
        StatusRecordUtils.updateStatusRecord(this, task, "DESTINATION", 1);
        if (errorCode != 0L) {
            new LogAPI("ServerReturnException", getClass().getName(), errorMsg + "\n code:" + errorCode + "\n 到达目的地失败!!!\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    @Override
    public void upLoadCarSuccess(JSONArray jsonArray) {
        // Marks the unloading record as sent with flag 0.
        StatusRecordUtils.updateStatusRecord(this, task, "UNLOADING", 0);
    }

    @Override
    public void upLoadCarError(long errorCode, String errorMsg) {
        // Same routing and pending-flag handling as arriveRescueError, for the unloading record.
        if (errorCode == 409L) {
            dbHelper.updateTaskActId(uuid, ActUtils.TaskCancelReasonId);
            ActUtils.startActivity(this, uuid, false);
            FeedbackByClientDialog.startActivity(this);
            return;
        }
        if (errorCode == 505L) {
            dbHelper.updateTaskActId(uuid, ActUtils.DispatchCarNumberNoExistActId);
            ActUtils.startActivity(this, uuid, false);
            return;
        }
        StatusRecordUtils.updateStatusRecord(this, task, "UNLOADING", 1);
        if (errorCode != 0L) {
            new LogAPI("ServerReturnException", getClass().getName(), errorMsg + "\n code:" + errorCode + "\n 卸车失败!!!\n task:" + (task != null ? task.toString() : null), 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spoken tip so it does not keep talking once the screen is no longer in front.
        synthesizedVoice.stopSpeaking();
    }

    @Override
    protected void onDestroy() {
        // Releases speech, location, preview bitmaps and the image picker. Removing handler
        // messages keeps a pending preview message from reaching the views of a destroyed screen.
        super.onDestroy();
        //关闭语音
        synthesizedVoice.destroy();
        //停止定位
        if (locationAPI != null) {
            locationAPI.destory();
        }
        //清理bitmap缓存
        cleanBitmapList();
        AndroidImagePicker.getInstance().onDestroy();
        UIUtils.closeProgressDialog(this, progressDialog);
        handler.removeCallbacksAndMessages(null);
        ActivityCollector.removeActivity(this);
    }

    /**
     * 清除bitmap缓存
     */
    public void cleanBitmapList() {
        // Skips null and already recycled bitmaps. The list is not emptied, so a second call
        // passes over them through the isRecycled check.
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
