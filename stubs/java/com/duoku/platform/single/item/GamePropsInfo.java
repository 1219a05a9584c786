// Stand-in for the Baidu Duoku single-game SDK's item (the vendor jar can't be had here).
package com.duoku.platform.single.item;

public class GamePropsInfo {
    public final String propsId;
    public final String price;
    public final String title;
    public final String userdata;

    public GamePropsInfo(String propsId, String price, String title, String userdata) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userdata = userdata;
    }
}
