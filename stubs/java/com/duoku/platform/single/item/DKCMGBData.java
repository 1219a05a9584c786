// Stand-in for the Baidu Duoku single-game SDK's game-base item data (the vendor jar can't be had here).
package com.duoku.platform.single.item;

public class DKCMGBData {
    public final String billingCode;

    public DKCMGBData() {
        this(null);
    }

    public DKCMGBData(String billingCode) {
        this.billingCode = billingCode;
    }
}
