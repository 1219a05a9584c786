// Stand-in for the Baidu Duoku single-game SDK's China Mobile item data (the vendor jar can't be had here).
package com.duoku.platform.single.item;

public class DKCMMdoData {
    public final String[] values;

    public DKCMMdoData(String... values) {
        this.values = values;
    }
}
