// Stand-in for the UC single-game SDK's callback (the vendor jar can't be had here).
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
