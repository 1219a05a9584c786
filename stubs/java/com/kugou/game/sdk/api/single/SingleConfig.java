// Stand-in for the Kugou game platform SDK's settings (the vendor jar can't be had here).
package com.kugou.game.sdk.api.single;

public class SingleConfig {
    public int merchantId;
    public long appId;
    public String appKey;
    public int gameId;
    public boolean supportForceUpdate;
    public String code;
    public int activityOrientation;

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSupportForceUpdate(boolean supportForceUpdate) {
        this.supportForceUpdate = supportForceUpdate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setActivityOrientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }
}
