/*
 * Relays OtherImageUploadAPI results for the second photo straight to the activity: success calls
 * sendPhoto2Success, which marks the photo uploaded, and any error calls sendPhoto2Error, enabling
 * its send button again.
 */
package com.symenex.technical.road.controller.activity;

import com.symenex.technical.road.net.OtherImageUploadAPI;

import org.json.JSONArray;

class Photo2UploadListener implements OtherImageUploadAPI.OtherImageUploadListener{
    final AddOilFeeRecordAct activity;
    Photo2UploadListener(AddOilFeeRecordAct activity){
        this.activity=activity;
    }

    @Override
    public void otherimageUploadSuccess(JSONArray jA) {
        this.activity.sendPhoto2Success();
    }

    @Override
    public void otherimageUploadError(long ret, String errorMsg) {
        this.activity.sendPhoto2Error();
    }
}
