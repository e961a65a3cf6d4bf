package com.symenex.technical.road.model.constant;

/**
 * description: 系统参数
 */

public class SysParams {

    /**
     * Setting keys below must match the key fields in DEFAULT_PARAMS exactly, case included.
     */
    public static final String RECORD_METHOD = "RecordingMethod";//录音方式
    public static final String SYSTEM_FULL_RECORDING = "SystemFullRecording"; //是否开启系统全程录音, (true or false)
    public static final String WM_DRIVER_NAME = "WatermarkMarkDriverName"; //是否标记司机姓名 (true or false)
    public static final String WM_ADDRESS = "WatermarkMarkAddress"; //是否标记地点 (true or false)
    public static final String WK_DATE = "WatermarkMarkDate";//水印是否标记时间 (true or false)
    public static final String WK_DESCRIPRION = "WatermarkMarkCategoryDescription";//水印是否标记描述 (true or false)
    public static final String IS_COERCE_CALL = "isCoerceCall";//是否强制电话 (true or false)


    public static final String ALIPAY = "Alipay";//支付宝支付方式参数
    public static final String TENPAY = "Tenpay";//腾讯支付方式参数
    public static final String UMSPAY = "Umspay";// 银联支付方式参数

    public static final String OIL_STORE_HOUSE = "OilStoreHouse";//加油
    public static final String TECHNICIAN_EQUIPMENT_CAR = "TechnicianEquipmentCar";//技师车
    public static final String FEE_STATISTICS = "FeeStatistics";//费用统计(关闭后隐藏首页费用统计模块）

    public static final String ADD_OIL_JUDGE = "AddOilJudge";//加油短信判定配置
    public static final String COMPLETE_FAIL = "CompleteFail";//救援完成失败短信判定配置
    public static final String COMPLETE_SUCCESS = "CompleteSuccess";//救援完成成功短信判定配置
    public static final String ALBUM_CHOOSE_PHOTO = "AlbumChoosePhoto";//相册获取照片模式(System,PhotoPicker)
    public static final String CANCEL_RESCUE = "CancelRescue";//前端是否显示取消救援功能(false or true)
    public static final String COMPLETE_BACK = "CompleteBack";//到达救援现场接单完成,是否跳到下一个页面(false or true)

    public static final String DRIVER_ACTION_REGISTER = "DriveActionRegister";//接单/送达生成司机行程(false or true)
    public static final String ACCEPT_CAR_PEOPLE = "AcceptCarPeople";//事故是否录入接车人信息(false or true)
    public static final String SCHEDULE_WORK = "ScheduleWork";//开关司机排班上班与下班接口(false or true)


    /**
     * This is the fallback settings JSON, shaped as a content array of key/value/description
     * objects. Boolean values are the capitalised string "True", so they need a case-insensitive
     * check such as Boolean.parseBoolean. Only five keys get defaults; every other setting is
     * absent here.
     */
    public static final String DEFAULT_PARAMS = "{" +
            "\"content\": [" +
            "{" +
            "\"key\": \"WatermarkMarkDriverName\"," +
            "\"value\": \"True\"," +
            "\"description\": \"是否标记司机姓名\"" +
            "}," +
            "{" +
            "\"key\": \"WatermarkMarkAddress\"," +
            "\"value\": \"True\"," +
            "\"description\": \"是否标记地点\"" +
            "}," +
            "{" +
            "\"key\": \"RecordingMethod\"," +
            "\"value\": \"LocalRecording\"," +
            "\"description\": \"app录音方式\"" +
            "}," +
            "{" +
            "\"key\": \"WatermarkMarkDate\"," +
            "\"value\": \"True\"," +
            "\"description\": \"是否标记时间\"" +
            "}," +
            "{" +
            "\"key\": \"WatermarkMarkCategoryDescription\"," +
            "\"value\": \"True\"," +
            "\"description\": \"是否标记类别描述\"" +
            "}" +
            "]" +
            "}";
}
