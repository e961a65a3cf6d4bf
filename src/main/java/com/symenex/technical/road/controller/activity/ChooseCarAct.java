/*
 * Hosts CarFrg for picking a car and listens for car-update broadcasts. initView adds the fragment
 * to the act_choose_car container and registers an UpdateCarReceiver that reports back to this
 * activity. When the receiver passes a non-empty number, receivedUpdateCar stores a flag and opens
 * SetCarSuccessDialog with that number. The receiver registered in initView is unregistered in
 * onDestroy, so the two calls must stay paired.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.controller.dialog.SetCarSuccessDialog;
import com.symenex.technical.road.controller.fragment.CarFrg;
import com.symenex.technical.road.model.receiver.UpdateCarReceiver;

public class ChooseCarAct extends BasicAct implements UpdateCarReceiver.UpdateCarListener{

    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    CarFrg carFrg;
    UpdateCarReceiver updateCarReceiver;

    public ChooseCarAct() {
        super(R.layout.act_choose_car, R.string.title_activity_choose_car, false, 2);
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, ChooseCarAct.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        fragmentManager=getSupportFragmentManager();
        transaction=fragmentManager.beginTransaction();
        carFrg=new CarFrg();
        transaction.add(R.id.act_choose_car,carFrg);
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved, at the cost of the transaction not being part of that saved state.
        transaction.commitAllowingStateLoss();
        transaction.show(carFrg);
        updateCarReceiver = new UpdateCarReceiver(this);
        UpdateCarReceiver.register(this,updateCarReceiver);
    }

    @Override
    public void receivedUpdateCar(String number) {
        // TextUtils.isEmpty treats null and "" alike, so either one is ignored and neither the
        // flag nor the dialog is touched.
        if (!TextUtils.isEmpty(number)){
            // Stores isNeedCar=false in symenex_user before showing the success dialog with the
            // number.
            SPHelper.save("symenex_user","isNeedCar",false);
            SetCarSuccessDialog.startActivity(this,number);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateCarReceiver.unregister(this,updateCarReceiver);
    }
}
