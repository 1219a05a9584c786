// Stand-in for the Baidu Duoku single-game SDK's callback (the vendor jar can't be had here).
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String response);
}
