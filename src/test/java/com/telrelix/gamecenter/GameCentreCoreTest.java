package com.telrelix.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrelix.TestHost;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.EventQueue;
import com.telrelix.gamecenter.sdk.offline.models.FriendList;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.GameServer;

/** The game-centre SDK as the game calls it: init and login, accounts, friends, scores, game data, analytics, shutdown. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreCoreTest {
    private Activity game;
    private GameServer server;

    @Before
    public void setUp() {
        game = TestHost.game();
        server = TestHost.server();
    }

    private Account initAndLogin() {
        return TestHost.initGameCentre(game);
    }

    /**
     * The first init finds no saved record, so it registers a guest and saves that record. The
     * second init must log in with the saved record and never register again.
     */
    @Test
    public void initRegistersAGuestThenLogsInWithTheSavedRecord() {
        Account guest = initAndLogin();
        assertTrue(server.accounts.containsKey(guest.username));
        assertEquals(guest.username, AccountAPI.getLastLoginRecord(game).username);

        // With the current account cleared, the second init starts like a fresh launch, and only
        // the saved login record is left to log in with.
        Global.curAccount = null;
        // The request count is taken first so the checks below look only at what the second init
        // sent.
        int requests = server.requests.size();
        assertEquals("1", SdkAPI.initAPI(game, 221, 1));
        assertEquals(guest.username, AccountAPI.getCurrentAccount().username);
        assertTrue(server.requests.subList(requests, server.requests.size()).contains("accounts.stage.example /user/login"));
        assertFalse(server.requests.subList(requests, server.requests.size()).contains("accounts.stage.example /user/quickReg"));
    }

    @Test
    public void accountApiRegistersLogsInUpdatesAndLogsOut() {
        initAndLogin();
        // System.nanoTime makes the username new on every run, so reg never meets a name that is
        // already registered.
        String name = "player" + System.nanoTime();
        Protocol<Account> reg = AccountAPI.reg(game, name, "熊大", "secret", "a@b.c", 1);
        assertEquals(name, reg.body.username);
        assertTrue(AccountAPI.isUsernameExists(game, name));

        Protocol<Account> login = AccountAPI.login(game, name, "secret", true, true);
        assertEquals("熊大", login.body.nickname);
        assertTrue(AccountAPI.updateUserInfo(game, name, "熊二", 1, -1, null));
        assertTrue(AccountAPI.updateCityInfo(game, name, 5));
        // The new password comes first and the old one last. The logins at the end of this test
        // depend on that order.
        assertTrue(AccountAPI.updatePassword(game, "secret2", name, "secret"));
        assertEquals("熊二", AccountAPI.getUserInfo(game, AccountAPI.getToken(game, name).value).body.nickname);

        // The checks follow at once, with no settle, so this logout has to finish before it
        // returns.
        AccountAPI.logoutWithoutThread(game);
        assertNull(AccountAPI.getCurrentAccount());
        // After logout, the old token can no longer be kept alive.
        assertFalse(AccountAPI.keepToken(game, login.body.token.value));
        assertEquals(name, AccountAPI.login(game, name, "secret2", true, true).body.username);
        // A wrong password gives a null body rather than an exception.
        assertNull(AccountAPI.login(game, name, "secret", true, true).body);
    }

    @Test
    public void friendsApiAddsFindsListsAndDeletes() {
        Account me = initAndLogin();
        String other = "friend" + System.nanoTime();
        // The nickname carries the same unique suffix, so findUser matches exactly this account at
        // index 0.
        Account friend = AccountAPI.reg(game, other, "小熊" + other, "pw", "", 0).body;
        // The token for the friend calls comes from a fresh login of the account that init set up.
        String token = AccountAPI.login(game, me.username, me.password, true, true).body.token.value;

        assertEquals(friend.uid, FriendAPI.findUser(game, token, "小熊" + other).body.get(0).uid);
        assertTrue(FriendAPI.addFriends(game, token, friend.uid));
        FriendList list = FriendAPI.getFriends(game, token, 0, 10).body;
        assertEquals(1, list.friendNum);
        assertEquals(friend.uid, list.friends.get(0).uid);
        assertEquals(other, FriendAPI.getAccountInfo(game, token, friend.uid).body.username);
        // This runs while the friend is still added. An empty stranger list also passes.
        for (Account stranger : FriendAPI.getStrangers(game, token, 50).body) {
            assertTrue(stranger.uid != friend.uid && stranger.uid != me.uid);
        }
        assertTrue(FriendAPI.delFriend(game, token, friend.uid));
        assertEquals(0, FriendAPI.getFriends(game, token, 0, 10).body.friendNum);
    }

    @Test
    public void scoresAreUploadedRankedAndReportedToUnity() throws Exception {
        initAndLogin();
        SingleAPI.commitScore(4321, 1);
        // Messages for one callback name build up across calls, so the last one belongs to this
        // upload.
        List<String> results = TestHost.unity(SingleAPI.CALL_BACK_COMMIT_SCORE_NAME);
        assertEquals(1, new JSONObject(results.get(results.size() - 1)).getInt("status"));
        // With no current account, the upload and the token lookup log in first and use its token.
        Global.curAccount = null;
        SingleAPI.commitScore(4000, 1);
        results = TestHost.unity(SingleAPI.CALL_BACK_COMMIT_SCORE_NAME);
        assertEquals(1, new JSONObject(results.get(results.size() - 1)).getInt("status"));
        Global.curAccount = null;
        assertFalse(SdkAPI.getToken().isEmpty());

        SingleAPI.getRankData(0, 1, 10, "rankCallback");
        JSONObject rank = new JSONObject(TestHost.unity("rankCallback").get(0));
        assertEquals(1, rank.getInt("status"));
        // 4321 beats the later 4000, so the top rank entry is the best score, not the latest one.
        assertEquals(4321, rank.getJSONObject("data").getJSONArray("rank").getJSONObject(0).getInt("score"));

        SingleAPI.commitConsumeScore("{\"goods\":1}");
        // The consume string reaches the server log unchanged, as the score field.
        assertEquals("{\"goods\":1}", server.logs.get(server.logs.size() - 1).getString("score"));
    }

    @Test
    public void gameDataReachesUnityAndTheGameLogIsSent() throws Exception {
        initAndLogin();
        SdkAPI.getCDKeyT("NEWBIE", "cdkeyCallback");
        // getCDKeyT answers later through Unity, so the test waits for the message.
        TestHost.settle(() -> !TestHost.unity("cdkeyCallback").isEmpty());
        assertEquals("新手礼包", new JSONObject(TestHost.unity("cdkeyCallback").get(0)).getJSONObject("data").getString("name"));
        // Claiming the same key again, through the synchronous call, gives status 0.
        assertEquals(0, new JSONObject(SdkAPI.getCDKey("NEWBIE")).getInt("status"));

        SingleAPI.getUserInfo("userCallback");
        assertEquals(AccountAPI.getCurrentAccount().uid,
                new JSONObject(TestHost.unity("userCallback").get(0)).getJSONObject("data").getInt("uid"));

        assertTrue(SingleAPI.sendLog("{\"level\":3}"));
        assertEquals(1, new JSONObject(SingleAPI.getLogInit()).getInt("status"));
    }

    @Test
    public void analyticsSendsTheQueuedEventsOnceTheConfigIsLoaded() {
        initAndLogin();
        // Counting from the size before the loop keeps events sent during init from satisfying the
        // wait.
        int before = server.events.size();
        for (int i = 0; i < 10; i++) {
            Event.sendHomeScrollEvent();
        }
        TestHost.settle(() -> server.events.size() >= before + 10);
        assertEquals(Event.TYPE_HOME_SCROLL, server.events.get(server.events.size() - 1).optInt("type"));
        // Each field is followed by a bar, so 4, 7 and 2 give "4|7|2|".
        assertEquals("4|7|2|", Event.buildTradeEvent(4, 7, 2).toJSONObject().optString("data"));
        assertEquals("13|1100|", Event.buildLoginGameEvent(13, 1100).toJSONObject().optString("data"));
    }

    @Test
    public void eventQueueReadsAndRemovesTheSameBatch() {
        EventQueue queue = new EventQueue();
        for (int i = 0; i < 5; i++) {
            queue.write(null);
        }
        // read does not take entries out. Only remove does, so after removing 3 of 5, a read of 3
        // gets the 2 that are left.
        assertEquals(3, queue.read(3).size());
        queue.remove(3);
        assertEquals(2, queue.read(3).size());
    }

    @Test
    public void aRequestThatCannotConnectIsMappedToItsErrorStatus() throws Exception {
        initAndLogin();
        // With the server stopped, every request fails to connect.
        GameServer.stop();
        try {
            Protocol<Account> result = AccountAPI.quickReg(game);
            assertEquals(-10001, result.head.status);
            assertEquals("无法连接服务器", result.head.msg);

            // This overload returns an empty string and tells Unity STATUS_NOT_LOGIN, even though
            // an account logged in earlier in this test.
            assertEquals("", SingleAPI.getRankData(1, 5, "offlineRank"));
            assertEquals(SingleAPI.STATUS_NOT_LOGIN, new JSONObject(TestHost.unity("offlineRank").get(0)).getInt("status"));
        } finally {
            // The finally restarts the server even when an assertion fails.
            TestHost.server();
        }
    }

    @Test
    public void finalizeLogsOutAndReportsTheExit() {
        Account account = initAndLogin();
        SingleAPI.finalizeAPI();
        // The current account is cleared at once, but the server drops the token later, hence the
        // settle.
        assertNull(AccountAPI.getCurrentAccount());
        TestHost.settle(() -> !server.tokens.containsKey(account.token.value));
        assertNotNull(ShadowLog.getLogsForTag("aoe.API"));
        assertFalse(ShadowLog.getLogsForTag("aoe.API").isEmpty());
    }
}
