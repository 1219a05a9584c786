/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

public class NotifyBiz {
}
