package com.symenex.technical.road.model.verify;

/**
 * 校验基类: the verify classes build their result through success() and error(msg).
 */
public abstract class BasicVerify {

    protected VerifyResult success() {
        return new VerifyResult(true, "");
    }

    protected VerifyResult error(String msg) {
        return new VerifyResult(false, msg);
    }
}
