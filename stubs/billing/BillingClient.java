// Stand-in for the WeChat Pay / Alipay app-payment SDKs: every payment answers not paid.
package billing;

import android.app.Activity;

/**
 * Stands in for the pay channels' app SDKs (WeChat Pay, Alipay). No wallet app or payment service
 * exists here, so every payment comes back not paid. Orders become PAID only through a test's own
 * call on stubserver.BackendServer.markPaid.
 */
public final class BillingClient {
    public static final int PAID = 0;
    public static final int NOT_PAID = -2;

    private BillingClient() {
    }

    public static int pay(Activity activity, String channel, String payInfo) {
        return NOT_PAID;
    }
}
