/*
 * Announces within the app that one car, identified by its plate number, has changed. send
 * broadcasts the plate under UPDATE_CAR_ACTION to this package, and each registered
 * UpdateCarReceiver passes it to its listener. Receivers get events only between their register
 * and unregister calls on the same Context.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class UpdateCarReceiver extends BroadcastReceiver {
    public interface UpdateCarListener {
        void receivedUpdateCar(String carPlateNo);
    }

    /**
     * The constant's name and value differ. The value "UPDATE_CAR_RECEIVED_ACTION" is what send
     * and register actually match on.
     */
    public static final String UPDATE_CAR_ACTION = "UPDATE_CAR_RECEIVED_ACTION";

    public UpdateCarListener listener = null;

    public UpdateCarReceiver(UpdateCarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (UPDATE_CAR_ACTION.equals(action)) {
            // Read only after the action matches. It is null if the sender supplied no carPlateNo
            // extra.
            String carPlateNo = intent.getStringExtra("carPlateNo");
            this.listener.receivedUpdateCar(carPlateNo);
        }
    }

    public static void send(Context context, String carPlateNo) {
        Intent intent = new Intent(UPDATE_CAR_ACTION);
        // The key "carPlateNo" must match the one read in onReceive.
        intent.putExtra("carPlateNo", carPlateNo);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void register(Context context, UpdateCarReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_CAR_ACTION);
        // The flagged registerReceiver overload is taken only on API 33 or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregister(Context context, UpdateCarReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

}
