/*
 * Checks a password only for presence. Null or empty input fails, and any other string, even pure
 * whitespace, passes with no length or character rules.
 */
package com.symenex.technical.road.model.verify;

import android.text.TextUtils;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;

/**
 * 密码校验
 *
 */

public class PswVerify extends BasicVerify {
    public static VerifyResult verify(String msg){
        PswVerify verify = new PswVerify();
        if(TextUtils.isEmpty(msg)){
            return verify.error(ResUtils.getString(R.string.psw_verify_error_empty));
        }

        return verify.success();
    }
}
