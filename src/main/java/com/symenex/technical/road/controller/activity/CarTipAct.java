/*
 * Fetches the equipment car list when the screen opens and shows one of two states: a prompt with
 * a choose button when at least one car was parsed, or error text with a tappable title row to
 * retry. initView shows a progress dialog and constructs EquipmentCarAPI with this activity as
 * listener. Its callbacks go to equipmentCarSuccess or equipmentCarError, which end in
 * refreshSuccess or refreshError, and both of those close the dialog. Tapping the title row
 * repeats the request, and the choose button opens ChooseCarAct.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.model.bean.Car;
import com.symenex.technical.road.net.EquipmentCarAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CarTipAct extends BasicAct implements EquipmentCarAPI.EquipmentCarListener{

    @BindView(R.id.act_car_tip_ll_title)
    LinearLayout ll_refresh;
    @BindView(R.id.act_car_tip_tv_title)
    TextView tv_title;
    @BindView(R.id.act_car_tip_tv_sub_title)
    TextView tv_sub_title;
    @BindView(R.id.act_car_tip_btn_choose)
    Button btn_choose;

    private ProgressDialog progressDialog;
    /**
     * Nothing in this class clears this list, so a retry appends to the cars from earlier
     * responses and refreshSuccess is chosen once any response has yielded a car.
     */
    private List<Car> carList= new ArrayList<>();

    public CarTipAct() {
        super(R.layout.act_car_tip, R.string.title_activity_car_tip,false, 2, R.color.common_white);
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, CarTipAct.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The dialog is created only here and reused by refresh, so refresh depends on initView
        // having run first.
        progressDialog = UIUtils.getProgressDialog(this);
        progressDialog.show();
        new EquipmentCarAPI(this);
    }

    public void refreshSuccess(){
        UIUtils.closeProgressDialog(this,progressDialog);
        tv_title.setText(ResUtils.getString(R.string.act_car_tip_tv_title));
        tv_sub_title.setText(ResUtils.getString(R.string.act_car_tip_tv_sub_title));
        btn_choose.setVisibility(View.VISIBLE);
        btn_choose.setEnabled(true);
    }


    public void refreshError(){
        UIUtils.closeProgressDialog(this,progressDialog);
        tv_title.setText(ResUtils.getString(R.string.act_car_tip_tv_title_error));
        tv_sub_title.setText(ResUtils.getString(R.string.act_car_tip_tv_sub_title_error));
        btn_choose.setVisibility(View.GONE);
        btn_choose.setEnabled(false);
        ll_refresh.setClickable(true);
    }

    @OnClick(R.id.act_car_tip_ll_title)
    public void refresh(){
        progressDialog.show();
        new EquipmentCarAPI(this);
    }

    @OnClick(R.id.act_car_tip_btn_choose)
    public void choose(){
        ChooseCarAct.startActivity(this);
    }

    @Override
    public void equipmentCarSuccess(JSONArray data) {
        try {
            // Each element is turned back into a string and parsed by Gson; a JSONException or
            // JsonParseException ends the loop at that element but keeps the cars already added,
            // e.g. if element 1 of 3 fails, car 0 stays and the success state is shown.
            for (int i=0;i<data.length();i++){
                Gson gson=new Gson();
                Car car=gson.fromJson(data.get(i).toString(),Car.class);
                carList.add(car);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }catch (JsonParseException e){
            e.printStackTrace();
        }
        // An empty array, or a failure on the first element, leaves the list empty and shows the
        // error state.
        if (carList.size()>0){
            refreshSuccess();
        }else {
            refreshError();
        }
    }

    @Override
    public void equipmentCarError(long errorCode, String errorMsg) {
        refreshError();
    }
}
