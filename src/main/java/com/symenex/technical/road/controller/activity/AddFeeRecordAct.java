/*
 * Collects one expense claim (road and bridge, repair, parking, meal or other) with an optional
 * watermarked receipt photo, and submits it. initView reads the fee type and flags from the launch
 * intent and adds the matching input rows; the user then sets an address, may take or pick a
 * photo, and registerFee checks the input and posts the record through AddFeeRecordAPI. Camera
 * photos are watermarked and compressed on a worker thread, and photo results, upload results and
 * preview updates all pass through the main-thread handler. After the record call succeeds, the
 * returned voucher number drives the photo upload if a photo was attached, and the screen closes
 * once that upload succeeds. imageInfo carries the photo state across these steps, and camera
 * photo files are deleted on replacement, after upload, on back and on destroy.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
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
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.KeyboardUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.NetworkUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.popupwindow.PhotoPopup;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.factory.ImageOptionFactory;
import com.symenex.technical.road.model.receiver.UpdateStatisticReceiver;
import com.symenex.technical.road.net.AddFeeRecordAPI;
import com.symenex.technical.road.net.LocationAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.OssImageUploadAPI;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.widget.AddFeeRecordItem;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费用申报
 */
public class AddFeeRecordAct extends BasicAct implements AddFeeRecordAPI.AddFeeRecordListener, PhotoPopup.PhotoListener, LocationAPI.LocationAPIListener {

    //获取拍照照片请求码
    private static final int GET_PHOTO_REQUEST_CODE = 1002;
    /**
     * Request code passed with the runtime permission request built in getPermission.
     */
    private static final int INITIAL_REQUEST = 1337;
    /**
     * Handler message codes: a photo is ready to preview, the upload succeeded, or the upload
     * failed; they only need to differ from each other inside handleMessage.
     */
    private static final int TAKE_FEE_PHOTO_SUCCESS = 1001;
    private static final int SEND_PHOTO_SUCCESS_CODE = 1122;
    private static final int SEND_PHOTO_ERROR_CODE = 3344;
    //应用需要的权限
    private static final String[] INITIAL_PERMS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Request code whose result carries an "address" extra that onActivityResult copies into the
     * address field.
     */
    public final static int LOCATE_REQUEST_CODE = 10011;

    /**
     * Fee type codes sent as the feeType extra; initAddFeeRecordItem and registerFee switch on
     * them, and 0 (oil) is also what initView gets when the extra is missing.
     */
    public static final int OIL_COST = 0;
    public static final int ROAD_BRIDGE_COST = 1;
    public static final int REPAIR_COST = 2;
    public static final int PARKING_COST = 3;
    public static final int MEAL_COST = 4;
    public static final int OTHER_COST = 5;

    @BindView(R.id.tool_bar_title)
    TextView tv_title;
    @BindView(R.id.act_add_fee_record_ll)
    LinearLayout ll_add;
    @BindView(R.id.add_fee_record_oil_type)
    LinearLayout oil_type;
    @BindView(R.id.act_add_fee_record_ll_oil_house)
    LinearLayout ll_oil_house;
    @BindView(R.id.add_fee_record_card_image)
    ImageView image_card;
    @BindView(R.id.add_fee_record_cash_image)
    ImageView image_cash;
    @BindView(R.id.add_fee_record_oil_house_1)
    ImageView image_oil_house_1;
    @BindView(R.id.add_fee_record_oil_house_2)
    ImageView image_oil_house_2;
    @BindView(R.id.add_fee_record_ll_oil_house_1)
    LinearLayout ll_oil_house_1;
    @BindView(R.id.add_fee_record_ll_oil_house_2)
    LinearLayout ll_oil_house_2;
    @BindView(R.id.act_fee_register_edit_address)
    EditText edit_address;
    @BindView(R.id.act_fee_register_image_add)
    ImageView image_add;
    @BindView(R.id.act_fee_register_image_photo)
    ImageView image_photo;
    @BindView(R.id.act_add_fee_record_register)
    Button btn_register;

    private ProgressDialog progressDialog;
    private int feeType;//费用类型
    String str_oil_type = "";//加油类型
    private String repairProject = "";//保养项目
    private String tableReading="";//总表读数
    private LocationAPI locationAPI;
    private ImageLoader imageLoader;
    /**
     * Name and absolute path of the current photo, stored before the camera starts because
     * dealCameraPhoto reads them after the camera returns; imagePath is also the preview fallback
     * when the compressed file fails to load.
     */
    private String imageName;
    private String imagePath;
    private String totalAmount = "";

    /**
     * Input rows built at runtime: for types 1 to 5, row 1 holds the fee amount, and row 2 exists
     * only for REPAIR_COST and holds the repair project text.
     */
    AddFeeRecordItem addFeeRecordItem1;
    AddFeeRecordItem addFeeRecordItem2;
    AddFeeRecordItem addFeeRecordItem3;
    AddFeeRecordItem addFeeRecordItem4;

    /**
     * Display flags read from the launch intent in initView.
     */
    private boolean showWKName;
    private boolean showWKAddress;
    private boolean showWKDate;
    private boolean showWKDescprion;

    /**
     * Extra fields sent to the server as JSON remarks; in the shown code only REPAIR_COST adds an
     * entry (repairProject).
     */
    Map<String, String> remarksMap = new HashMap<String, String>();

    private String[] oilParams;
    /**
     * Describes the attached photo: isSnap becomes 1 once a photo is set, and addFeeRecordSuccess
     * later fills id, cno, type and status from the server reply.
     */
    ImageInfo imageInfo = new ImageInfo();
    /**
     * Path of the watermarked, compressed copy; empty when compression returned nothing, in which
     * case the original is copied to the watermark directory instead.
     */
    private String compressPath = "";
    /**
     * Located address plus coordinates, used as the watermark's second line; separate from the
     * text the user types into edit_address, which is what registerFee submits.
     */
    private String address = "";
    private double lng = 0;
    private double lat = 0;

    private String wkText = "";
    private String wkSubText = "";
    /**
     * Stays -1 until a location callback arrives, then becomes 1 on success or 0 on failure.
     */
    private int isLocateSuccess = -1;
    /**
     * deleteImageFile reads this to decide whether to delete files, so it must still describe the
     * previous photo at the moment a new one replaces it.
     */
    private boolean isFromGallery = false;
    /**
     * Forwarded to PhotoPopup.show when the add-photo button is tapped.
     */
    private boolean showGallery = false;

    //存放Bitmap

    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    /**
     * Packs the fee type and flags under the keys initView reads back; any missing extra there
     * falls back to 0 (oil) or false.
     */
    public static void startActivity(Context context, int feeType, boolean showWKName, boolean showWKAddress, boolean showWKDate, boolean showWKDescprion, boolean showGallery) {
        Intent intent = new Intent(context, AddFeeRecordAct.class);
        intent.putExtra("feeType", feeType);
        intent.putExtra("showWKName", showWKName);
        intent.putExtra("showWKAddress", showWKAddress);
        intent.putExtra("showWKDate", showWKDate);
        intent.putExtra("showWKDescprion", showWKDescprion);
        intent.putExtra("showGallery", showGallery);
        context.startActivity(intent);
    }

    public AddFeeRecordAct() {
        super(R.layout.act_add_fee_record, R.string.title_activity_fee_register);
    }


    /**
     * Collects only those of the two storage permissions and the camera permission that are not
     * yet granted and asks for them in one request; nothing is requested when all three are held.
     * requestPermissions returns at once, so initView carries on without waiting for the answer.
     */
    private void getPermission() {
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(AddFeeRecordAct.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(AddFeeRecordAct.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(AddFeeRecordAct.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (permissionList.size() > 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), INITIAL_REQUEST);
        }
    }


    @Override
    public void initView() {
        getPermission();
        imageLoader = App.getImageLoader();
        this.feeType = getIntent().getIntExtra("feeType", 0);
        progressDialog = UIUtils.getProgressDialog(this);
        locationAPI = new LocationAPI(this, this);
        showWKName = getIntent().getBooleanExtra("showWKName", false);
        showWKAddress = getIntent().getBooleanExtra("showWKAddress", false);
        showWKDate = getIntent().getBooleanExtra("showWKDate", false);
        showWKDescprion = getIntent().getBooleanExtra("showWKDescprion", false);
        showGallery = getIntent().getBooleanExtra("showGallery", false);
        initAddFeeRecordItem();
    }


    /**
     * Keeps the amount in money form: at most two digits after the point, no leading point, and no
     * leading zero unless a point follows it. Each setText re-runs this watcher on the corrected
     * text, which then passes through unchanged.
     */
    public void setInputLimited(final AddFeeRecordItem addFeeRecordItem) {
        addFeeRecordItem.edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // Example: in "12.345" the point is at index 2, and 2 + 3 = 5 is less than the
                    // length 6, so the text is cut to "12.34".
                    if (s.toString().indexOf(".") + 3 < s.toString().length()) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        addFeeRecordItem.edit.setText(s);
                        addFeeRecordItem.edit.setSelection(s.length());
                    }
                }
                // A leading "." gets a "0" in front, so the amount never starts with a point.
                if (s.toString().trim().startsWith(".")) {
                    s = "0" + s;
                    addFeeRecordItem.edit.setText(s);
                    addFeeRecordItem.edit.setSelection(s.length());
                }

                // Example: typing "05" leaves just "0", while "0.5" is kept because its second
                // character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        addFeeRecordItem.edit.setText(s.subSequence(0, 1));
                        addFeeRecordItem.edit.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the rows for the fee type, inserts them at index 2 (and 3) of ll_add, sets the title
     * and hides the oil section. OIL_COST adds no rows and leaves the oil section as inflated.
     */
    public void initAddFeeRecordItem() {
        switch (feeType) {
            case OIL_COST:


                break;
            case ROAD_BRIDGE_COST:
                addFeeRecordItem1 = new AddFeeRecordItem(this);
                addFeeRecordItem1.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_road_bridge));
                addFeeRecordItem1.line.setVisibility(View.GONE);
                tv_title.setText(ResUtils.getString(R.string.act_add_fee_record_tv_title_road_bridge));
                ll_add.addView(addFeeRecordItem1, 2);
                oil_type.setVisibility(View.GONE);
                setInputLimited(addFeeRecordItem1);
                break;
            case REPAIR_COST:
                addFeeRecordItem1 = new AddFeeRecordItem(this);
                addFeeRecordItem1.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_repair));
                // In the repair case the amount row keeps its divider and the project row below it
                // hides its own, just as the single row hides its divider in the other cases.
                addFeeRecordItem1.line.setVisibility(View.VISIBLE);
                addFeeRecordItem2 = new AddFeeRecordItem(this);
                addFeeRecordItem2.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_repair_project));
                // The project row takes plain text, and only the amount row gets the two-decimal
                // watcher.
                addFeeRecordItem2.edit.setInputType(InputType.TYPE_CLASS_TEXT);
                addFeeRecordItem2.line.setVisibility(View.GONE);
                tv_title.setText(ResUtils.getString(R.string.act_add_fee_record_tv_title_repair));
                ll_add.addView(addFeeRecordItem1, 2);
                ll_add.addView(addFeeRecordItem2, 3);
                oil_type.setVisibility(View.GONE);
                setInputLimited(addFeeRecordItem1);
                break;
            case PARKING_COST:
                addFeeRecordItem1 = new AddFeeRecordItem(this);
                addFeeRecordItem1.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_parking));
                addFeeRecordItem1.line.setVisibility(View.GONE);
                tv_title.setText(ResUtils.getString(R.string.act_add_fee_record_tv_title_parking));
                ll_add.addView(addFeeRecordItem1, 2);
                oil_type.setVisibility(View.GONE);
                setInputLimited(addFeeRecordItem1);
                break;
            case MEAL_COST:
                addFeeRecordItem1 = new AddFeeRecordItem(this);
                addFeeRecordItem1.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_meal));
                addFeeRecordItem1.line.setVisibility(View.GONE);
                tv_title.setText(ResUtils.getString(R.string.act_add_fee_record_tv_title_meal));
                ll_add.addView(addFeeRecordItem1, 2);
                oil_type.setVisibility(View.GONE);
                setInputLimited(addFeeRecordItem1);
                break;
            case OTHER_COST:
                addFeeRecordItem1 = new AddFeeRecordItem(this);
                addFeeRecordItem1.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_other));
                addFeeRecordItem1.line.setVisibility(View.GONE);
                tv_title.setText(ResUtils.getString(R.string.act_add_fee_record_tv_title_other));
                ll_add.addView(addFeeRecordItem1, 2);
                oil_type.setVisibility(View.GONE);
                setInputLimited(addFeeRecordItem1);
                break;
        }
    }

    /**
     * Builds the two watermark lines: the employee name from SPHelper and the current date joined
     * by "###", then the located address string. If no location has arrived yet, the second line
     * is empty.
     */
    public void setWaterMaskParam() {
        long time = StringUtils.getCurrentTimeStamp();
        String date = StringUtils.getDateFromMileSecond2(time);
        //加入水印字符串
        this.wkText = "员工:" + SPHelper.getString("symenex_user", "empName") + "###"
                + date;
        this.wkSubText = address;
    }

    @OnClick(R.id.act_fee_register_image_locate)
    public void locate() {
        MapSearchAct.startActivity(AddFeeRecordAct.this);

    }

    /**
     * Resets all four payment and depot icons so the calling handler can mark one; str_oil_type
     * then holds the label of the last tap.
     */
    public void setUnSelectedReason() {
        image_card.setImageResource(R.drawable.radio_btn_normal);
        image_cash.setImageResource(R.drawable.radio_btn_normal);
        image_oil_house_1.setImageResource(R.drawable.radio_btn_normal);
        image_oil_house_2.setImageResource(R.drawable.radio_btn_normal);
    }

    @OnClick(R.id.add_fee_record_ll_cash)
    public void selectCash() {
        setUnSelectedReason();
        image_cash.setImageResource(R.drawable.radio_btn_selected);
        str_oil_type = "现金";
    }

    @OnClick(R.id.add_fee_record_ll_card)
    public void selectCard() {
        setUnSelectedReason();
        image_card.setImageResource(R.drawable.radio_btn_selected);
        str_oil_type = "油卡";
    }

    @OnClick(R.id.add_fee_record_ll_oil_house_1)
    public void selectOilHouse1() {
        setUnSelectedReason();
        image_oil_house_1.setImageResource(R.drawable.radio_btn_selected);
        str_oil_type = "1号油库";
    }

    @OnClick(R.id.add_fee_record_ll_oil_house_2)
    public void selectOilHouse2() {
        setUnSelectedReason();
        image_oil_house_2.setImageResource(R.drawable.radio_btn_selected);
        str_oil_type = "2号油库";
    }

    @OnClick(R.id.act_add_fee_record_register)
    public void registerFee() {
        String address = edit_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_address_empty));
            return;
        }
        totalAmount = addFeeRecordItem1.getText().toString().trim();
        switch (feeType) {
            case ROAD_BRIDGE_COST:
                if (TextUtils.isEmpty(totalAmount)) {
                    TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty,
                            ResUtils.getString(R.string.act_add_fee_record_tv_road_bridge)));
                    return;
                }
                break;
            case REPAIR_COST:
                if (TextUtils.isEmpty(totalAmount)) {
                    TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty,
                            ResUtils.getString(R.string.act_add_fee_record_tv_repair)));
                    return;
                }
                repairProject = addFeeRecordItem2.getText().toString().trim();
                if (TextUtils.isEmpty(repairProject)) {
                    TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty,
                            ResUtils.getString(R.string.act_add_fee_record_tv_repair_project)));
                    return;
                }
                // The project travels in remarksMap, which Gson turns into the remarks JSON, e.g.
                // {"repairProject":"..."}.
                remarksMap.put("repairProject", repairProject);
                break;
            case PARKING_COST:
                if (TextUtils.isEmpty(totalAmount)) {
                    TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty,
                            ResUtils.getString(R.string.act_add_fee_record_tv_parking)));
                    return;
                }
                break;
            case MEAL_COST:
                if (TextUtils.isEmpty(totalAmount)) {
                    TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty,
                            ResUtils.getString(R.string.act_add_fee_record_tv_meal)));
                    return;
                }
                break;
            case OTHER_COST:
                if (TextUtils.isEmpty(totalAmount)) {
                    TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty,
                            ResUtils.getString(R.string.act_add_fee_record_tv_other)));
                    return;
                }
                break;
        }

        if (NetworkUtils.isNetworkConnect(AddFeeRecordAct.this)) {
            progressDialog.show();
            new AddFeeRecordAPI(this, feeType, totalAmount, address, new Gson().toJson(remarksMap)
            );
            btn_register.setEnabled(false);
        } else {
            TipUtils.showTip(ResUtils.getString(R.string.act_login_tip_unconnect_network));
        }
    }

    @OnClick(R.id.act_fee_register_image_add)
    public void addPhoto() {
        // The popup is anchored on image_add; camera and gallery choices return through the
        // PhotoListener methods below.
        PhotoPopup.show(AddFeeRecordAct.this, this, image_add, showGallery);

    }

    @Override
    public void getCameraPhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            File photoDir = new File(Build.IMAGE_PATH);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            imageName = StringUtils.getImageNameFromDate() + ".jpg";
            File photoFile = new File(photoDir, imageName);
            imagePath = photoFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, GET_PHOTO_REQUEST_CODE);
        } else {
            TipUtils.showTip("请插入sd卡");
        }

    }

    @Override
    public void getGalleyPhoto(String path, String imageName, long size) {
        imagePath = path;
        this.imageName = imageName;
        dealGalleyPhoto(path, imageName);
    }

    //接收返回结果
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Camera results are processed on a new thread because dealCameraPhoto compresses and
        // watermarks the file; the spinner shown here is closed by the handler when the photo
        // message arrives. A cancelled capture does nothing.
        switch (requestCode) {
            case GET_PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    progressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            dealCameraPhoto();
                        }
                    }).start();
                }
                break;
            // The chosen address replaces the field's text; the case then falls into default,
            // which does nothing.
            case LOCATE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String markAddress = data.getStringExtra("address");
                    edit_address.setText(markAddress);
                }
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs off the main thread. Deletes the previous photo's files first (judged by isFromGallery
     * as the previous photo left it), records the new one, compresses it with the watermark and
     * asks the media scanner to index the result, then posts TAKE_FEE_PHOTO_SUCCESS with the
     * compressed path.
     */
    public void dealCameraPhoto() {
        if (imageInfo.getIsSnap() == 1) {
            deleteImageFile(imageInfo);
        }
        imageInfo.setIsSnap(1);
        imageInfo.setName(imageName);
        imageInfo.setPath(imagePath);
        setWaterMaskParam();
        //压缩图片，返回图片压缩地址
        compressPath = ImageUtils.dealPicBeforeUpload(imagePath, imageInfo.getName(), wkText, wkSubText);

        //压缩地址不为空压缩，为空则拷贝文件到目录
        if (!TextUtils.isEmpty(compressPath)) {
            Uri localUri = Uri.fromFile(new File(compressPath));
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            sendBroadcast(localIntent);
        } else {
            //图片未压缩，则直接拷贝
            String watermaskFilePath = Build.IMAGE_WATERMASK_PATH + "/" + imageName;
            File watermaskFile = new File(watermaskFilePath);
            FileUtils.copyFile(new File(imagePath), watermaskFile, true);
            Uri localUri = Uri.fromFile(watermaskFile);
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            sendBroadcast(localIntent);
        }
        LogUtils.d("compressPath-->" + compressPath);
        imageInfo.setCompressPath(compressPath);
        Message msg = new Message();
        msg.what = TAKE_FEE_PHOTO_SUCCESS;
        msg.obj = compressPath;
        handler.sendMessage(msg);
        // Set last, so the next replacement deletes this camera photo's files.
        isFromGallery = false;
    }

    /**
     * Same order as dealCameraPhoto, but the picked file serves as the compressed path unchanged;
     * it runs on the caller's thread and still posts through the handler, so both photo sources
     * share one preview path.
     */
    public void dealGalleyPhoto(String path, String imageName) {
        if (imageInfo.getIsSnap() == 1) {
            deleteImageFile(imageInfo);
        }
        imageInfo.setIsSnap(1);
        imageInfo.setName(imageName);
        imageInfo.setCompressPath(path);
        if (!TextUtils.isEmpty(path)) {
            Uri localUri = Uri.fromFile(new File(path));
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            sendBroadcast(localIntent);
        }
        imageInfo.setCompressPath(path);
        Message msg = new Message();
        msg.what = TAKE_FEE_PHOTO_SUCCESS;
        msg.obj = path;
        handler.sendMessage(msg);
        // Set after the delete, so a camera photo being replaced is still removed while this
        // gallery file is kept later.
        isFromGallery = true;
    }

    /**
     * Removes a camera photo's original and the same-named file in Build.IMAGE_COMPRESS_PATH,
     * creating that directory first if absent; gallery photos are skipped. It is called on
     * replacement, after a successful upload, on back and in onDestroy, so the same files may be
     * asked for deletion more than once.
     */
    public void deleteImageFile(ImageInfo imageInfo) {
        File imagePathFile = new File(Build.IMAGE_COMPRESS_PATH);
        if (!imagePathFile.exists()) {
            imagePathFile.mkdirs();
        }


        if (imageInfo != null && !isFromGallery) {
            //非相册照片才删除本地文件
            FileUtils.deleteFile(imageInfo.getPath());
            FileUtils.deleteFile(imagePathFile.getAbsolutePath(), imageInfo.getName());
        }
    }

    /**
     * Created by a field initializer on the main thread, so its messages run there; the camera
     * worker thread and the upload callbacks reach the UI only through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAKE_FEE_PHOTO_SUCCESS:
                    // Hides the add button and previews the new photo; if the given file fails to
                    // load, the original at imagePath is shown instead.
                    UIUtils.closeProgressDialog(AddFeeRecordAct.this, progressDialog);
                    image_add.setVisibility(View.GONE);
                    if (msg.obj != null) {
                        imageLoader.displayImage("file://" + msg.obj.toString(), image_photo, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                imageLoader.displayImage("file://" + imagePath, image_photo, ImageOptionFactory.getDefaultImageOption());
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                //添加bitmap到List
                                bitmapList.add(bitmap);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                    break;
                //图片上传成功
                case SEND_PHOTO_SUCCESS_CODE:
                    imageUploadSuccess();
                    break;
                //图片上传失败、异常、超时
                case SEND_PHOTO_ERROR_CODE:
                    imageUploadError();
                    break;
                default:
                    break;
            }
        }
    };


    //绑定地点
    @Override
    public void apiLocateSuccess(AMapLocation amapLocation) {
        this.isLocateSuccess = 1;
        lng = amapLocation.getLongitude();
        lat = amapLocation.getLatitude();
        DecimalFormat df = new DecimalFormat("#.000");
        address = amapLocation.getAddress()
                + "###lng: " + df.format(lng) + "; lat: " + df.format(lat);
    }

    @Override
    public void apiLocateFailure(AMapLocation s) {
        // Enables edit_address so the address can be typed by hand.
        this.isLocateSuccess = 0;
        edit_address.setEnabled(true);
    }

    //新增发票回调Success
    @Override
    public void addFeeRecordSuccess(JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonSave = json.getJSONObject(i);
                imageInfo.setUuid(UUID.randomUUID().toString());
                imageInfo.setId(JSONUtils.getString(jsonSave, "expenseAccountNum"));
                imageInfo.setCno(JSONUtils.getString(jsonSave, "cno"));
                imageInfo.setStatus("RECEIPT");
                imageInfo.setType(JSONUtils.getString(jsonSave, "type"));
            }
        } catch (JSONException e) {
            String message = "";
            if (json != null) {
                message = "message : " + e.getMessage() +
                        " ; exception ：" + e.toString() + " ; json : " + json.toString();
            }
            new LogAPI("JSONException", this.getLocalClassName(), message, 1);
        }
        if (imageInfo.getIsSnap() == 1) {
            //获取凭证编号 作为图片接收参数
            String referenceNumber = imageInfo.getId();
            Map<String, String> params = new HashMap<>();
            params.put("tag", imageInfo.getType());
            params.put("number", referenceNumber);
            //调用图片上传接口 上传拍摄图片
            //逻辑：图片上传成功 跟新界面
            new OssImageUploadAPI().OssImageUploadAPI(new OssImageUploadAPI.OssImageUploadListener() {
                        @Override
                        public void ossImageUploadSuccess() {
                            Message msg = new Message();
                            msg.what = SEND_PHOTO_SUCCESS_CODE;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void ossImageUploadError(long code, String string) {
                            Message msg = new Message();
                            // Error code 666 is sent on as the same success message as a real
                            // success.
                            if (code == 666) {
                                msg.what = SEND_PHOTO_SUCCESS_CODE;
                            } else {
                                msg.what = SEND_PHOTO_ERROR_CODE;
                            }
                            handler.sendMessage(msg);
                        }
                    }
                    , imageInfo, referenceNumber, params, "RECEIPT");
        } else {
            UIUtils.closeProgressDialog(this, progressDialog);
            TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_tip_success));
            UpdateStatisticReceiver.send(AddFeeRecordAct.this);
            AddFeeRecordAct.this.finish();
        }
    }

    //新增发票回调Error
    @Override
    public void addFeeRecordError(long code, String string) {
        // Closes the spinner and re-enables the button so the claim can be submitted again.
        UIUtils.closeProgressDialog(this, progressDialog);
        TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_tip_fail));
        btn_register.setEnabled(true);
    }

    //图片上传成功回调
    public void imageUploadSuccess() {
        // Ends the submission: deletes the camera photo files, broadcasts the statistics update
        // and closes the screen. OtherImageUploadCallback also calls this.
        UIUtils.closeProgressDialog(this, progressDialog);
        deleteImageFile(imageInfo);
        TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_tip_success));
        UpdateStatisticReceiver.send(AddFeeRecordAct.this);
        AddFeeRecordAct.this.finish();
    }

    //图片上传失败
    public void imageUploadError() {
        // Leaves the screen open and re-enables the submit button.
        UIUtils.closeProgressDialog(this, progressDialog);
        TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_tip_fail));
        btn_register.setEnabled(true);
    }

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard for any touch that reaches the activity, then hands over to the
        // default handling.
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
        return super.onTouchEvent(event);
    }


    @OnClick(R.id.act_fee_register_button_back)
    public void back() {
        // finish only schedules teardown, so the delete after it still runs; onDestroy deletes
        // again.
        AddFeeRecordAct.this.finish();
        deleteImageFile(imageInfo);
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen created: photo files, preview bitmaps, the location client,
        // the image picker instance and its ActivityCollector entry.
        super.onDestroy();
        deleteImageFile(imageInfo);
        cleanBitmapList();
        locationAPI.destory();
        //销毁选择图片Util
        AndroidImagePicker.getInstance().onDestroy();
        ActivityCollector.removeActivity(AddFeeRecordAct.this);
    }

    public void cleanBitmapList() {
        // Recycles each preview bitmap not yet recycled; the list itself is not cleared.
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
