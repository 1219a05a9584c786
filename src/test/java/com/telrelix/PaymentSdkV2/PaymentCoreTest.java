package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.TestHost;
import com.telrelix.PaymentSdkV2.Adapter.PaymentMM;
import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.Logic.PaymentCb;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Payments.UC.CKActivity;
import com.telrelix.PaymentSdkV2.Payments.UC.UCActivity;
import com.telrelix.PaymentSdkV2.Payments.kugou.sogouActivity;
import com.telrelix.PaymentSdkV2.biz.PaymentLimitBiz;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.ui.PaymentListData;
import com.telrelix.PaymentSdkV2.ui.PaymentSelectUi;
import com.telrelix.PaymentSdkV2.ui.PaymentUiDataAdapter;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.GameServer;

/** The payment SDK as the game calls it through PaymentJoy, and the app's start-up classes. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCoreTest {
    private final List<String[]> results = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private Activity game;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        game = TestHost.game();
        server = TestHost.server();
        TestHost.initGameCentre(game);
    }

    /** The game's init; the limits it loads from the server (or the asset) are waited for. */
    private void init(int dailyLimit) {
        // Reset to -1 so the wait below sees freshly loaded limits, not a previous test's.
        Constants.curToday = -1;
        Constants.curMonth = -1;
        PaymentJoy.init(game, new PaymentCb() {
            public void PaymentResult(int paystate, String[] resultdata) {
                states.add(paystate);
                results.add(resultdata);
            }
        });
        // Waits until the daily limit matches what this test set and the monthly limit has loaded.
        TestHost.settle(() -> Constants.curToday == dailyLimit && Constants.curMonth != -1);
    }

    @After
    public void tearDown() throws Exception {
        Purchase.setAnswerPaid(false);
        // Restores the defaults init(50) relies on: status 1, daily 50, monthly 500.
        server.limits.put("status", 1).put("max", new JSONObject().put("xdkp", 50).put("M_xdkp", 500).put("C_xdkp", 20));
    }

    private int pay(String chargePoint) {
        int before = states.size();
        PaymentJoy.pay(chargePoint);
        // Waits for exactly one new callback; returns the state it reported.
        TestHost.settle(() -> states.size() > before);
        return states.get(states.size() - 1);
    }

    @Test
    public void initCreatesEveryAdapterAndForwardsTheLifecycle() {
        init(50);
        assertTrue(PaymentManager.getInstance().getGivenPay("8") instanceof PaymentMM);
        for (String type : new String[] {"9", "20", "21", "30", "42", "46", "49", "50"}) {
            assertNotNull(type, PaymentManager.getInstance().getGivenPay(type));
        }
        PaymentJoy.onResume();
        assertFalse(ShadowLog.getLogsForTag("PaymentMMsmsActivity").isEmpty());
    }

    @Test
    public void everyCarrierAdapterReportsUnpaidThroughItsBillingStandIn() throws Exception {
        init(50);
        // Each pair is a charge point and the first result field it reports: point 6 reports 106,
        // and points 9 and 10 report an empty string.
        String[][] expected = {{"2", "2"}, {"3", "3"}, {"4", "4"}, {"5", "5"}, {"6", "106"}, {"7", "7"}, {"8", "8"}, {"9", ""}, {"10", ""}};
        for (String[] point : expected) {
            assertEquals(point[0], 2, pay(point[0]));
            assertEquals(point[0], point[1], results.get(results.size() - 1)[0]);
        }
        // The last order the server saw carries product_id 106.
        assertEquals("106", server.orders.get(server.orders.size() - 1).getString("product_id"));
        assertEquals(2, pay("99"));
        // An unknown point still reports unpaid, echoing the point with three empty fields.
        assertArrayEquals(new String[] {"99", "", "", ""}, results.get(results.size() - 1));
    }

    @Test
    public void aPaidPurchaseReachesTheGameAndCountsTowardsTheLimits() {
        init(50);
        PaymentLimitBiz limits = PaymentLimitBiz.getInstance(game);
        // getTodayPrice's result is unused; the total is read from Constants.todayPrice after the
        // call.
        limits.getTodayPrice(PaymentJoy.getName());
        int today = Constants.todayPrice;
        int month = limits.getMonthPrice(PaymentJoy.getName());
        Purchase.setAnswerPaid(true);
        assertEquals(1, pay("2"));
        assertArrayEquals(new String[] {"2", "2", "0", "0"}, results.get(0));
        limits.getTodayPrice(PaymentJoy.getName());
        // Paying point 2 adds 2 to both the day and the month total.
        assertEquals(today + 2, Constants.todayPrice);
        assertEquals(month + 2, limits.getMonthPrice(PaymentJoy.getName()));
    }

    @Test
    public void aPurchaseOverTheDailyLimitIsRefusedWithoutBilling() throws Exception {
        PaymentLimitBiz limits = PaymentLimitBiz.getInstance(game);
        limits.getTodayPrice("xdkp");
        // The cap is today's spend plus 3: the first payment of 2 fits, but a second would reach
        // plus 4 and is refused.
        int cap = Constants.todayPrice + 3;
        server.limits.put("max", new JSONObject().put("xdkp", cap).put("M_xdkp", 1000));
        init(cap);
        Purchase.setAnswerPaid(true);
        assertEquals(1, pay("2"));
        assertEquals(2, pay("2"));
    }

    @Test
    public void limitsComeFromTheAssetWhenTheServerHasNone() throws Exception {
        // With status 0 the asset limits apply: 30 per day, giving 300 per month.
        server.limits.put("status", 0).put("max", new JSONObject().put("xdkp", 5));
        init(30);
        assertEquals(300, Constants.curMonth);
    }

    @Test
    public void aPointWithTwoTypesShowsTheChoiceScreenAndPaysWithThePickedOne() {
        init(50);
        PaymentJoy.pay("1");
        PaymentSelectUi screen = (PaymentSelectUi) TestHost.startNextActivity();
        ListView list = TestHost.find(screen.getWindow().getDecorView(), ListView.class, null);
        // Point "1" has two usable types, so the choice screen lists two rows.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("移动游戏基地", TestHost.find(row, TextView.class, null).getText().toString());
        assertNotNull(TestHost.find(row, ImageView.class, null).getBackground());

        list.performItemClick(row, 1, 1);
        TestHost.settle(() -> !states.isEmpty());
        assertEquals(2, (int) states.get(0));
        assertEquals("1", results.get(0)[0]);
        assertTrue(screen.isFinishing());

        // A type count above the entries present lists the missing one with the "0" fallbacks.
        PaymentConfig.getInstance().GetOneChargePtPayment("1").mOneCgPtUseableTypeNum = "3";
        List<PaymentListData> rows = PaymentUiDataAdapter.getValidpayment("1");
        // Restored before the assertions, so a failure cannot leave the shared config at 3.
        PaymentConfig.getInstance().GetOneChargePtPayment("1").mOneCgPtUseableTypeNum = "2";
        assertEquals(3, rows.size());
        assertEquals("0", rows.get(2).getmPaymentPrice());
    }

    @Test
    public void theApplicationAndTheUnityActivitiesStartTheirSdks() {
        // The application's start-up work has already logged these before the test acts.
        assertTrue(ShadowLog.getLogsForTag("KGPlatform").stream().anyMatch(l -> l.msg.equals("init game 2001")));
        assertFalse(ShadowLog.getLogsForTag("Unipay").isEmpty());

        Robolectric.buildActivity(CKActivity.class).setup();
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
        assertEquals("xiongdakuaipao", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // Strips the "package:type/" prefix from the resource name.
        assertEquals("icon", ((Intent.ShortcutIconResource) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE))
                .resourceName.replaceAll(".*/", ""));

        Robolectric.buildActivity(UCActivity.class).setup().pause();
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").stream().anyMatch(l -> l.msg.equals("LIFE_ON_PAUSE")));
        int guests = ShadowLog.getLogsForTag("KGPlatform").size();
        Robolectric.buildActivity(sogouActivity.class).setup();
        // The sogou activity adds exactly one KGPlatform log.
        assertEquals(guests + 1, ShadowLog.getLogsForTag("KGPlatform").size());
    }
}
