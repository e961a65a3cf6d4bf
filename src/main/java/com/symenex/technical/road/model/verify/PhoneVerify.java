/*
 * Checks a phone number. Null or empty input and input that is not eleven digits each get their
 * own error message, and anything else succeeds.
 */
package com.symenex.technical.road.model.verify;

import android.text.TextUtils;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机校验
 *
 */

public class PhoneVerify extends BasicVerify {
    public static VerifyResult verify(String msg){
        PhoneVerify verify = new PhoneVerify();
        // Runs before the pattern so a null never reaches the matcher and blank input gets the
        // "empty" message, not the format one.
        if(TextUtils.isEmpty(msg)){
            return verify.error(ResUtils.getString(R.string.phone_verify_error_empty));
        }

        // matches() needs the whole string to fit, so exactly eleven ASCII digits pass. A
        // ten-digit number, or one with spaces or a leading "+", fails.
        Pattern pattern = Pattern.compile("[0-9]{11}");
        Matcher matcher = pattern.matcher(msg);
        if(!matcher.matches()){
            return verify.error(ResUtils.getString(R.string.phone_verify_error_no_num));
        }else{
            return verify.success();
        }
    }
}
