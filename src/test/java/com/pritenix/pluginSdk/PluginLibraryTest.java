package com.pritenix.pluginSdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.pritenix.pluginSdk.consent.ConsentManager;
import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.consent.common.PathProvider;
import com.pritenix.pluginSdk.plugin_core.config.PluginConfig;
import com.pritenix.pluginSdk.plugin_core.config.PluginPrefs;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.ConfigKeys;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.PluginInfo;
import com.pritenix.pluginSdk.plugin_core.newplugin.notification.BigPictureNotifier;
import com.pritenix.pluginSdk.plugin_core.newplugin.notification.BigTextNotifier;
import com.pritenix.pluginSdk.plugin_core.newplugin.notification.CustomBigContentNotifier;
import com.pritenix.pluginSdk.plugin_core.newplugin.notification.DefaultNotifier;
import com.pritenix.pluginSdk.plugin_core.newplugin.notification.NotifierFactory;
import com.pritenix.pluginSdk.plugin_core.prefs.AdVisitCache;
import com.pritenix.pluginSdk.plugin_core.prefs.RemoteSettings;
import com.pritenix.pluginSdk.plugin_core.prefs.SettingsCache;
import com.pritenix.pluginSdk.plugin_core.prefs.UserIdStore;
import com.pritenix.pluginSdk.plugin_core.storage.index.AdIndex;
import com.telrelix.TestHost;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The plugin library as a host app calls it: consent, notifications, plugin flags and the stores. */
@RunWith(RobolectricTestRunner.class)
public class PluginLibraryTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestHost.device();
    }

    @Test
    public void theConsentPromptIsShownOnceAndRecordsTheAnswer() {
        // Consent starts out not given.
        assertFalse(ConsentManager.isAccepted(app));
        ConsentManager.showConsentDialog(app);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Declining still marks the prompt as shown but leaves consent off.
        TestHost.tap(prompt.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(ConsentManager.isAccepted(app));
        assertTrue(ConsentManager.isPromptShown(app));

        ConsentManager.showConsentDialog(app);
        // A second call opens no new dialog, so the latest dialog is still the first one.
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
    }

    @Test
    public void acceptingTheConsentKeepsItOn() {
        ConsentManager.showConsentDialog(app);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        TestHost.tap(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(ConsentManager.isAccepted(app));
        // Accepting also dismisses the prompt.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void notificationsArePickedByTypeAndNotPostedWhileTheirHiddenLayoutCannotResolve() throws Exception {
        // The array index is the notifier type, so types 0 to 3 must map to these classes in this
        // order.
        Class<?>[] types = {DefaultNotifier.class, CustomBigContentNotifier.class, BigPictureNotifier.class, BigTextNotifier.class};
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int type = 0; type < types.length; type++) {
            PluginInfo info = new PluginInfo();
            info.type = type;
            // Distinct ids 40 to 43 let each check look only at its own notification.
            info.id = 40 + type;
            info.iconSource = 1;
            info.title = "title " + type;
            info.content = "text " + type;
            // Every type gets the big-text keys, so the type-3 notifier has what its style needs.
            info.params = new JSONObject().put(ConfigKeys.textKey, "big text").put(ConfigKeys.textTitleKey, "t").put(ConfigKeys.textSummaryKey, "s");
            assertTrue(types[type].isInstance(NotifierFactory.create(info, app)));
            NotifierFactory.create(info, app).show();
            // Per the test name, show() posts nothing while the hidden layout cannot resolve.
            assertNull(shadowOf(nm).getNotification(40 + type));
        }
        PluginInfo big = new PluginInfo();
        big.type = 3;
        big.params = new JSONObject().put(ConfigKeys.textKey, "big text").put(ConfigKeys.textTitleKey, "t").put(ConfigKeys.textSummaryKey, "s");
        // The type-3 style still builds even though nothing is posted.
        assertNotNull(NotifierFactory.create(big, app).createStyle());
    }

    @Test
    public void thePluginFlagsComeFromTheBundledConfigFile() {
        assertTrue(PluginConfig.getInstance(app).enabled);
        assertFalse(PluginConfig.getInstance(app).isDebug());
    }

    @Test
    public void eachStoreReadsBackWhatWasWritten() throws Exception {
        PluginPrefs prefs = PluginPrefs.getInstance(app);
        prefs.setTime(1234L);
        // Written with putString2 but read back with getString, so both must use the same key and
        // file.
        prefs.putString2(PluginPrefs.defaultKey, "v");
        assertEquals(1234L, prefs.getTime());
        assertEquals("v", prefs.getString(PluginPrefs.defaultKey, ""));

        UserIdStore.getInstance(app).setUserId("u-1");
        assertEquals("u-1", UserIdStore.getInstance(app).getUserId());

        RemoteSettings remote = RemoteSettings.getInstance(app);
        remote.saveJson(new JSONObject().put(RemoteSettings.keyFlag, 1).put(RemoteSettings.keyServer, "s"));
        assertTrue(remote.isEnabled());
        assertEquals("s", remote.getValue(RemoteSettings.keyServer, ""));

        SettingsCache.getInstance(app).setLastUpdate("2026-12-01");
        assertEquals("2026-12-01", SettingsCache.getInstance(app).getValue(SettingsCache.lastUpdateKey, ""));

        AdIndex index = AdIndex.getInstance(app);
        index.addAdId("11;1;2;");
        index.removeAdId("1");
        // Entries are separated by ";": a trailing ";" gives no empty entry, and removing "1"
        // leaves "11" in place.
        assertArrayEquals(new String[] {"11", "2"}, index.getAdIds());
        index.addAdId("11;1");
        index.removeAdId("1");
        // Adding replaces the stored list, so "2" from the first list is gone.
        assertArrayEquals(new String[] {"11"}, index.getAdIds());
    }

    @Test
    public void anAdVisitCountsUntilItsIntervalHasPassed() {
        AdVisitCache visits = AdVisitCache.getInstance(app);
        visits.recordVisit("ad7");
        // A visit just recorded has not passed a one-hour interval.
        assertFalse(visits.isIntervalElapsed("ad7", 3_600_000L));
        // Backdates ad8 by writing a visit time two hours old straight into the visit file.
        FileUtil2.setValue(PathProvider.getInstance(app).getRootPath(), PathProvider.adVisitFile, "ad8",
                String.valueOf(System.currentTimeMillis() - 2 * 3_600_000L));
        assertTrue(visits.isIntervalElapsed("ad8", 3_600_000L));
        // Two hours exceeds a one-hour interval but not a three-hour one.
        assertFalse(visits.isIntervalElapsed("ad8", 3 * 3_600_000L));
    }

    @Test
    public void theUserIdIsFoundInTheSdCardCopyWhenThePrivateOneIsEmpty() {
        UserIdStore.getInstance(app).setUserId("u-2");
        PluginPrefs.getInstance(app).setUserIdValue("other");
        // The delete must succeed, so setUserId must have written this file.
        assertTrue(new File(PathProvider.getInstance(app).getRootPath(), PathProvider.userIdFile).delete());
        // The id set earlier still comes back after the file is deleted and PluginPrefs is given a
        // different value.
        assertEquals("u-2", UserIdStore.getInstance(app).getUserId());
    }
}
