/*
 * Checks a voucher number as letters and digits only. The empty flag decides whether a blank value
 * is accepted.
 */
package com.symenex.technical.road.model.verify;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 凭证号校验-大于五位的字母或者数字
 *
 */

public class VoucherVerify extends BasicVerify {
    public static VerifyResult verify(String msg,boolean empty){
        VoucherVerify verify = new VoucherVerify();
        // Blank input passes only when empty is true. With empty false, "" fails the pattern
        // below, and null reaches the matcher.
        if(empty && TextUtils.isEmpty(msg)){
            return verify.success();
        }

        // Five or more ASCII letters or digits. "AB12" fails, "AB123" passes, and any space or
        // punctuation fails.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]{5,}$");
        Matcher matcher = pattern.matcher(msg);
        if(!matcher.matches()){
            return verify.error("为大于五位数的全数字或字母数字组合！");
        }else{
            return verify.success();
        }
    }
}
