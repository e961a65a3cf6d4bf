/*
 * Relays OtherImageUploadAPI results for the first photo straight to the activity: success calls
 * sendPhoto1Success, which marks the photo uploaded, and any error calls sendPhoto1Error, enabling
 * its send button again.
 */
package com.symenex.technical.road.controller.activity;

import com.symenex.technical.road.net.OtherImageUploadAPI;

import org.json.JSONArray;

class Photo1UploadListener implements OtherImageUploadAPI.OtherImageUploadListener {
    final AddOilFeeRecordAct activity;

    Photo1UploadListener(AddOilFeeRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void otherimageUploadSuccess(JSONArray jA) {
        this.activity.sendPhoto1Success();
    }

    @Override
    public void otherimageUploadError(long ret, String errorMsg) {
        this.activity.sendPhoto1Error();
    }
}
