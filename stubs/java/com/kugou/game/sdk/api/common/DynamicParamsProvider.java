// Stand-in for the Kugou game platform SDK's order parameter provider (the vendor jar can't be had here).
package com.kugou.game.sdk.api.common;

public interface DynamicParamsProvider {
    String createNewOrderId();

    String getExtension1();

    String getExtension2();

    String getRoleName();

    int getServerId();
}
