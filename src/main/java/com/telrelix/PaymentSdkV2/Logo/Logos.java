/*
 * Holds one image entry's settings as a standalone object, independent of the nested LogoCfgData
 * classes. LogoConfig.getLogoMap fills one per configured image and places it in the AbsLogo map
 * keyed by index, where ImgViewLogo reads the source, background colour and display time.
 */
package com.telrelix.PaymentSdkV2.Logo;

public class Logos {
    /**
     * Classpath resource path that ImgViewLogo opens through the activity's class loader.
     */
    private String logo_src;
    private String lg_reserve1;
    private String lg_reserve2;
    /**
     * Milliseconds ImgViewLogo waits before showing the next image or hiding its layout.
     */
    private int logo_time;
    /**
     * The red, green and blue fields are passed to Color.rgb, each expected in 0 to 255.
     */
    private int logo_bgcolor_r;
    private int logo_bgcolor_g;
    private int logo_bgcolor_b;
    public String getLg_reserve1() {
        return lg_reserve1;
    }
    public String getLg_reserve2() {
        return lg_reserve2;
    }
    public int getLogo_bgcolor_b() {
        return logo_bgcolor_b;
    }
    public int getLogo_bgcolor_g() {
        return logo_bgcolor_g;
    }
    public int getLogo_bgcolor_r() {
        return logo_bgcolor_r;
    }
    public String getLogo_src() {
        return logo_src;
    }
    public int getLogo_time() {
        return logo_time;
    }
    public void setLg_reserve1(String lg_reserve1) {
        this.lg_reserve1 = lg_reserve1;
    }
    public void setLg_reserve2(String lg_reserve2) {
        this.lg_reserve2 = lg_reserve2;
    }
    public void setLogo_bgcolor_b(int logo_bgcolor_b) {
        this.logo_bgcolor_b = logo_bgcolor_b;
    }
    public void setLogo_bgcolor_g(int logo_bgcolor_g) {
        this.logo_bgcolor_g = logo_bgcolor_g;
    }
    public void setLogo_bgcolor_r(int logo_bgcolor_r) {
        this.logo_bgcolor_r = logo_bgcolor_r;
    }
    public void setLogo_src(String logo_src) {
        this.logo_src = logo_src;
    }
    public void setLogo_time(int logo_time) {
        this.logo_time = logo_time;
    }


}
