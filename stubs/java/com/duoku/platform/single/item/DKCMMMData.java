// Stand-in for the Baidu Duoku single-game SDK's MM item data (the vendor jar can't be had here).
package com.duoku.platform.single.item;

public class DKCMMMData {
    public final String appId;
    public final String appKey;
    public String paycode;

    public DKCMMMData(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }
}
