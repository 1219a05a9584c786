// Stand-in for the Qihoo 360 game SDK's callback (the vendor jar can't be had here).
package com.qihoo.gamecenter.djsdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
