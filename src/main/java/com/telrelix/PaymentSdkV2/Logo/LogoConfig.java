/*
 * Keeps the parsed logo configuration and a shared activity reference in one lazily created
 * instance. loadConfigFile must succeed before getLogoMap or getLogoTypeDataByName is used;
 * haveLogo alone tolerates an unloaded configuration. getLogoMap turns each configured type into a
 * new AbsLogo subclass instance by reflection, copying the type's settings and its images as Logos
 * objects, and LogoManager stores the result. setmActivity stores the activity that CMGLogo
 * finishes on a confirmed exit.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LogoConfig {
    private LogoCfgData logoCfgData;
    private LogoRdJson logoRdJson;
    private Activity mActivity;

    private static LogoConfig mInstance;

    private LogoConfig() {
        logoRdJson = new LogoRdJson();
    }

    /**
     * Creates the instance on first call with no locking and returns that same instance
     * afterwards.
     */
    public static LogoConfig getIntance() {
        if (mInstance == null) {
            mInstance = new LogoConfig();
        }
        return mInstance;
    }

    /**
     * Builds fresh instances on every call, so state set on earlier AbsLogo objects is not carried
     * over.
     */
    public Map<String, AbsLogo> getLogoMap() {
        Map<String, AbsLogo> map = new HashMap<String, AbsLogo>();

        Map<String, LogoCfgData.Logo_type> ltMaps = logoCfgData.getLogoTypes();
        Set<String> ltSet = ltMaps.keySet();
        for (Iterator<String> it = ltSet.iterator(); it.hasNext(); ) {
            String str = it.next();
            try {
                LogoCfgData.Logo_type lType = ltMaps.get(str);
                // The class named by logo_type is loaded and instantiated here; a missing class,
                // an inaccessible constructor or a class that is not an AbsLogo throws into the
                // catch below.
                AbsLogo absLogo = (AbsLogo) Class.forName(lType.getLogo_type()).newInstance();
                absLogo.setLogo_num(lType.getLogo_num());
                absLogo.setLogo_name(lType.getLogo_name());
                absLogo.setLogo_orientation(lType.getLogo_orientation());
                absLogo.setBl_reserve1(lType.getBl_reserve1());
                absLogo.setBl_reserve2(lType.getBl_reserve2());
                Map<Integer, Logos> logos = new TreeMap<Integer, Logos>();
                // Rebuilds the image map for indices 1 to logo_num; a missing index gives null and
                // the copy throws, dropping the whole type.
                for (int i = 1; i <= lType.getLogo_num(); i++) {
                    LogoCfgData.Logo_type.Logo ll = lType.getLogos().get(i);
                    Logos absLogos = new Logos();
                    absLogos.setLogo_time(ll.getLogo_time());
                    absLogos.setLogo_src(ll.getLogo_src());
                    absLogos.setLogo_bgcolor_r(ll.getLogo_bgcolor_r());
                    absLogos.setLogo_bgcolor_g(ll.getLogo_bgcolor_g());
                    absLogos.setLogo_bgcolor_b(ll.getLogo_bgcolor_b());
                    absLogos.setLg_reserve1(ll.getLg_reserve1());
                    absLogos.setLg_reserve2(ll.getLg_reserve2());
                    logos.put(i, absLogos);
                }
                absLogo.setLogos(logos);

                map.put(str, absLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public LogoCfgData.Logo_type getLogoTypeDataByName(String logo_name) {
        // These checks only log; the lookup below runs regardless, so a prior successful
        // loadConfigFile is required.
        if(logoCfgData == null){
            Log.i("LogoConfig","logoCfgData is null");
        }else {
            if(logoCfgData.getLogoTypes() == null){
                Log.i("getLogoTypes","getLogoTypes is null");
            }
        }
        return  logoCfgData.getLogoTypes().get(logo_name);
    }

    public Activity getmActivity() {
        return mActivity;
    }

    /**
     * Returns false until a configuration has loaded, then reports whether a type with this
     * logo_name exists.
     */
    public boolean haveLogo(String type) {
        if (logoCfgData == null) {
            return false;
        }
        return logoCfgData.getLogoTypes().containsKey(type);
    }

    public boolean loadConfigFile(String fileName, Activity mActivity) {
        // Replaces any earlier configuration; on a read or parse failure readCfgFile returns null,
        // so the old data is dropped and the method returns false.
        logoCfgData = logoRdJson.readCfgFile(fileName, mActivity);
        return logoCfgData != null;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

}
