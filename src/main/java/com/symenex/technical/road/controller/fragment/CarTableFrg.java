/*
 * Records a vehicle's odometer reading when it leaves (DRIVEOUT) or returns (DRIVEBACK). Two
 * radio-style rows swap which input panel is visible and set type. commit checks the visible
 * inputs, shows a progress dialog, disables the button and builds a CarTableAPI request with this
 * fragment as listener; the carTable callbacks then close the dialog and re-enable the button.
 * When the server confirms a return, showCar is set and a plate is stored, an
 * UpdateEquipmentCarAPI request follows. If that request succeeds, the stored session and vehicle
 * keys are cleared, the background services are stopped and the activities are finished.
 */
package com.symenex.technical.road.controller.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.model.receiver.TagAliasOperatorHelper;
import com.symenex.technical.road.net.CarTableAPI;
import com.symenex.technical.road.net.UpdateEquipmentCarAPI;
import com.symenex.technical.road.service.AutoImageSendService;
import com.symenex.technical.road.service.DownloadAPKService;
import com.symenex.technical.road.service.HeartBeatService;
import com.symenex.technical.road.service.SendPhotoService;
import com.symenex.technical.road.service.StatusRecordService;
import com.symenex.technical.road.utils.ActivityCollector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for both requests, which share progressDialog and btn_commit. carTableSuccess,
 * carTableError and updateEquipmentCarError close the dialog and re-enable the button;
 * updateEquipmentCarSuccess does neither and leaves through logout instead.
 */
public class CarTableFrg extends BasicFrg implements CarTableAPI.CarTableListener,UpdateEquipmentCarAPI.UpdateEquipmentCarListener {


    @BindView(R.id.frg_car_table_image_set_off)
    ImageView image_set_off;

    @BindView(R.id.frg_car_table_image_come_back)
    ImageView image_come_back;

    @BindView(R.id.frg_car_table_btn)
    Button btn_commit;

    @BindView(R.id.frg_car_table_ll_set_off_detail)
    LinearLayout ll_set_off;

    @BindView(R.id.frg_car_table_ll_come_back_detail)
    LinearLayout ll_come_back;

    @BindView(R.id.frg_car_table_edit_set_off_table_number)
    EditText edit_set_off_table;

    @BindView(R.id.frg_car_table_edit_come_back_table_number)
    EditText edit_come_back_table;

    @BindView(R.id.frg_car_table_edit_come_back_oil_number)
    EditText edit_come_back_oil;

    @BindView(R.id.frg_car_table_tip)
    TextView come_back_tip;

    private ProgressDialog progressDialog;

    /**
     * These type codes are sent with the request and compared against the type in the response to
     * decide whether to unbind.
     */
    private static final String COME_BACK = "DRIVEBACK";

    private static final String SET_OFF = "DRIVEOUT";

    /**
     * Holds SET_OFF or COME_BACK once initView has run; commit does nothing for any other value.
     */
    private String type;

    /**
     * Read once from the arguments. When true, return mode shows come_back_tip and a confirmed
     * return can trigger the unbind request.
     */
    private boolean showCar;

    public CarTableFrg() {
        super(R.layout.frg_car_table);
    }

    @Override
    public void initView(View view) {
        progressDialog = UIUtils.getProgressDialog(getContext());
        // Needs an arguments bundle; a missing "showCar" key reads as false.
        showCar = getArguments().getBoolean("showCar");
        // Starts in departure mode so that type is set before any commit.
        selectSetOff();
    }

    @OnClick(R.id.frg_car_table_ll_set_off)
    public void selectSetOff(){
        image_set_off.setImageResource(R.drawable.radio_btn_selected);
        image_come_back.setImageResource(R.drawable.radio_btn_normal);
        ll_set_off.setVisibility(View.VISIBLE);
        ll_come_back.setVisibility(View.GONE);
        type = SET_OFF;
        come_back_tip.setVisibility(View.GONE);
    }

    @OnClick(R.id.frg_car_table_ll_come_back)
    public void selectComeBack(){
        image_come_back.setImageResource(R.drawable.radio_btn_selected);
        image_set_off.setImageResource(R.drawable.radio_btn_normal);
        ll_come_back.setVisibility(View.VISIBLE);
        ll_set_off.setVisibility(View.GONE);
        type = COME_BACK;
        if(showCar){
            come_back_tip.setVisibility(View.VISIBLE);
        }else{
            come_back_tip.setVisibility(View.GONE);
        }

    }

    /**
     * A departure needs only the reading and sends an empty oil amount; a return needs both the
     * reading and the oil amount. A failed check returns before the dialog or the button changes,
     * so nothing is left pending.
     */
    @OnClick(R.id.frg_car_table_btn)
    public void commit(){
        String setOffTable = edit_set_off_table.getText().toString().trim();
        String comeBackTable = edit_come_back_table.getText().toString().trim();
        String comeBackOilNumber = edit_come_back_oil.getText().toString().trim();
        if(SET_OFF.equals(type)){
            if(TextUtils.isEmpty(setOffTable)){
                TipUtils.showTip("码表读数不能为空");
                return;
            }
            progressDialog.show();
            // The button stays disabled until a carTable callback re-enables it, which blocks a
            // second submit while this one is in flight.
            CarTableAPI carTableAPI = new CarTableAPI(this,setOffTable,"",type);
            btn_commit.setEnabled(false);
        }else if(COME_BACK.equals(type)){
            if(TextUtils.isEmpty(comeBackTable)){
                TipUtils.showTip("码表读数不能为空");
                return;
            }
            if(TextUtils.isEmpty(comeBackOilNumber)){
                TipUtils.showTip("加油量不能为空");
                return;
            }

            progressDialog.show();
            CarTableAPI carTableAPI = new CarTableAPI(this,comeBackTable,comeBackOilNumber,type);
            btn_commit.setEnabled(false);
        }
    }

    @Override
    public void carTableSuccess(JSONArray jsonArray) {
        UIUtils.closeProgressDialog(getActivity(),progressDialog);
        btn_commit.setEnabled(true);
        TipUtils.showTip("登记成功");
        // code ends up as the type of the last element, e.g. [{type:DRIVEOUT},{type:DRIVEBACK}]
        // gives DRIVEBACK; an empty array leaves it empty, so no unbind follows.
        String code = "";
        try{
            for(int i = 0 ; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                code  = JSONUtils.getString(jsonObject,"type");
            }
        }catch (JSONException ex){
            ex.getMessage();
        }

        // Unbinds only on a confirmed return with showCar set and a stored plate; in every other
        // case the flow ends here with the button enabled.
        if(COME_BACK.equals(code) && showCar){
            String carPlateNo =SPHelper.getString("symenex_user","carPlateNo");
            if(!TextUtils.isEmpty(carPlateNo)){
                // The dialog and button are taken again for the unbind request;
                // updateEquipmentCarError releases them, while success never returns to this
                // screen.
                progressDialog.show();
                UpdateEquipmentCarAPI updateEquipmentCarAPI = new UpdateEquipmentCarAPI(this,0,"","");
                btn_commit.setEnabled(false);
            }


        }
    }

    @Override
    public void carTableError(long apiId, String errorInfo) {
        TipUtils.showTip(errorInfo);
        UIUtils.closeProgressDialog(getActivity(),progressDialog);
        btn_commit.setEnabled(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateEquipmentCarSuccess(JSONArray jsonArray) {
        TipUtils.showTip("解绑成功");
        logout();
    }

    @Override
    public void updateEquipmentCarError(long apiId, String errorInfo) {
        TipUtils.showTip("解绑失败");
        UIUtils.closeProgressDialog(getActivity(),progressDialog);
        btn_commit.setEnabled(true);
    }

    /**
     * Removes the session, identity, location and vehicle keys from the user store, then stops the
     * services and finishes activities through ActivityCollector. The phone key is not in this
     * list and stays stored.
     */
    public void logout(){
        // cleared first: the push tag is made from "cno", which is removed below
        clearAliAliasAndTags();
        SPHelper.removeKey("symenex_user","sessionId");
        SPHelper.removeKey("symenex_user","name");
        SPHelper.removeKey("symenex_user","password");
        SPHelper.removeKey("symenex_user","empId");
        SPHelper.removeKey("symenex_user","roleName");
        SPHelper.removeKey("symenex_user","userBelong");
        SPHelper.removeKey("symenex_user","level");
        SPHelper.removeKey("symenex_user","loginDate");
        SPHelper.removeKey("symenex_user","logoutDate");
        SPHelper.removeKey("symenex_user","lastUpdateDate");
        SPHelper.removeKey("symenex_user","cno");
        SPHelper.removeKey("symenex_user","empName");
        SPHelper.removeKey("symenex_user","onlineStatus");

        SPHelper.removeKey("symenex_user","uuid");
        SPHelper.removeKey("symenex_user","parkingSpotAddress");
        SPHelper.removeKey("symenex_user","paringSpotLng");
        SPHelper.removeKey("symenex_user","paringSpotLat");
        SPHelper.removeKey("symenex_user","ims");

        SPHelper.removeKey("symenex_user","carPlate");
        SPHelper.removeKey("symenex_user","equipmentNo");
        SPHelper.removeKey("symenex_user","carNumber");
        SPHelper.removeKey("symenex_user","carPlateNo");
        SPHelper.removeKey("symenex_user","isNeedCar");

        closeService();
        ActivityCollector.finishAll();
    }

    /**
     * Stops five services by explicit intent. stopService on a service that isn't running just
     * returns false, so it doesn't matter which of them were started.
     */
    public void closeService(){
        Intent heartBeatServiceIntent = new Intent(context, HeartBeatService.class);
        context.stopService(heartBeatServiceIntent);
        Intent statusRecordServiceIntent = new Intent(context,StatusRecordService.class);
        context.stopService(statusRecordServiceIntent);
        Intent sendPhotoServiceIntent = new Intent(context,SendPhotoService.class);
        context.stopService(sendPhotoServiceIntent);
        Intent downloadAPKServiceIntent = new Intent(context,DownloadAPKService.class);
        context.stopService(downloadAPKServiceIntent);
        Intent autoImageSendServiceIntent = new Intent(context,AutoImageSendService.class);
        context.stopService(autoImageSendServiceIntent);
    }

    /**
     * Clears the push account stored under the phone together with one tag, cno plus "_tech"; for
     * example, cno "A12" gives "A12_tech". With no stored phone, nothing is cleared.
     */
    public void clearAliAliasAndTags(){
        String phone = SPHelper.getString("symenex_user","phone");
        String cnoID = SPHelper.getString("symenex_user","cno");
        cnoID = cnoID + "_tech";
        if(TextUtils.isEmpty(phone)){
            return;
        }
        TagAliasOperatorHelper.getInstance().clearAccountAndTags(phone,new String[]{cnoID});
    }

}
