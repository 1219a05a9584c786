package com.obtalor.xiongdakuaipao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
