/*
 * Records a fuel expense: the user enters amount, litres, unit price and meter reading, picks how
 * the fuel was paid or sourced, gets a location, and attaches two receipt photos. Each photo goes
 * from PhotoPopup to the camera or gallery, is watermarked or compressed, shown through the
 * handler, then uploaded by its own send button, with handler messages updating the slot's state.
 * selectImage routes each photo result to slot 1 or 2, while imageInfo1 and imageInfo2 carry each
 * slot's snap and upload flags and share expenseAccountNum with the fee record. registerFee
 * submits through AddFeeRecordAPI only after both photos report upload success, and the success
 * callback deletes local camera files and closes the screen.
 */
package com.symenex.technical.road.controller.activity;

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

/**
 * The activity is its own listener for fee submission results, photo source choices from
 * PhotoPopup and location results from LocationAPI.
 */
public class AddOilFeeRecordAct extends BasicAct implements AddFeeRecordAPI.AddFeeRecordListener, PhotoPopup.PhotoListener, LocationAPI.LocationAPIListener {

    /**
     * 请求拍照
     */
    private final static int GET_PHOTO_REQUEST_CODE = 1003;
    /**
     * 第一张图片
     */
    private final static int TAKE_FEE_PHOTO_SUCCESS_1 = 1001;
    /**
     * 第二张图片
     */
    private final static int TAKE_FEE_PHOTO_SUCCESS_2 = 1002;

    /**
     * 第一张图片发送成功
     */
    private final static int SEND_PHOTO_1_SCUCCESS_CODE = 1122;
    /**
     * 第一张图片发送失败
     */
    private final static int SEND_PHOTO_1_ERROR_CODE = 3344;
    /**
     * 第二张图片发送成功
     */
    private final static int SEND_PHOTO_2_SCUCCESS_CODE = 5566;
    /**
     * 第二张图片发送失败
     */
    private final static int SEND_PHOTO_2_ERROR_CODE = 7788;

    /**
     * Request code for the address picker; onActivityResult copies the result's "address" extra
     * into edit_address.
     */
    public final static int LOCATE_REQUEST_CODE = 10011;

    /**
     * 申请权限
     */
    private static final int INITIAL_REQUEST = 1337;

    /**
     * Submit button; registerFee disables it while a request is pending and addFeeRecordError
     * enables it again.
     */
    @BindView(R.id.act_add_oil_fee_record_register)
    Button btn_register;

    /**
     * 车牌号
     */
    @BindView(R.id.act_add_oil_fee_record_ll_car_number)
    AddFeeRecordItem item_car_number;
    /**
     * Holds the form rows; initAddFeeRecordItem inserts the four input rows at indices 2 to 5, so
     * it must already contain at least two children or addView throws.
     */
    @BindView(R.id.act_add_oil_fee_record_ll)
    LinearLayout ll_add;
    /**
     * Starts disabled and is filled by the location callback or the address picker; registerFee
     * submits its text as the address.
     */
    @BindView(R.id.act_oil_fee_register_edit_address)
    EditText edit_address;
    /**
     * Tap target for the first photo; hidden once a photo is shown in image_photo_1.
     */
    @BindView(R.id.act_oil_fee_register_image_add_1)
    ImageView image_add_1;
    @BindView(R.id.act_oil_fee_register_image_add_2)
    ImageView image_add_2;
    @BindView(R.id.act_oil_fee_register_image_photo_1)
    ImageView image_photo_1;
    @BindView(R.id.act_oil_fee_register_image_photo_2)
    ImageView image_photo_2;
    /**
     * Upload button for the first photo; enabled only after a photo has been displayed and
     * disabled while its upload runs.
     */
    @BindView(R.id.act_oil_fee_register_btn_1)
    Button btn_send_1;
    @BindView(R.id.act_oil_fee_register_btn_2)
    Button btn_send_2;
    /**
     * The four indicator images below form one radio group because every select method clears all
     * four before marking its own.
     */
    @BindView(R.id.add_oil_fee_record_cash_image)
    ImageView image_cash;
    @BindView(R.id.add_oil_fee_record_card_image)
    ImageView image_card;
    @BindView(R.id.add_oil_fee_record_oil_house_1)
    ImageView image_oil_house_1;
    @BindView(R.id.add_oil_fee_record_oil_house_2)
    ImageView image_oil_house_2;

    @BindView(R.id.add_oil_fee_record_oil_type)
    LinearLayout oil_type;
    /**
     * Shown only when the oilValue extra is non-empty; each depot row inside it is shown only if
     * its label appears in oilParams.
     */
    @BindView(R.id.act_add_oil_fee_record_ll_oil_house)
    LinearLayout ll_oil_house;
    @BindView(R.id.add_oil_fee_record_ll_oil_house_1)
    LinearLayout ll_oil_house_1;
    @BindView(R.id.add_oil_fee_record_ll_oil_house_2)
    LinearLayout ll_oil_house_2;

    @BindView(R.id.tool_bar_title)
    TextView tv_title;


    /**
     * Fee type code passed unchanged to AddFeeRecordAPI for every submission from this screen.
     */
    private static final int feeType = 0;
    /**
     * Empty until a location succeeds, then the located address with the coordinates appended;
     * used as the watermark subtext, not as the submitted address.
     */
    private String address = "";
    private ImageLoader imageLoader;
    /**
     * 缓存路径
     */
    private String imagePath;
    /**
     * 缓存名称
     */
    private String imageName;
    /**
     * 压缩文件路径
     */
    private String compressPath = "";

    /**
     * Photo slot, 1 or 2, that the next camera or gallery result is assigned to; set by addPhoto1
     * or addPhoto2 and saved across recreation. Any other value makes the photo handlers send a
     * message that no case handles.
     */
    private int selectImage = 1;

    private ProgressDialog progressDialog;
    private LocationAPI locationAPI;

    private boolean showWKName;
    private boolean showWKAddress;
    private boolean showWKDate;
    private boolean showWKDescprion;
    private String wkText = "";
    private String wkSubText = "";
    /**
     * Entries of the oilValue extra split on '#'; stays null when the extra is empty or missing.
     */
    private String[] oilParams;

    /**
     * -1 定位中
     * 0 定位失败
     * 1 定位成功
     */
    private int isLocateSuccess = -1;
    /**
     * 金额
     */
    private String totalAmount = "";
    /**
     * 表数
     */
    private String tableReading = "";
    /**
     * 加油类型
     */
    private String addGasType = "";
    /**
     * 加油量(升)
     */
    private String refuelingAmount = "";
    /**
     * 每升油价
     */
    private String refuelingPrice = "";

    /**
     * Label sent as addGasType; selectCash sets it to the cash label during setup, and each radio
     * click replaces it.
     */
    String str_oil_type = "";


    /**
     * Coordinates stay 0 until apiLocateSuccess; locate() treats a zero value as not located, and
     * both are sent with the record even when the address came from the picker.
     */
    private double lng = 0;
    private double lat = 0;

    /**
     * Staging map for the extra fuel fields; registerFee fills it and reads the values back into
     * the matching fields before submitting.
     */
    Map<String, String> remarksMap = new HashMap<>();
    /**
     * Per-slot photo state: isSnap is set to 1 once a photo is assigned and isSuccess to 2 once it
     * is uploaded; both slots get the record's number as id but each gets its own uuid.
     */
    ImageInfo imageInfo1 = new ImageInfo();
    ImageInfo imageInfo2 = new ImageInfo();

    private String expenseAccountNum = "";

    /**
     * Input rows created in code: 1 amount, 2 meter reading, 3 litres, 4 unit price, matching the
     * label each gets in initAddFeeRecordItem.
     */
    AddFeeRecordItem addFeeRecordItem1;
    AddFeeRecordItem addFeeRecordItem2;
    AddFeeRecordItem addFeeRecordItem3;
    AddFeeRecordItem addFeeRecordItem4;

    /**
     * Set once a slot's upload succeeds; after that addPhoto1 or addPhoto2 no longer opens the
     * popup, so the uploaded photo cannot be replaced.
     */
    private boolean isSendSuccess1 = false;
    private boolean isSendSuccess2 = false;
    /**
     * True when the slot's photo was picked from the gallery, which makes deleteImageFile leave
     * its files in place.
     */
    private boolean isFromGallery1 = false;
    private boolean isFromGallery2 = false;
    /**
     * Whether PhotoPopup offers the gallery option, taken from the launching intent.
     */
    private boolean showGallery = false;
    /**
     * Bitmaps loaded for the first slot, recycled in onDestroy by cleanBitmapList.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();

    /**
     * Hands the layout and title string resources to BasicAct.
     */
    public AddOilFeeRecordAct() {
        super(R.layout.act_add_oil_fee_record, R.string.title_activity_fee_register);
    }

    /**
     * Launches the screen; oilValue is a '#'-separated list whose depot labels decide which depot
     * options are shown, and showGallery controls the gallery option in PhotoPopup.
     */
    public static void startActivity(Context context, String isNeedCarNum, String oilValue, boolean showWKName, boolean showWKAddress, boolean showWKDate, boolean showWKDescprion, boolean showGallery) {
        Intent intent = new Intent(context, AddOilFeeRecordAct.class);
        intent.putExtra("isNeedCarNum", isNeedCarNum);
        intent.putExtra("oilValue", oilValue);
        intent.putExtra("showWKName", showWKName);
        intent.putExtra("showWKAddress", showWKAddress);
        intent.putExtra("showWKDate", showWKDate);
        intent.putExtra("showWKDescprion", showWKDescprion);
        intent.putExtra("showGallery", showGallery);
        context.startActivity(intent);
    }

    /**
     * Collects only the storage and camera permissions not yet granted and requests them in one
     * call; when all three are granted no request is made.
     */
    private void getPermission() {
        List<String> permissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            permissionList.add("android.permission.CAMERA");
        }

        if (permissionList.size() > 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), INITIAL_REQUEST);
        }
    }

    /**
     * Setup runs in this order: saved photo state, permissions, car plate, location, intent
     * extras, input rows, then the record number and photo metadata.
     */
    @Override
    public void initView() {
        // Restored first because the camera app can cause this activity to be recreated before
        // onActivityResult runs, and dealCameraPhoto reads these values.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            imageName = savedInstanceState.getString("imageName");
            selectImage = savedInstanceState.getInt("selectImage", 1);
        }

        getPermission();

        // A stored plate is filled in and locked; without one the user types it.
        String carPlateNo = SPHelper.getString("symenex_user", "carPlateNo");

        item_car_number.edit.setInputType(InputType.TYPE_CLASS_TEXT);

        if (!TextUtils.isEmpty(carPlateNo)) {
            item_car_number.edit.setText(carPlateNo);
            item_car_number.edit.setEnabled(false);
        } else {
            item_car_number.edit.setEnabled(true);
        }

        imageLoader = App.getImageLoader();
        progressDialog = UIUtils.getProgressDialog(this);
        // Passing the activity as listener routes results to apiLocateSuccess and
        // apiLocateFailure.
        locationAPI = new LocationAPI(this, this);

        // The address cannot be typed at first; clicks go to locate(), and apiLocateFailure
        // enables the field.
        edit_address.setEnabled(false);

        showWKName = getIntent().getBooleanExtra("showWKName", false);
        showWKAddress = getIntent().getBooleanExtra("showWKAddress", false);
        showWKDate = getIntent().getBooleanExtra("showWKDate", false);
        showWKDescprion = getIntent().getBooleanExtra("showWKDescprion", false);

        showGallery = getIntent().getBooleanExtra("showGallery", false);

        // For example "1号油库#2号油库" splits into two entries, and both depot options become visible.
        String fuelStr = getIntent().getStringExtra("oilValue");
        if (!TextUtils.isEmpty(fuelStr)) {
            oilParams = fuelStr.split("#");
        }
        // Must run after oilParams is parsed, since the depot rows are shown from it.
        initAddFeeRecordItem();
        // 生成单号
        expenseAccountNum = StringUtils.initOrder();
        // 获取存储的cno
        String cno = SPHelper.getString("symenex_user", "cno");


        // Both slots share expenseAccountNum as id, which sendPic1 and sendPic2 also send as the
        // number header, tying the photos to the record submitted with the same number.
        imageInfo1.setUuid(UUID.randomUUID().toString());
        imageInfo1.setId(expenseAccountNum);
        imageInfo1.setCno(cno);
        imageInfo1.setStatus("RECEIPT");
        imageInfo1.setType("FUEL_COST");

        imageInfo2.setId(expenseAccountNum);
        imageInfo2.setCno(cno);
        imageInfo2.setStatus("RECEIPT");
        imageInfo2.setType("FUEL_COST");
        imageInfo2.setUuid(UUID.randomUUID().toString());
    }


    //限制输入格式：最多保留两位小数，不允许以多余的0开头
    public void setInputLimited(final AddFeeRecordItem mAddFeeRecordItem) {
        // The watcher edits the text from inside onTextChanged; each setText call fires the
        // watcher again on the corrected text, which then passes all three checks.
        mAddFeeRecordItem.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 只保留第一个点后边两位数
                 */
                if (s.toString().contains(".")) {
                    // Digits after the first dot = length - 1 - dot index; for "12.345" that is 6
                    // - 1 - 2 = 3, so the text is cut to index 2 + 3 and becomes "12.34".
                    if (s.toString().length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mAddFeeRecordItem.edit.setText(s);
                        mAddFeeRecordItem.edit.setSelection(s.length());
                    }
                }

                /**
                 * 判断第一个是不是点，如果是则前面加上0
                 */
                if (s.toString().trim().startsWith(".")) {
                    // A leading dot gets a zero in front, so ".5" becomes "0.5"; the next check
                    // then sees '.' at index 1 and keeps it.
                    s = "0" + s;
                    mAddFeeRecordItem.edit.setText(s);
                    mAddFeeRecordItem.edit.setSelection(s.length());
                }

                /**
                 * 如果第一个数字为0，第二个不为点，就不允许输入
                 */
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    // A zero followed by anything but a dot is cut back to the zero alone, so "05"
                    // becomes "0".
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mAddFeeRecordItem.edit.setText(s.subSequence(0, 1));
                        mAddFeeRecordItem.edit.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the four numeric rows, places them in the form, shows the matching depot options and
     * selects cash as the default type.
     */
    public void initAddFeeRecordItem() {
        addFeeRecordItem1 = new AddFeeRecordItem(this);
        addFeeRecordItem1.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_oil));
        addFeeRecordItem1.line.setVisibility(View.VISIBLE);

        addFeeRecordItem2 = new AddFeeRecordItem(this);
        addFeeRecordItem2.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_table_reading));
        addFeeRecordItem2.line.setVisibility(View.VISIBLE);

        addFeeRecordItem3 = new AddFeeRecordItem(this);
        addFeeRecordItem3.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_oil_num));
        addFeeRecordItem3.line.setVisibility(View.VISIBLE);

        addFeeRecordItem4 = new AddFeeRecordItem(this);
        addFeeRecordItem4.tv_type.setText(ResUtils.getString(R.string.act_add_fee_record_tv_oil_price));
        addFeeRecordItem4.line.setVisibility(View.VISIBLE);

        tv_title.setText(ResUtils.getString(R.string.act_add_fee_record_tv_title_oil));

        // Inserting in the order 1, 3, 4, 2 makes the visible order amount, litres, unit price,
        // meter reading.
        ll_add.addView(addFeeRecordItem1, 2);
        ll_add.addView(addFeeRecordItem3, 3);
        ll_add.addView(addFeeRecordItem4, 4);
        ll_add.addView(addFeeRecordItem2, 5);
        oil_type.setVisibility(View.VISIBLE);

        if (null != oilParams) {
            ll_oil_house.setVisibility(View.VISIBLE);
            for (int i = 0; i < oilParams.length; i++) {
                LogUtils.d("oilParams-->" + oilParams[i]);

                if ("1号油库".equals(oilParams[i])) {
                    ll_oil_house_1.setVisibility(View.VISIBLE);
                }
                if ("2号油库".equals(oilParams[i])) {
                    ll_oil_house_2.setVisibility(View.VISIBLE);
                }
            }
        }

        selectCash();

        // Every numeric row gets the two-decimal input limit.
        setInputLimited(addFeeRecordItem1);
        setInputLimited(addFeeRecordItem2);
        setInputLimited(addFeeRecordItem3);
        setInputLimited(addFeeRecordItem4);
    }


    /**
     * Builds the watermark lines: the employee name and the current time joined by '###', and the
     * location text as the subtext; it reads address, so a photo taken before a location arrives
     * gets an empty subtext.
     */
    public void setWaterMaskParam() {
        String wkName = "员工: " + SPHelper.getString("symenex_user", "empName") + "###";
        String wkTime = StringUtils.getDateFromMileSecond2(StringUtils.getCurrentTimeStamp());
        wkText = wkName + wkTime;
        wkSubText = address;
    }

    /**
     * Opens the address picker only when locating has failed or succeeded without coordinates;
     * while locating it shows a tip, and a successful location with coordinates cannot be changed.
     */
    @OnClick(R.id.act_oil_fee_register_edit_address)
    public void locate() {
        if (isLocateSuccess == -1) {
            TipUtils.showTip("正在定位中...");
        } else if (isLocateSuccess == 1 && lng != 0 && lat != 0) {
            TipUtils.showTip("当前地址不可修改");
        } else {
            MapSearchAct.startActivity(this);
        }
    }

    /**
     * Clears all four radio indicators; each select method calls it before marking its own choice.
     */
    public void setUnSelectedReason() {
        image_card.setImageResource(R.drawable.radio_btn_normal);
        image_cash.setImageResource(R.drawable.radio_btn_normal);
        image_oil_house_1.setImageResource(R.drawable.radio_btn_normal);
        image_oil_house_2.setImageResource(R.drawable.radio_btn_normal);
    }

    @OnClick(R.id.add_oil_fee_record_cash)
    public void selectCash() {
        setUnSelectedReason();
        image_cash.setImageResource(R.drawable.radio_btn_selected);
        str_oil_type = "现金";
    }

    @OnClick(R.id.add_oil_fee_record_card)
    public void selectCard() {
        setUnSelectedReason();
        image_card.setImageResource(R.drawable.radio_btn_selected);
        str_oil_type = "油卡";
    }

    @OnClick(R.id.add_oil_fee_record_oil_house_1)
    public void selectOilHouse1() {
        setUnSelectedReason();
        image_oil_house_1.setImageResource(R.drawable.radio_btn_selected);
        str_oil_type = "1号油库";
    }

    @OnClick(R.id.add_oil_fee_record_oil_house_2)
    public void selectOilHouse2() {
        setUnSelectedReason();
        image_oil_house_2.setImageResource(R.drawable.radio_btn_selected);
        str_oil_type = "2号油库";
    }

    /**
     * Validates in a fixed order and stops at the first problem with a tip: address, both photos
     * present, amount, type, litres, price, meter reading, non-zero amount and reading, network,
     * and finally both uploads finished.
     */
    @OnClick(R.id.act_add_oil_fee_record_register)
    public void registerFee() {
        // This local copy of the edit text, not the address field, is what gets submitted.
        String address = edit_address.getText().toString();

        if (TextUtils.isEmpty(address)) {
            TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_address_empty));
            return;
        }

        // isSnap is set to 1 by dealCameraPhoto and dealGalleyPhoto when a photo is assigned to
        // that slot.
        if (imageInfo1.getIsSnap() == 1 && imageInfo2.getIsSnap() == 1) {
            totalAmount = addFeeRecordItem1.getText().toString().trim();


            if (TextUtils.isEmpty(totalAmount)) {
                TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty, ResUtils.getString(R.string.act_add_fee_record_tv_oil)));
                return;
            }

            tableReading = addFeeRecordItem2.getText().toString().trim();
            if (TextUtils.isEmpty(str_oil_type)) {
                TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty, ResUtils.getString(R.string.add_fee_record_oil_type)));
                return;
            }

            String oilNum = addFeeRecordItem3.getText().toString();
            String oilPrice = addFeeRecordItem4.getText().toString();

            if (TextUtils.isEmpty(oilNum)) {
                TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty, ResUtils.getString(R.string.act_add_fee_record_tv_oil_num)));
                return;
            }

            if (TextUtils.isEmpty(oilPrice)) {
                TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty, ResUtils.getString(R.string.act_add_fee_record_tv_oil_price)));
                return;
            }

            if (TextUtils.isEmpty(tableReading)) {
                TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_fee_empty, ResUtils.getString(R.string.act_add_fee_record_tv_table_reading)));
                return;
            }

            // Matches empty text, zeros, a lone dot or zeros around one dot, so "0", "00.0" and
            // "." are rejected while "0.01" passes.
            if (totalAmount.matches("0*\\.?0*")) {
                TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_oil_empty));
                return;
            }

            if (tableReading.matches("0*\\.?0*")) {
                TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_table_reading_empty));
                return;
            }

            remarksMap.put("tableReading", tableReading);
            remarksMap.put("addGasType", str_oil_type);
            remarksMap.put("refuelingAmount", oilNum);
            remarksMap.put("refuelingPrice", oilPrice);

            if (NetworkUtils.isNetworkConnect(this)) {
                tableReading = remarksMap.get("tableReading");
                addGasType = remarksMap.get("addGasType");
                refuelingAmount = remarksMap.get("refuelingAmount");
                refuelingPrice = remarksMap.get("refuelingPrice");
                LogUtils.d("imageInfo1.getIsSuccess()-->" + imageInfo1.getIsSuccess());
                LogUtils.d("imageInfo2.getIsSuccess()-->" + imageInfo2.getIsSuccess());

                // isSuccess is set to 2 in sendPhoto1Success and sendPhoto2Success, so both
                // uploads must have finished first.
                if (imageInfo1.getIsSuccess() == 2 && imageInfo2.getIsSuccess() == 2) {
                    progressDialog.show();
                    // The activity is passed as listener, so the outcome arrives at
                    // addFeeRecordSuccess or addFeeRecordError.
                    new AddFeeRecordAPI(AddOilFeeRecordAct.this, feeType, totalAmount, address, tableReading, addGasType, refuelingAmount, refuelingPrice, lng, lat, expenseAccountNum);
                    // Disabling prevents a second submission while the first is pending; only the
                    // error path enables it again.
                    btn_register.setEnabled(false);
                } else {
                    TipUtils.showTip("请先确保图片已经上传成功");
                }
            } else {
                TipUtils.showTip(ResUtils.getString(R.string.act_login_tip_unconnect_network));
            }
        } else {
            TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_pic_unsnap));
        }


    }


    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there; the camera worker thread and the upload callbacks send photo results here to update
     * the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // msg.obj holds compressPath; the placeholder is hidden and the processed file is
                // shown, and if that load fails the raw photo at imagePath is tried instead.
                case TAKE_FEE_PHOTO_SUCCESS_1:
                    UIUtils.closeProgressDialog(AddOilFeeRecordAct.this, progressDialog);
                    image_add_1.setVisibility(View.GONE);
                    imageLoader.displayImage("file://" + msg.obj.toString(), image_photo_1, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            LogUtils.e("显示水印失败");
                            imageLoader.displayImage("file://" + imagePath, image_photo_1, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    TipUtils.showTip("拍照发生错误，请重新拍摄");
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // Loaded bitmaps are kept so cleanBitmapList can recycle them
                                    // when the screen is destroyed; the send button is enabled
                                    // only once a photo has actually been shown.
                                    bitmapList.add(loadedImage);
                                    setBtn1Enabled();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bitmapList.add(loadedImage);
                            setBtn1Enabled();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                    break;
                // Same as the first slot but for image_photo_2 and btn_send_2; bitmaps loaded here
                // are not kept in bitmapList.
                case TAKE_FEE_PHOTO_SUCCESS_2:
                    UIUtils.closeProgressDialog(AddOilFeeRecordAct.this, progressDialog);
                    image_add_2.setVisibility(View.GONE);
                    imageLoader.displayImage("file://" + msg.obj.toString(), image_photo_2, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            LogUtils.e("显示水印失败");
                            imageLoader.displayImage("file://" + imagePath, image_photo_2, ImageOptionFactory.getDefaultImageOption(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    TipUtils.showTip("拍照发生错误，请重新拍摄");

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    setBtn2Enabled();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            setBtn2Enabled();

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                    break;
                // Upload results are handled here so their view updates run on the handler's
                // thread.
                case SEND_PHOTO_1_SCUCCESS_CODE:
                    sendPhoto1Success();
                    break;
                case SEND_PHOTO_1_ERROR_CODE:
                    sendPhoto1Error();
                    break;
                case SEND_PHOTO_2_SCUCCESS_CODE:
                    sendPhoto2Success();
                    break;
                case SEND_PHOTO_2_ERROR_CODE:
                    sendPhoto2Error();
                    break;
            }
        }
    };


    /**
     * Records the slot before opening the popup, so getCameraPhoto, getGalleyPhoto and the later
     * processing assign the photo to slot 1; after a successful upload tapping does nothing.
     */
    @OnClick(R.id.act_oil_fee_register_image_add_1)
    public void addPhoto1() {
        selectImage = 1;
        if (!isSendSuccess1) {
            PhotoPopup.show(this, this, image_add_1, showGallery);
        }
    }

    /**
     * Same as addPhoto1 for slot 2.
     */
    @OnClick(R.id.act_oil_fee_register_image_add_2)
    public void addPhoto2() {
        selectImage = 2;
        if (!isSendSuccess2) {
            PhotoPopup.show(this, this, image_add_2, showGallery);
        }
    }


    /**
     * Needs mounted external storage; otherwise it only shows a tip.
     */
    @Override
    public void getCameraPhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File dir = new File(Build.IMAGE_PATH);

            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A fresh date-based name per capture; imagePath and imageName are set before
            // launching the camera because dealCameraPhoto reads them afterwards, and
            // onSaveInstanceState keeps them if the activity is recreated.
            imageName = StringUtils.getImageNameFromDate() + ".jpg";
            File file = new File(dir, imageName);
            // 保存路径
            imagePath = file.getAbsolutePath();
            Uri fileUri = Uri.fromFile(file);

            // The camera app is asked to write the photo to this file rather than return it in the
            // result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, GET_PHOTO_REQUEST_CODE);
        } else {
            TipUtils.showTip("请插入sd卡");
        }
    }

    /**
     * Gallery picks are processed directly here, without the worker thread used for camera photos.
     */
    @Override
    public void getGalleyPhoto(String path, String name, long size) {
        imagePath = path;
        imageName = name;
        dealGalleyPhoto(path, name);
    }

    /**
     * A cancelled capture or pick leaves the previous photo and state untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GET_PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // 显示进度条
                    progressDialog.show();

                    // Watermarking and compression run off the main thread, and the result comes
                    // back through the handler. An exception is reported through LogAPI and the
                    // progress dialog is closed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dealCameraPhoto();
                            } catch (Exception e) {
                                String errorMsg = "message : " + e.getMessage() + " ; " + "exception ：" + e.toString();
                                new LogAPI("JSONException", getLocalClassName(), errorMsg, 1);
                                LogUtils.e("e-->" + e.getMessage());
                                LogUtils.e("cause-->" + e.getMessage());
                                // The failure UI is posted to the handler because this code runs
                                // on the worker thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        UIUtils.closeProgressDialog(AddOilFeeRecordAct.this, progressDialog);
                                        TipUtils.showTip("拍照发生错误，请重新拍摄");
                                    }
                                });
                            }
                        }
                    }).start();

                }
                break;
            // Only the edit text changes; lng, lat and the address field keep their values.
            case LOCATE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    edit_address.setText(data.getStringExtra("address"));
                }
                break;
            default:
                break;
        }

        // The base class still receives every result after local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the worker thread: watermarks and compresses the captured photo, registers the
     * resulting file with the media scanner, replaces the slot's previous files and sends the
     * result to the handler.
     */
    public void dealCameraPhoto() {
        setWaterMaskParam();
        // 压缩图片
        compressPath = ImageUtils.dealPicBeforeUpload(imagePath, imageName, wkText, wkSubText);
        // An empty compressPath means processing produced nothing; the raw photo is then copied
        // unchanged into the watermark folder and that copy is scanned instead, while the message
        // still carries the empty compressPath.
        if (!TextUtils.isEmpty(compressPath)) {
            Uri data = Uri.fromFile(new File(compressPath));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));

        } else {
            String savePath = Build.IMAGE_WATERMASK_PATH + "/" + imageName;
            File targetfile = new File(savePath);

            FileUtils.copyFile(new File(imagePath), targetfile, true);
            Uri data = Uri.fromFile(targetfile);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        }
        Message msg = new Message();
        msg.obj = compressPath;

        // A slot that already holds a photo has its old files deleted before being overwritten;
        // deleteImageFile leaves gallery photos alone.
        if (selectImage == 1) {
            if (imageInfo1.getIsSnap() == 1) {
                deleteImageFile(imageInfo1, isFromGallery1);
            }

            imageInfo1.setIsSnap(1);
            imageInfo1.setName(imageName);
            imageInfo1.setPath(imagePath);
            imageInfo1.setCompressPath(compressPath);

            msg.what = TAKE_FEE_PHOTO_SUCCESS_1;
            // Marks the slot's current files as created by this screen, so later cleanup deletes
            // them.
            isFromGallery1 = false;
        } else if (selectImage == 2) {
            if (imageInfo2.getIsSnap() == 1) {
                deleteImageFile(imageInfo2, isFromGallery2);
            }

            imageInfo2.setIsSnap(1);
            imageInfo2.setName(imageName);
            imageInfo2.setPath(imagePath);
            imageInfo2.setCompressPath(compressPath);

            msg.what = TAKE_FEE_PHOTO_SUCCESS_2;
            isFromGallery2 = false;
        }
        handler.sendMessage(msg);
    }

    /**
     * Scans the picked file, compresses it without a watermark and assigns it to the selected
     * slot; isFromGallery is set so cleanup leaves the picked file in place.
     */
    public void dealGalleyPhoto(String path, String name) {
        if (!TextUtils.isEmpty(path)) {
            Uri data = Uri.fromFile(new File(path));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        }

        // 压缩图片
        compressPath = ImageUtils.compressPic(path, name);

        Message msg = new Message();
        msg.obj = compressPath;

        if (selectImage == 1) {
            if (imageInfo1.getIsSnap() == 1) {
                deleteImageFile(imageInfo1, isFromGallery1);
            }

            imageInfo1.setIsSnap(1);
            imageInfo1.setName(name);
            imageInfo1.setCompressPath(compressPath);

            msg.what = TAKE_FEE_PHOTO_SUCCESS_1;
            isFromGallery1 = true;
        } else if (selectImage == 2) {
            // Only a previous camera photo is deleted before replacement.
            if (imageInfo2.getIsSnap() == 1 && !isFromGallery2) {
                deleteImageFile(imageInfo2, isFromGallery2);
            }

            imageInfo2.setIsSnap(1);
            imageInfo2.setName(name);
            imageInfo2.setCompressPath(compressPath);

            msg.what = TAKE_FEE_PHOTO_SUCCESS_2;
            isFromGallery2 = true;
        }
        handler.sendMessage(msg);
    }

    /**
     * Deletes one slot's files: the photo at getPath() and the file named getName() in the
     * compress folder, which is created first if missing. A null info or a gallery photo deletes
     * nothing.
     */
    public static void deleteImageFile(ImageInfo mImageInfo, boolean isFromGalley) {
        File dir = new File(Build.IMAGE_COMPRESS_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (mImageInfo != null && !isFromGalley) {
            FileUtils.deleteFile(mImageInfo.getPath());
            FileUtils.deleteFile(dir.getAbsolutePath(), mImageInfo.getName());
        }
    }

    /**
     * Marks the location as successful, stores the coordinates and shows the plain address in the
     * field.
     */
    @Override
    public void apiLocateSuccess(AMapLocation aMapLocation) {
        isLocateSuccess = 1;
        address = aMapLocation.getAddress();
        lng = aMapLocation.getLongitude();
        lat = aMapLocation.getLatitude();
        edit_address.setText(address);

        // Three decimals with no forced integer digit: 30.5 becomes "30.500" and 0.5 becomes
        // ".500".
        DecimalFormat df = new DecimalFormat("#.000");

        // Only the field gets the coordinates; the edit text keeps the plain address, and the
        // field feeds the watermark subtext.
        address += "###lng: " + df.format(lng) + "; lat: " + df.format(lat);

    }

    /**
     * Unlocks the address field, and locate() now opens the address picker.
     */
    @Override
    public void apiLocateFailure(AMapLocation aMapLocation) {
        isLocateSuccess = 0;
        edit_address.setEnabled(true);
    }

    /**
     * On success the local camera files are removed, an UpdateStatisticReceiver broadcast is sent
     * and the screen closes.
     */
    @Override
    public void addFeeRecordSuccess(JSONArray data) {
        UIUtils.closeProgressDialog(this, progressDialog);
        deleteImageFile(imageInfo1, isFromGallery1);
        deleteImageFile(imageInfo2, isFromGallery2);

        TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_tip_success));
        UpdateStatisticReceiver.send(this);
        finish();
    }

    /**
     * Leaves the form and uploaded photos as they are so the user can submit again.
     */
    @Override
    public void addFeeRecordError(long code, String errorMsg) {
        UIUtils.closeProgressDialog(this, progressDialog);
        TipUtils.showTip(ResUtils.getString(R.string.act_add_fee_record_tv_tip_fail));
        btn_register.setEnabled(true);
    }


    /**
     * 设置按钮可点
     */
    public void setBtn1Enabled() {
        btn_send_1.setBackgroundResource(R.drawable.btn_normal_2);
        btn_send_1.setTextColor(ResUtils.getColor(R.color.common_green));
        btn_send_1.setEnabled(true);
    }

    /**
     * 设置按钮不可点
     */
    public void setBtn1Disabled() {
        btn_send_1.setBackgroundResource(R.drawable.btn_normal_3);
        btn_send_1.setTextColor(ResUtils.getColor(R.color.gray_text));
        btn_send_1.setEnabled(false);
    }

    /**
     * 设置按钮可点
     */
    public void setBtn2Enabled() {
        btn_send_2.setBackgroundResource(R.drawable.btn_normal_2);
        btn_send_2.setTextColor(ResUtils.getColor(R.color.common_green));
        btn_send_2.setEnabled(true);
    }

    /**
     * 设置按钮不可点
     */
    public void setBtn2Disabled() {
        btn_send_2.setBackgroundResource(R.drawable.btn_normal_3);
        btn_send_2.setTextColor(ResUtils.getColor(R.color.gray_text));
        btn_send_2.setEnabled(false);
    }

    /**
     * Uploads the first photo with its type as tag and the record number as number; after a
     * successful upload the button stays disabled, and since addPhoto1 then stops opening the
     * popup, nothing enables it again.
     */
    @OnClick(R.id.act_oil_fee_register_btn_1)
    public void sendPic1() {
        setBtn1Disabled();
        progressDialog.show();
        String number = imageInfo1.getId();
        Map<String, String> header = new HashMap<>();
        header.put("tag", imageInfo1.getType());
        header.put("number", number);
        // Both callbacks only send a message, so sendPhoto1Success or sendPhoto1Error runs on the
        // handler's thread.
        new OssImageUploadAPI().OssImageUploadAPI(new OssImageUploadAPI.OssImageUploadListener() {
            @Override
            public void ossImageUploadSuccess() {
                Message msg = new Message();
                msg.what = SEND_PHOTO_1_SCUCCESS_CODE;
                handler.sendMessage(msg);
            }

            @Override
            public void ossImageUploadError(long ret, String errorMsg) {
                Message msg = new Message();

                // Return code 666 is routed to the success path like a normal success.
                if (ret == 666) {
                    msg.what = SEND_PHOTO_1_SCUCCESS_CODE;
                } else {
                    msg.what = SEND_PHOTO_1_ERROR_CODE;
                }
                handler.sendMessage(msg);
            }
        }, imageInfo1, number, header, "RECEIPT");
    }

    /**
     * Same flow as sendPic1 for the second photo.
     */
    @OnClick(R.id.act_oil_fee_register_btn_2)
    public void sendPic2() {
        setBtn2Disabled();
        progressDialog.show();
        String number = imageInfo2.getId();
        Map<String, String> header = new HashMap<>();
        header.put("tag", imageInfo2.getType());
        header.put("number", number);
        new OssImageUploadAPI().OssImageUploadAPI(new OssImageUploadAPI.OssImageUploadListener() {
            @Override
            public void ossImageUploadSuccess() {
                Message msg = new Message();
                msg.what = SEND_PHOTO_2_SCUCCESS_CODE;
                handler.sendMessage(msg);
            }

            @Override
            public void ossImageUploadError(long ret, String errorMsg) {
                Message msg = new Message();

                if (ret == 666) {
                    msg.what = SEND_PHOTO_2_SCUCCESS_CODE;
                } else {
                    msg.what = SEND_PHOTO_2_ERROR_CODE;
                }
                handler.sendMessage(msg);
            }
        }, imageInfo2, number, header, "RECEIPT");
    }

    /**
     * Sets the flags that registerFee and addPhoto1 check; the send button keeps its disabled look
     * and shows the success text.
     */
    public void sendPhoto1Success() {
        LogUtils.d("sendPhoto1Success");
        UIUtils.closeProgressDialog(this, progressDialog);
        btn_send_1.setText("上传成功");
        imageInfo1.setIsSuccess(2);
        isSendSuccess1 = true;
        LogUtils.d("imageInfo1.getIsSuccess()-->" + imageInfo1.getIsSuccess());
    }

    /**
     * Re-enables the send button so the upload can be retried; the photo and its files stay.
     */
    public void sendPhoto1Error() {
        LogUtils.d("sendPhoto1Error");
        UIUtils.closeProgressDialog(this, progressDialog);
        TipUtils.showTip("图片上传失败");
        setBtn1Enabled();
    }

    /**
     * Second-slot counterpart of sendPhoto1Success.
     */
    public void sendPhoto2Success() {
        LogUtils.d("sendPhoto2Success");
        UIUtils.closeProgressDialog(this, progressDialog);
        btn_send_2.setText("上传成功");
        imageInfo2.setIsSuccess(2);
        isSendSuccess2 = true;
        LogUtils.d("imageInfo2.getIsSuccess()-->" + imageInfo2.getIsSuccess());
    }

    /**
     * Second-slot counterpart of sendPhoto1Error.
     */
    public void sendPhoto2Error() {
        LogUtils.d("sendPhoto2Error");
        UIUtils.closeProgressDialog(this, progressDialog);
        TipUtils.showTip("上传图片失败");
        setBtn2Enabled();
    }

    /**
     * Touches not consumed by a child view reach here and close the soft keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
        return super.onTouchEvent(ev);

    }

    /**
     * Closes the screen and deletes the local camera files; onDestroy deletes them again.
     */
    @OnClick(R.id.tool_bar_back_img)
    public void back() {
        finish();
        deleteImageFile(imageInfo1, isFromGallery1);
        deleteImageFile(imageInfo2, isFromGallery2);
    }

    /**
     * initView reads these same keys back when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保留拍照后的图片路径和名称，防止Activity被销毁后拍照的图片丢失
        outState.putString("imageName", imageName);
        outState.putString("imagePath", imagePath);
        outState.putInt("selectImage", selectImage);
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases what this screen holds: slot files, the location client, first-slot bitmaps, the
     * image picker instance and its ActivityCollector entry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        deleteImageFile(imageInfo1, isFromGallery1);
        deleteImageFile(imageInfo2, isFromGallery2);
        locationAPI.destory();
        cleanBitmapList();
        AndroidImagePicker.getInstance().onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Recycles each bitmap that is not already recycled; an empty list does nothing.
     */
    public void cleanBitmapList(){
        if(0<bitmapList.size()){
            for(int i=0;i<bitmapList.size();i++){
                Bitmap bitmap=bitmapList.get(i);
                if(null!=bitmap && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }
    }
}
