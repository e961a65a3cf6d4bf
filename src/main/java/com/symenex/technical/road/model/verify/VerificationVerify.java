/*
 * Checks a verification code. Null or empty input gets one error message, anything that is not
 * exactly six digits gets another, and the rest succeeds.
 */
package com.symenex.technical.road.model.verify;

import android.text.TextUtils;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码校验
 *
 */

public class VerificationVerify extends BasicVerify {
    public static VerifyResult verify(String msg){
        VerificationVerify verify = new VerificationVerify();
        if(TextUtils.isEmpty(msg)){
            return verify.error(ResUtils.getString(R.string.verification_verify_error_empty));
        }

        // A whole-string match of six ASCII digits. "12345" and "1234567" fail, while "012345"
        // passes, and its leading zero is kept because the value stays a string.
        Pattern pattern = Pattern.compile("[0-9]{6}");
        Matcher matcher = pattern.matcher(msg);
        if(!matcher.matches()){
            return verify.error(ResUtils.getString(R.string.verification_verify_error_no_num));
        }else{
            return verify.success();
        }
    }
}
