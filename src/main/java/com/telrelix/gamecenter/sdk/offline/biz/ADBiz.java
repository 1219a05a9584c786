/*
 * Fetches advertisement entries by delegating to an AdNet created from the given context, and
 * keeps no other state.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.net.AdNet;

import java.util.ArrayList;

public class ADBiz {

    private AdNet net;
    public ADBiz(Context context){
        net=new AdNet(context);
    }

    public ArrayList<ADInfo> getAds(){
        return net.getAds();
    }

}
