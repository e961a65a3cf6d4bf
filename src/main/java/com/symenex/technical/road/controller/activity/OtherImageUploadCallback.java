/*
 * Forwards the result of an OtherImageUploadAPI upload to the given AddFeeRecordAct, so success
 * runs its close-and-clean-up path and any error re-enables the submit button.
 */
package com.symenex.technical.road.controller.activity;

import com.symenex.technical.road.net.OtherImageUploadAPI;

import org.json.JSONArray;

class OtherImageUploadCallback implements OtherImageUploadAPI.OtherImageUploadListener {
    final AddFeeRecordAct activity;

    OtherImageUploadCallback(AddFeeRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void otherimageUploadSuccess(JSONArray json) {
        activity.imageUploadSuccess();
    }

    @Override
    public void otherimageUploadError(long code, String string) {
        activity.imageUploadError();
    }
}
