/*
 * Stores the map of logo name to AbsLogo built by LogoConfig.getLogoMap. getInstance returns null
 * until initLogos has run, and each initLogos call builds a new map with new instances, so it
 * should follow a successful LogoConfig.loadConfigFile.
 */
package com.telrelix.PaymentSdkV2.Logo;

import java.util.Map;

public class LogoManager {
    private Map<String, AbsLogo> logoMap;
    private static LogoManager mManager;

    private LogoManager() {
        logoMap = LogoConfig.getIntance().getLogoMap();
    }

    public static LogoManager getInstance() {
        return mManager;
    }

    public Map<String, AbsLogo> getLogoMap() {
        return logoMap;
    }

    public static void initLogos() {
        mManager = new LogoManager();
    }
}
