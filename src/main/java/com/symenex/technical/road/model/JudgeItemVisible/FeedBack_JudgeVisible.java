/*
 * Opens the feedback confirmation dialog only when three visibility flags match one exact on/off
 * pattern and the extra conditions are all true. The seven methods cover the seven combinations
 * that have at least one flag on. Each method requires the flags it does not name to be off, so
 * for given flags at most one method can fire, and none fires when all three flags are off. Each
 * method takes one condition per flag it expects on, and every launch uses the stored activity and
 * code.
 */
package com.symenex.technical.road.model.JudgeItemVisible;

import android.app.Activity;

import com.symenex.technical.road.controller.dialog.ConfirmFeedbackDialog;

public class FeedBack_JudgeVisible {
    /**
     * Passed unchanged to every dialog launch and held as a strong reference for as long as this
     * object lives.
     */
    private Activity activity;
    /**
     * Forwarded unchanged with every launch; this class never reads or alters it otherwise.
     */
    private int code;
    public FeedBack_JudgeVisible(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }
    /**
     * All six values must be true; for example, flags true, true, true with conditions true, true,
     * false opens nothing.
     */
    public void allVisible(boolean arriveMilShown, boolean trailerMilShown, boolean voucherNumShown, boolean condition1, boolean condition2, boolean condition3){
        if(arriveMilShown && trailerMilShown && voucherNumShown&& condition1&&condition2&&condition3){
            ConfirmFeedbackDialog.startActivity(activity, code);
        }
    }
    /**
     * Rejects the case where the trailer flag is also on, which only allVisible accepts.
     */
    public void arriveMilAndVoucherNumVisible(boolean arriveMilShown, boolean trailerMilShown, boolean voucherNumShown, boolean condition1, boolean condition2){
        if(arriveMilShown && !trailerMilShown && voucherNumShown && condition1 && condition2){
            ConfirmFeedbackDialog.startActivity(activity, code);
        }
    }
    public void arriveMilAndTrailerMilVisible(boolean arriveMilShown, boolean trailerMilShown, boolean voucherNumShown, boolean condition1, boolean condition2){
        if(arriveMilShown && trailerMilShown && !voucherNumShown && condition1 && condition2){
            ConfirmFeedbackDialog.startActivity(activity, code);
        }
    }
    public void trailerMilAndVoucherNumVisible(boolean arriveMilShown, boolean trailerMilShown, boolean voucherNumShown, boolean condition1, boolean condition2){
        if(!arriveMilShown && trailerMilShown && voucherNumShown && condition1 && condition2){
            ConfirmFeedbackDialog.startActivity(activity, code);
        }
    }
    /**
     * Single-flag checks take one condition, and the other two flags must both be false.
     */
    public void arriveMilVisible(boolean arriveMilShown, boolean trailerMilShown, boolean voucherNumShown, boolean condition1){
        if(arriveMilShown && !trailerMilShown && !voucherNumShown && condition1){
            ConfirmFeedbackDialog.startActivity(activity, code);
        }
    }
    public void trailerMilVisible(boolean arriveMilShown, boolean trailerMilShown, boolean voucherNumShown, boolean condition1){
        if(!arriveMilShown && trailerMilShown && !voucherNumShown && condition1){
            ConfirmFeedbackDialog.startActivity(activity, code);
        }
    }
    public void voucherNumVisible(boolean arriveMilShown, boolean trailerMilShown, boolean voucherNumShown, boolean condition1){
        if(!arriveMilShown && !trailerMilShown && voucherNumShown && condition1){
            ConfirmFeedbackDialog.startActivity(activity, code);
        }
    }
}
