/*
 * Adapts ImageUploadAPI callbacks to SendPhotoService. It carries the isFailure flag and the
 * photoItemIndex/position pair captured at construction, so the service can pick the right image
 * table and notify the matching UI slot.
 */
package com.symenex.technical.road.service;

import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.net.ImageUploadAPI;

import org.json.JSONArray;

class SendPhotoImageUploadListener implements ImageUploadAPI.ImageUploadListener {
    final SendPhotoService service;
    final boolean isFailure;
    final int photoItemIndex;
    final int position;

    SendPhotoImageUploadListener(SendPhotoService service,
                                 boolean isFailure, int photoItemIndex, int position) {
        this.service = service;
        this.isFailure = isFailure;
        this.photoItemIndex = photoItemIndex;
        this.position = position;
    }

    @Override
    public void imageUploadSuccess(JSONArray paths) {
        service.sendPhotoSuccess(isFailure, photoItemIndex, position);
    }

    @Override
    public void imageUploadError(long code, String msg) {
        // On error the user sees the message, the image is marked failed, and the service reports
        // the code and message through sendLog.
        TipUtils.showTip(msg);
        service.sendPhotoError(isFailure, photoItemIndex, position);
        service.sendLog(code, msg);

    }
}
