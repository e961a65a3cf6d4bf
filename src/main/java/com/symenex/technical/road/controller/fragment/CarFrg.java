/*
 * Lets the user pick a car and bind it to equipment on the server. initView loads the server's car
 * list through EquipmentCarAPI and shows up to three locally stored cars from DatabaseHelper. The
 * server list fills a wheel picker, and the stored cars become tappable rows. Picking a car by
 * either route sets the shared carPlate, carPlateNo, equipmentNo and carNumber fields, and
 * chooseTypeNumber shows them on a confirmation panel. commit sends them through
 * UpdateEquipmentCarAPI. On success the car is saved locally and in preferences and
 * UpdateCarReceiver is notified. An UpdateCarListReceiver, registered in initView and unregistered
 * in onDestroy, triggers a fresh load.
 */
package com.symenex.technical.road.controller.fragment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Car;
import com.symenex.technical.road.model.receiver.UpdateCarListReceiver;
import com.symenex.technical.road.model.receiver.UpdateCarReceiver;
import com.symenex.technical.road.net.EquipmentCarAPI;
import com.symenex.technical.road.net.UpdateEquipmentCarAPI;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class CarFrg extends BasicFrg implements EquipmentCarAPI.EquipmentCarListener, UpdateEquipmentCarAPI.UpdateEquipmentCarListener, UpdateCarListReceiver.UpdateCarListListener {

    private DatabaseHelper dbhelper;
    /**
     * Cars read from the local table. Only the first three become tappable rows in ll_common_car.
     */
    private List<Car> commonCarList;
    @BindView(R.id.frg_car_ll_common_car_clear)
    LinearLayout ll_clear;
    @BindView(R.id.frg_car_ll_common_car)
    LinearLayout ll_common_car;
    @BindView(R.id.frg_car_rl_choose_confirm)
    RelativeLayout rl_choose_confirm;
    @BindView(R.id.frg_car_ll_choose_car)
    LinearLayout ll_choose_car;
    @BindView(R.id.frg_car_tv_choose_tip)
    TextView tv_choose_tip;
    @BindView(R.id.frg_car_tv_type)
    TextView tv_tip_type;
    @BindView(R.id.frg_car_tv_number)
    TextView tv_tip_number;
    @BindView(R.id.frg_car_ll_type_number)
    LinearLayout ll_type_number;
    @BindView(R.id.frg_car_btn_confirm_commit)
    Button btn_commit;
    @BindView(R.id.frg_car_ll_wheelview)
    LinearLayout ll_wheelview;
    /**
     * Details of the currently chosen car. They are set by a wheel selection or a tap on a
     * common-car row, and read by commit and by updateEquipmentCarSuccess.
     */
    private String carPlate, carPlateNo, equipmentNo, carNumber;
    /**
     * Cars from the server. Index i here matches index i in wheelviewList, which is how a wheel
     * position maps back to a Car.
     */
    private List<Car> carList = new ArrayList<>();
    private WheelView wheelview;
    /**
     * Last wheel position, restored whenever the wheel is reopened.
     */
    private int selectPosition = 0;
    List<String> wheelviewList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private UpdateCarListReceiver updateCarListReceiver;


    public CarFrg() {
        super(R.layout.frg_car);
    }

    @Override
    public void initView(View view) {
        dbhelper = DatabaseHelper.getInstance(context);
        progressDialog = UIUtils.getProgressDialog(context);
        progressDialog.show();
        // The list loads asynchronously. Its callbacks close the dialog shown above, and on
        // success they build the wheel.
        new EquipmentCarAPI(this);
        checkDbInfo();
        updateCarListReceiver = new UpdateCarListReceiver(this);
        UpdateCarListReceiver.register(context, updateCarListReceiver);
    }

    /**
     * HomeAct asks for a fresh list each time the drawer item is chosen.
     */
    @Override
    public void receivedUpdateCarList() {
        // Both lists and the old wheel are cleared before reloading, so the new results start
        // again at index 0 and the two lists stay aligned. Setting wheelview to null lets
        // reChooseWheelView rebuild it.
        carList.clear();
        wheelviewList.clear();
        ll_wheelview.removeAllViews();
        wheelview = null;
        progressDialog.show();
        new EquipmentCarAPI(this);
    }

    public void checkDbInfo() {
        // commonCarList is null only on the first call. Later calls drop the old rows before
        // rebuilding them from the database.
        if (commonCarList != null) {
            commonCarList.clear();
            ll_common_car.removeAllViews();
        }
        commonCarList = dbhelper.selectCar();
        if (commonCarList.size() > 0) {
            ll_common_car.setVisibility(View.VISIBLE);
            ll_clear.setVisibility(View.VISIBLE);
        }
        // At most three rows are shown. For example, five stored cars give three rows.
        for (int i = 0; i < commonCarList.size() && i < 3; i++) {
            initCommonCarView(commonCarList.get(i));
        }
    }

    @OnClick(R.id.frg_car_btn_clear)
    public void clearCommon() {
        // Removes the stored cars and their rows. The fields holding the current selection keep
        // their values.
        dbhelper.deleteCar();
        ll_common_car.removeAllViews();
        ll_clear.setVisibility(View.GONE);
        ll_common_car.setVisibility(View.GONE);
    }

    @OnClick(R.id.frg_car_btn_confirm_choose)
    public void confirmChoose() {
        chooseTypeNumber();
    }

    public void chooseTypeNumber() {
        // Swaps the wheel panel for the confirmation panel, filled with whatever carPlate and
        // carPlateNo hold at this moment.
        ll_choose_car.setVisibility(View.GONE);
        rl_choose_confirm.setVisibility(View.VISIBLE);
        tv_choose_tip.setText(ResUtils.getString(R.string.frg_car_tv_choose_tip, carPlate, carPlateNo));
        tv_tip_type.setText(carPlate);
        tv_tip_type.setTextColor(ResUtils.getColor(R.color.dark_green_text));
        tv_tip_number.setText(carPlateNo);
        tv_tip_number.setTextColor(ResUtils.getColor(R.color.dark_green_text));
    }

    public void setCommitEnable(boolean isEnable) {
        // Switches the commit button between enabled with normal styling and disabled with grey
        // text and the alternate background.
        if (isEnable) {
            btn_commit.setEnabled(true);
            btn_commit.setTextColor(ResUtils.getColor(R.color.white_text));
            btn_commit.setBackgroundResource(R.drawable.btn_normal_1);
        } else {
            btn_commit.setEnabled(false);
            btn_commit.setTextColor(ResUtils.getColor(R.color.gray_text));
            btn_commit.setBackgroundResource(R.drawable.btn_normal_3);
        }
    }

    @OnClick(R.id.frg_car_ll_type_number)
    public void reChoose() {
        // Tapping the type/number row reopens the wheel and re-enables commit. This lets a new
        // choice be submitted after a successful binding has disabled the button.
        reChooseWheelView();
        setCommitEnable(true);
    }

    @OnClick(R.id.frg_car_btn_confirm_commit)
    public void commit() {
        progressDialog.show();
        // Sends the current selection's equipment and car numbers. The button then stays disabled
        // until the error callback or reChoose turns it back on, which prevents repeat submissions
        // while the request is pending.
        new UpdateEquipmentCarAPI(this, 1, equipmentNo, carNumber);
        setCommitEnable(false);
    }

    public void initWheelView() {
        // With no cars loaded, no wheel is built and wheelview stays null, which reChooseWheelView
        // checks for.
        if (wheelviewList.size() == 0) {
            return;
        }
        ll_choose_car.setVisibility(View.VISIBLE);
        wheelview = new WheelView(context);
        wheelview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelview.setSkin(WheelView.Skin.Holo);
        wheelview.setLoop(true);
        WheelView.WheelViewStyle style = wheelview.getStyle();
        style.backgroundColor = ResUtils.getColor(R.color.bg_layout);
        style.holoBorderColor = ResUtils.getColor(R.color.bg_divide_line);
        style.selectedTextColor = ResUtils.getColor(R.color.dark_green_text);
        style.textColor = ResUtils.getColor(R.color.light_green_text);
        style.textSize = 20;
        style.selectedTextSize = 24;
        wheelview.setStyle(style);
        wheelview.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        // Shows up to five rows. For example, three cars give a wheel of three rows and eight cars
        // a wheel of five.
        wheelview.setWheelSize(wheelviewList.size() < 5 ? wheelviewList.size() : 5); // 滚轮显示的item个数
        wheelview.setWheelData(wheelviewList);  // 数据集合

        wheelview.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // The position indexes carList directly. This relies on wheelviewList having been
                // built from carList in the same order.
                carPlate = carList.get(position).getCarPlate();
                carPlateNo = carList.get(position).getCarPlateNo();
                equipmentNo = carList.get(position).getEquipmentNo();
                carNumber = carList.get(position).getCarNumber();
                selectPosition = position;
            }
        });
        ll_wheelview.addView(wheelview);
    }

    public void reChooseWheelView() {
        if (wheelview == null) {
            initWheelView();
        }
        // no cars loaded yet, nothing to choose from
        if (wheelview == null) {
            return;
        }
        // Returns the wheel to the position last selected.
        wheelview.setSelection(selectPosition);
        ll_choose_car.setVisibility(View.VISIBLE);
        rl_choose_confirm.setVisibility(View.GONE);
    }

    public void initWheelViewList(List<Car> carList) {
        for (int i = 0; i < carList.size(); i++) {
            // An empty plate or plate number on a Car is replaced in place with a placeholder
            // string. That placeholder is therefore what a later selection stores and submits.
            if (TextUtils.isEmpty(carList.get(i).getCarPlate())) {
                carList.get(i).setCarPlate(ResUtils.getString(R.string.frg_car_tv_choose_car_empty));
            }
            if (TextUtils.isEmpty(carList.get(i).getCarPlateNo())) {
                carList.get(i).setCarPlateNo(ResUtils.getString(R.string.frg_car_tv_choose_car_empty));
            }
            // Entries are appended, so a reload must clear wheelviewList first, as
            // receivedUpdateCarList does.
            wheelviewList.add(ResUtils.getString(R.string.frg_car_tv_choose_car, carList.get(i).getCarPlate(), carList.get(i).getCarPlateNo()));
        }
    }

    public void initCommonCarView(final Car car) {
        // Builds one row with the plate number and the plate side by side, at weights 1 and 3,
        // followed by a 1 px divider indented 16 dp.
        LinearLayout ll_car = new LinearLayout(context);
        ll_car.setOrientation(LinearLayout.HORIZONTAL);
        ll_car.setPadding(UIUtils.dp2Px(16), UIUtils.dp2Px(16), UIUtils.dp2Px(16), UIUtils.dp2Px(16));
        ll_car.setBackgroundColor(ResUtils.getColor(R.color.bg_layout));

        TextView tv_carPlateNo = new TextView(context);
        tv_carPlateNo.setText(car.getCarPlateNo());
        tv_carPlateNo.setTextSize(16);
        tv_carPlateNo.setTextColor(ResUtils.getColor(R.color.light_green_text));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        tv_carPlateNo.setLayoutParams(layoutParams);

        TextView tv_carPlate = new TextView(context);
        tv_carPlate.setText(car.getCarPlate());
        tv_carPlate.setTextSize(16);
        tv_carPlate.setTextColor(ResUtils.getColor(R.color.light_green_text));
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.weight = 3;
        tv_carPlate.setLayoutParams(layoutParams1);

        ll_car.addView(tv_carPlateNo);
        ll_car.addView(tv_carPlate);
        ll_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carPlate = car.getCarPlate();
                carPlateNo = car.getCarPlateNo();
                equipmentNo = car.getEquipmentNo();
                carNumber = car.getCarNumber();
                chooseTypeNumber();
            }
        });
        ll_common_car.addView(ll_car);

        View view = new View(context);
        view.setBackgroundColor(ResUtils.getColor(R.color.bg_divide_line));
        LinearLayout.LayoutParams dividLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dividLayoutParams.height = 1;
        dividLayoutParams.setMargins(UIUtils.dp2Px(16), 0, 0, 0);
        view.setLayoutParams(dividLayoutParams);
        ll_common_car.addView(view);
    }

    @Override
    public void equipmentCarSuccess(JSONArray jsonArray) {
        // Closed first, so the dialog goes away even if parsing fails.
        UIUtils.closeProgressDialog(getActivity(), progressDialog);
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A malformed element ends the loop at that point. Cars parsed before it are kept
                // and still appear in the wheel.
                Car car = new Gson().fromJson(jsonArray.get(i).toString(), Car.class);
                carList.add(car);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (JsonParseException e){
            e.printStackTrace();
        }
        ll_type_number.setClickable(true);
        initWheelViewList(carList);
        initWheelView();
    }

    @Override
    public void equipmentCarError(long errorCode, String errorMessage) {
        UIUtils.closeProgressDialog(getActivity(), progressDialog);
    }

    @Override
    public void updateEquipmentCarSuccess(JSONArray jsonArray) {
        UIUtils.closeProgressDialog(getActivity(), progressDialog);
        TipUtils.showTip("绑定车辆成功");
        // The successful binding is stored locally with a fresh UUID and the current timestamp.
        // checkDbInfo then rebuilds the common-car rows to include it.
        Car car = new Car();
        car.setUuid(UUID.randomUUID().toString());
        car.setCarPlate(carPlate);
        car.setCarPlateNo(carPlateNo);
        car.setCarNumber(carNumber);
        car.setEquipmentNo(equipmentNo);
        car.setTime(StringUtils.getCurrentTimeStamp() + "");
        dbhelper.insertCar(car);
        checkDbInfo();
        setCommitEnable(false);
        // HomeAct's header and LogoutDialog read the bound plate from here.
        SPHelper.save("symenex_user", "carPlateNo", carPlateNo);
        // Broadcasts the newly bound plate number to UpdateCarReceiver listeners.
        UpdateCarReceiver.send(context, carPlateNo);
        LogUtils.d("equipmentNo-->" + equipmentNo);
        LogUtils.d("carNumber-->" + carNumber);
        // These two values are saved to the "symenex_user" preferences in addition to the local
        // car table.
        SPHelper.save("symenex_user", "equipmentNo", equipmentNo);
        SPHelper.save("symenex_user", "carNumber", carNumber);
    }

    @Override
    public void updateEquipmentCarError(long errorCode, String errorMessage) {
        UIUtils.closeProgressDialog(getActivity(), progressDialog);
        TipUtils.showTip(errorMessage);
        // Re-enabled so the user can retry after the server's message is shown.
        setCommitEnable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateCarListReceiver.unregister(context, updateCarListReceiver);
    }
}
