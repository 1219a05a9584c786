// Stand-in for the Kugou game platform SDK's exit listener (the vendor jar can't be had here).
package com.kugou.game.sdk.api.common;

public interface OnExitListener {
    void exitGame();
}
