package com.qualevan.util;

/**
 * app配置信息
 */
public class AppConfig {
    public static int loginRequestCode = 10003;
    public static int browseCountOffset = 368;
    /**
     * Number of items requested per page.
     */
    public static int pageSize = 20; // 分页大小
    public static String wxPayNotifyUrl = "http://pay.tour-operator.example/alipay/wx/notify_url.aspx";
    public static String kuaiqianPayUrl = "http://pay.tour-operator.example/kuaiqian/mnp.aspx";
    public static String appName = "示例假期";
    public static String supportEmail = "contact@tour-operator.example";

    /**
     * Request and result codes, written in hex with the decimal value in the comment. Change both together.
     */
    public static int paySuccessRequestCode = 0x1F40; // 8000
    public static int payAmountResultCode = 0x1F41; // 8001
    public static int payDoneResultCode = 0x2329; // 9001
    public static int payBackResultCode = 0x1F42; // 8002
    public static int loginSubmitResultCode = 0x1B58; // 7000
}
