// Stand-in for the China Mobile MM billing SDK (the vendor jar can't be had here). Billing is not
// available, so every order answers unpaid; only a test's own call to setAnswerPaid makes it answer paid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
    public static final String INIT_OK = "100";
    public static final String ORDER_OK = "1030000";
    public static final String ORDER_UNPAID = "unpaid";

    private static Purchase instance;
    private static boolean answerPaid;
    private String appId;
    private int orderCount;

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static String getReason(String code) {
        return "result " + code;
    }

    public void setAppInfo(String appId, String appKey, int appVersion) {
        this.appId = appId;
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("Paycode", paycode);
        if (answerPaid) {
            result.put("OrderId", appId + "-" + (++orderCount));
        }
        listener.onBillingFinish(answerPaid ? ORDER_OK : ORDER_UNPAID, result);
    }
}
