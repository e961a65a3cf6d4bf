package com.symenex.technical.road.model.verify;

/**
 * 校验结果: result true when the input is valid, otherwise errorMsg says why.
 */
public class VerifyResult {
    private boolean result;
    private String errorMsg;

    public VerifyResult(boolean result, String errorMsg) {
        this.result = result;
        this.errorMsg = errorMsg;
    }

    public boolean isResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
