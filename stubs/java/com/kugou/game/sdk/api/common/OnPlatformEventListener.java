// Stand-in for the Kugou game platform SDK's event listener (the vendor jar can't be had here).
package com.kugou.game.sdk.api.common;

import android.os.Bundle;

public interface OnPlatformEventListener {
    void onEventOccur(int eventId, Bundle data);
}
