package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.telrelix.TestHost;
import com.telrelix.PaymentSdkV2.Logic.PaymentCb;
import com.telrelix.PaymentSdkV2.Payments.CMG.paycmg;
import com.telrelix.PaymentSdkV2.Payments.DX.paydxrecordnew;

import java.util.ArrayList;
import java.util.List;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/** The Telecom SMS purchase screen and the China Mobile purchase screen, started the way the payment flow starts them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {
    /**
     * Each PaymentResult call appends to both lists, so index i in states and index i in results
     * belong to the same report.
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<String[]> results = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        game = TestHost.game();
        TestHost.initGameCentre(game);
        PaymentJoy.init(game, new PaymentCb() {
            public void PaymentResult(int paystate, String[] resultdata) {
                states.add(paystate);
                results.add(resultdata);
            }
        });
        // Runs what init posted to the main looper, so every test starts with the payment SDK
        // ready.
        TestHost.settle(() -> true);
    }

    @After
    public void tearDown() {
        // Puts the billing answer back to (2, ""), so a test that changed it cannot leak it.
        // anUnpaidChinaMobileBillingEndsTheScreen sets no answer and expects state 2.
        GameInterface.setAnswer(2, "");
    }

    private static void tap(Activity screen, String id) {
        // Ids are looked up by name in the app's package. An unknown name gives id 0 and no view,
        // so the tap fails on null.
        TestHost.tap(screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())));
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(screen.getResources().getIdentifier("text1", "id", screen.getPackageName()))).getText().toString();
    }

    /** The radio accepts (RESULT_OK) or fails the last SMS: its sent-status broadcast goes out with that code. */
    private static ShadowSmsManager.TextSmsParams deliverLastSms(int resultCode) throws Exception {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Sends the sent-status PendingIntent with the given code, as the radio would. The settle
        // lets the screen handle it before the next SMS is read.
        sms.getSentIntent().send(resultCode);
        TestHost.settle(() -> true);
        return sms;
    }

    private int payState() {
        // Waits up to ten seconds for a report, then returns only the first one. Later reports are
        // read from states directly.
        TestHost.settle(() -> !states.isEmpty());
        return states.get(0);
    }

    @Test
    public void aTwoMessageSeriesIsSentAndReportsThePurchase() throws Exception {
        PaymentJoy.pay("11");
        Activity screen = TestHost.startNextActivity();
        assertTrue(screen instanceof paydxrecordnew);
        assertTrue(tip(screen), tip(screen).contains("需发送2条短信"));

        tap(screen, "buttonok");
        ShadowSmsManager.TextSmsParams first = deliverLastSms(Activity.RESULT_OK);
        assertEquals("10660000", first.getDestinationAddress());
        assertEquals("XDKP_221_1001", first.getText());
        ShadowSmsManager.TextSmsParams second = deliverLastSms(Activity.RESULT_OK);
        assertEquals("XDKP_221_10011", second.getText());
        // Once both messages are accepted, the stored count for charge 11 is back at 0, so the
        // next purchase starts a new series.
        assertEquals(0, screen.getSharedPreferences("payInforecord", Context.MODE_PRIVATE).getInt("chargeid11", -1));

        tap(screen, "buttonok2");
        assertEquals(1, payState());
        assertEquals("11", results.get(0)[0]);
        assertEquals("2", results.get(0)[1]);
    }

    @Test
    public void aFailedMessageOrARestartResumesTheSeriesWhereItStopped() throws Exception {
        PaymentJoy.pay("11");
        Activity screen = TestHost.startNextActivity();
        tap(screen, "buttonok");
        deliverLastSms(Activity.RESULT_OK);
        // The second message fails, so the stored count stays at 1 of 2.
        deliverLastSms(SmsManager.RESULT_ERROR_GENERIC_FAILURE);

        // A fresh screen built from the same intent reads only the stored count. This shows that
        // progress survives a restart.
        Activity again = Robolectric.buildActivity(paydxrecordnew.class, screen.getIntent()).setup().get();
        assertTrue(tip(again), tip(again).contains("你已发送1条短信,还需发送1条短信"));
        // Finished so it does not stay on top of the screen the rest of the test taps.
        again.finish();

        tap(screen, "buttonok1");
        assertTrue(tip(screen), tip(screen).contains("你已发送1条短信,还需发送1条短信"));
        tap(screen, "buttonok");
        assertEquals("XDKP_221_1001", deliverLastSms(Activity.RESULT_OK).getText());
        tap(screen, "buttonok2");
        assertEquals(1, payState());

        // A stored count already at the total: the next message ends the series.
        screen.getSharedPreferences("payInforecord", Context.MODE_PRIVATE).edit().putInt("chargeid11", 2).commit();
        PaymentJoy.pay("11");
        Activity full = TestHost.startNextActivity();
        tap(full, "buttonok");
        deliverLastSms(Activity.RESULT_OK);
        tap(full, "buttonok2");
        // This report is the second entry; payState would return the first one again.
        TestHost.settle(() -> states.size() > 1);
        assertEquals(Integer.valueOf(1), states.get(1));
    }

    @Test
    public void cancellingTheSeriesReportsNoPurchase() {
        // Compared by identity below: cancelling must send no SMS at all.
        ShadowSmsManager.TextSmsParams before = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        PaymentJoy.pay("11");
        Activity screen = TestHost.startNextActivity();
        tap(screen, "buttoncancel");
        tap(screen, "buttonok1");
        assertTrue(tip(screen), tip(screen).contains("需发送2条短信"));
        tap(screen, "buttoncancel");
        tap(screen, "buttoncancel1");
        // Cancelling from the second prompt reports state 2 and ends the screen.
        assertEquals(2, payState());
        assertTrue(screen.isFinishing());
        assertTrue(before == shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void theChinaMobileScreenBillsAndOffersToPayAgain() {
        GameInterface.setAnswer(1, "10");
        PaymentJoy.pay("12");
        // pay starts the screen asynchronously, so wait for the start request before taking it.
        TestHost.settle(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        Activity screen = TestHost.startNextActivity();
        assertTrue(screen instanceof paycmg);
        // The cancel button is not there at once; wait until it has been added.
        TestHost.settle(() -> screen.findViewById(screen.getResources().getIdentifier("buttoncmgcancel", "id", screen.getPackageName())) != null);

        GameInterface.setAnswer(1, "");
        tap(screen, "buttoncmgcancel");
        assertEquals(1, payState());
        // pay("12") reports charge id "112".
        assertEquals("112", results.get(0)[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnpaidChinaMobileBillingEndsTheScreen() {
        PaymentJoy.pay("12");
        TestHost.settle(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        Activity screen = TestHost.startNextActivity();
        // With the answer at (2, "") billing fails: state 2 is reported and the screen ends.
        assertEquals(2, payState());
        assertTrue(screen.isFinishing());

        // A billing answer without a message fails the start in onCreate: reported once a time, and the screen ends.
        GameInterface.setAnswer(1, null);
        for (int round = 2; round <= 3; round++) {
            PaymentJoy.pay("12");
            TestHost.settle(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
            assertTrue(TestHost.startNextActivity().isFinishing());
            assertEquals(round, results.size());
            // Each failed start adds exactly one report: the charge id followed by three empty
            // strings.
            assertArrayEquals(new String[] {"112", "", "", ""}, results.get(round - 1));
        }
    }
}
