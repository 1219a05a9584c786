// Stand-in for the Skymobi SMS pay SDK's order signer (the vendor jar can't be had here): it joins the
// order fields as "key=value&..." and signs them with an MD5 over the fields and the merchant password.
package com.skymobi.pay.sdk.normal.zimon.util;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class SkyPaySignerInfo {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private String merchantPasswd = "";

    public void setMerchantPasswd(String merchantPasswd) {
        this.merchantPasswd = merchantPasswd;
    }

    public void setMerchantId(String value) {
        fields.put("merchantId", value);
    }

    public void setAppId(String value) {
        fields.put("appId", value);
    }

    public void setNotifyAddress(String value) {
        fields.put("notifyAddress", value);
    }

    public void setAppName(String value) {
        fields.put("appName", value);
    }

    public void setAppVersion(String value) {
        fields.put("appVersion", value);
    }

    public void setPayType(String value) {
        fields.put("payType", value);
    }

    public void setPrice(String value) {
        fields.put("price", value);
    }

    public void setOrderId(String value) {
        fields.put("orderId", value);
    }

    public void setReserved1(String value, boolean encode) {
        fields.put("reserved1", encode ? URLEncoder.encode(value) : value);
    }

    public void setReserved2(String value, boolean encode) {
        fields.put("reserved2", encode ? URLEncoder.encode(value) : value);
    }

    public void setReserved3(String value, boolean encode) {
        fields.put("reserved3", encode ? URLEncoder.encode(value) : value);
    }

    public String getOrderString() {
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            order.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((order + "key=" + merchantPasswd).getBytes("UTF-8"));
            return order + "signature=" + String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
