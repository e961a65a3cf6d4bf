package com.symenex.technical.road.model.verify;

import android.text.TextUtils;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额校验
 *
 */

public class FeedbackVerify extends BasicVerify {
    public static VerifyResult verify(String msg){
        FeedbackVerify verify = new FeedbackVerify();

        // Empty or null input is treated as "0", so a blank amount passes.
        if(TextUtils.isEmpty(msg)){
            msg = "0";
        }

        // Digits with at most one dot and at least one digit; for example "12.5" and ".5" match, and "12a" does not.
        Pattern pattern = Pattern.compile("\\d+\\.?\\d*|\\.\\d+");
        Matcher matcher = pattern.matcher(msg);
        if(!matcher.matches()){
            return verify.error(ResUtils.getString(R.string.feedback_verify_error_no_num));
        }else{
            return verify.success();
        }
    }
}
