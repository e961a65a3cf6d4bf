/*
 * Checks a mileage reading string and returns a success or error VerifyResult with a localized
 * message.
 */
package com.symenex.technical.road.model.verify;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 行程表校验，包括负数，正数，小数
 *
 */

public class MileageVerify extends BasicVerify {
    public static VerifyResult verify(String msg){
        MileageVerify verify = new MileageVerify();

        // An optional minus sign, then one to five integer digits, then an optional fraction with
        // at least one digit. "-123.45" passes, while "123456" and "12." fail.
        Pattern pattern = Pattern.compile("^(-?[0-9]{1,5})(\\.\\d+)?$");
        // There is no empty or null check first, so an empty string fails the pattern and a null
        // makes Pattern.matcher throw NullPointerException.
        Matcher matcher = pattern.matcher(msg);
        if(!matcher.matches()){
            return verify.error(ResUtils.getString(R.string.feedback_mileage_verify_error_no_num));
        }else{
            return verify.success();
        }
    }
}
