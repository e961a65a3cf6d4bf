/*
 * Submits one expense record. feeType picks the endpoint in getUrl, and the constructor used
 * decides which fields go in the request. One form carries amount, address and remark. The fuel
 * form carries amount, address, meter reading, fuel type, fuel amount, unit price, coordinates and
 * an expense account number. Both constructors start the request at once, and the callbacks pass
 * the "content" array or the error to the listener.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddFeeRecordAPI extends SymenexAPI {
    AddFeeRecordListener listener;
    /**
     * Read only by getUrl, where any value outside 0 to 5 yields a null URL.
     */
    int feeType = 0;//0:加油费；1：路桥费；2：维修费；3：停车费；4：餐费；5：其它费用

    /**
     * General form. For example, feeType 3 posts amount, address and remark to the parkingCost
     * endpoint.
     */
    public AddFeeRecordAPI(AddFeeRecordListener listener,int feeType,String totalAmount,String address,String remark) {
        this.listener = listener;
        this.feeType = feeType;

        addParams("totalAmount",totalAmount);
        addParams("address",address);
        addParams("remark",remark);

        LogUtils.d("[add-fee-record-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    /**
     * Fuel form. feeType still drives the URL, so these fields go to gasCost only when 0 is
     * passed.
     */
    public AddFeeRecordAPI(AddFeeRecordListener listener,int feeType,String totalAmount
            ,String address,String tableReading,String addGasType
            ,String refuelingAmount,String refuelingPrice,double lng
            ,double lat,String expenseAccountNum) {
        this.listener = listener;
        this.feeType = feeType;

        addParams("totalAmount",totalAmount);
        addParams("address",address);
        addParams("tableReading",tableReading);
        addParams("addGasType",addGasType);
        addParams("refuelingAmount",refuelingAmount);
        addParams("refuelingPrice",refuelingPrice);
        // Longitude and latitude are passed as doubles, unlike the string fields around them.
        addParams("lng",lng);
        addParams("lat",lat);
        addParams("expenseAccountNum",expenseAccountNum);

        LogUtils.d("[add-oil-fee-record-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.addFeeRecordSuccess(data);
    }

    @Override
    public void requestError(long err, String msg) {
        listener.addFeeRecordError(err, msg);
    }

    // HTTP请求的url
    @Override
    public String getUrl() {
        // Maps feeType straight to a path. 4 returns mealCost, and 7 or -1 hits default and
        // returns null.
        switch (feeType){
            case 0:
                return "https://api.roadservice.example/v1/chargeRecord/gasCost";
            case 1:
                return "https://api.roadservice.example/v1/chargeRecord/roadRoll";
            case 2:
                return "https://api.roadservice.example/v1/chargeRecord/repairCost";
            case 3:
                return "https://api.roadservice.example/v1/chargeRecord/parkingCost";
            case 4:
                return "https://api.roadservice.example/v1/chargeRecord/mealCost";
            case 5:
                return "https://api.roadservice.example/v1/chargeRecord/otherCost";
            default:
                return null;
        }
    }

    // HTTP请求类型
    @Override
    public int getHttpType() {
        return 1;
    }

    public interface AddFeeRecordListener {
        void addFeeRecordSuccess(JSONArray data);

        void addFeeRecordError(long err, String msg);
    }
}
