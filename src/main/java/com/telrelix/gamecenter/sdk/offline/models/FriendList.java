/*
 * Plain holder for a list of Account friends, a friendNum count and an isLeft flag.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import java.util.ArrayList;

public class FriendList {
    public boolean              isLeft;
    public ArrayList<Account> friends;
    public int                  friendNum;
}
