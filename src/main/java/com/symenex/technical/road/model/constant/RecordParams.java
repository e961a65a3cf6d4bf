package com.symenex.technical.road.model.constant;

/**
 * description:录音参数
 */

public class RecordParams {
    /**
     * These are values for the RecordingMethod setting whose key is SysParams.RECORD_METHOD.
     */
    public static final String RECORD_NONE = "none";//无录音方式
    public static final String RECORD_LOCAL = "localrecording";//本地录音
    public static final String RECORD_SERVER = "serverrecording";//服务端录音
}
