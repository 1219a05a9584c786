// Stand-in for the China Telecom egame service library's exit callback (the vendor jar can't be had here).
package cn.play.dserv;

public interface ExitCallBack {
    void cancel();

    void exit();
}
