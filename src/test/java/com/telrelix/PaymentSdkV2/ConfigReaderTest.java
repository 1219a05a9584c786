package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrelix.PaymentSdkV2.Logic.PaymentConst;
import com.telrelix.PaymentSdkV2.Logo.LogoCfgData;
import com.telrelix.PaymentSdkV2.Logo.LogoConfig;
import com.telrelix.PaymentSdkV2.MoreGame.CenterCfgData;
import com.telrelix.PaymentSdkV2.MoreGame.CenterConfig;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The logo and more-games config readers on the files the app ships, and on a file that lacks a key. */
@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void logoConfigReadsTheShippedTypesAndTheirLogos() {
        LogoConfig config = LogoConfig.getIntance();
        assertTrue(config.loadConfigFile(PaymentConst.LOGO_CFG_FILE, activity));
        assertTrue(config.haveLogo("begin_logo"));
        LogoCfgData.Logo_type begin = config.getLogoTypeDataByName("begin_logo");
        assertEquals(2, begin.getLogo_num());
        assertEquals(2000, begin.getLogos().get(1).getLogo_time());
        assertEquals(0, begin.getLogos().get(2).getLogo_bgcolor_r());
        assertEquals("0", config.getLogoTypeDataByName("exit_logo").getBl_reserve1());
    }

    @Test
    public void centerConfigReadsTheShippedCentres() {
        assertTrue(CenterConfig.getInstance().loadConfigFile(PaymentConst.MOREGAME_CFG_FILE, activity));
        Map<Integer, CenterCfgData.Center> centers = CenterConfig.getInstance().getCenters();
        assertEquals(2, centers.size());
        assertEquals("com.telrelix.PaymentSdkV2.MoreGame.CMGCenter", centers.get(1).getCenter_type());
        assertEquals("com.telrelix.PaymentSdkV2.MoreGame.DXURLCenter", centers.get(2).getCenter_type());
    }

    @Test
    public void aMissingKeyMakesBothReadersGiveNothing() {
        assertFalse(LogoConfig.getIntance().loadConfigFile("missing_key.chg", activity));
        assertFalse(LogoConfig.getIntance().haveLogo("begin_logo"));
        assertFalse(CenterConfig.getInstance().loadConfigFile("missing_key.chg", activity));
        assertNull(CenterConfig.getInstance().getCenters());
    }
}
