package com.telrelix.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.telrelix.StartApp;
import com.telrelix.TestHost;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.demo.MainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The demo screen, started as the start starts the app. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {

    @Test
    public void theStartShowsTheDemoScreenWithItsButtons() {
        Activity screen = StartApp.launch();
        assertTrue(screen instanceof MainTest);
        // The demo layout's button count: adding or removing a button changes it.
        assertEquals(43, TestHost.findAll(screen.getWindow().getDecorView(), Button.class).size());
        // Buttons print bracketed, one per line, so this checks that 登录 comes directly before
        // Web广告.
        assertTrue(StartApp.screen(screen).contains("[登录]\n[Web广告]\n"));
    }

    @Test
    public void theLoginButtonLogsInAgainstTheServer() {
        Activity screen = StartApp.launch();
        TestHost.tap(TestHost.find(screen.getWindow().getDecorView(), Button.class, "登录"));
        // The toast comes after the server has answered, so wait for it.
        TestHost.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast().toString());
        // The current account's username exists on the server, so the login went through it.
        assertTrue(TestHost.server().accounts.containsKey(AccountAPI.getCurrentAccount().username));
    }
}
