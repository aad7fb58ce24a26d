package com.brilavia;

/**
 * 商户及支付网关配置
 */
public class MerchantConfig {
    //商户号、终端号
    public final static String merchantId = "YOUR_MERCHANT_ID";
    /**
     * merchantId, terminalId and privateKeyPath are compile-time constants, so changing one means
     * rebuilding every class that reads it.
     */
    public final static String terminalId = "YOUR_TERMINAL_ID";
    //支付网关地址: the system property "brilavia.gateway" when set, read once when this class loads
    public final static String GATEWAY_PROPERTY = "brilavia.gateway";
    public final static String gatewayUrl=System.getProperty(GATEWAY_PROPERTY, "https://mobile.99bill.com:443/payment");
    //商户私钥路径
    public final static String privateKeyPath = "keys/PrivateKey_Produce.pem";
}
