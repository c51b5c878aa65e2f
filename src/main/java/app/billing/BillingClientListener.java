/*
 * Connects the shared BillingManager to the Play Billing service and reacts when setup finishes.
 * One constructor finds or creates the single process-wide manager for three fixed product ids.
 * The other constructor wraps a manager that already exists, which is how BillingManager registers
 * itself when it starts its connection. When setup finishes, the result is recorded and posted as
 * an event. On success, the product-details chain and the owned-purchases chain both start.
 */
package app.billing;

import app.support.AppHelper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.collections.CollectionChecks;

import dev.talbera.meldalin.App;

import java.util.ArrayList;
import java.util.List;

public final class BillingClientListener implements BillingClientStateListener {

    public final BillingManager billing;

    public BillingClientListener(App app) {

        AppHelper lock = BillingManager.lock;
        List<String> list = CollectionChecks.listOf(new String[]{
                "coffee_1",
                "coffee_with_dessert",
                "fastfood_1"
        });

        // Double-checked locking: the volatile instance is read once without the lock and again
        // inside it, so threads racing here build only one manager.
        BillingManager billingManager = BillingManager.instance;
        if (billingManager == null) {
            synchronized (lock) {
                billingManager = BillingManager.instance;
                if (billingManager == null) {
                    billingManager = new BillingManager(app, list);
                    BillingManager.instance = billingManager;
                }
            }
        }
        this.billing = billingManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult response) {

        BillingManager bm = billing;

        bm.billingUnavailable = BillingManager.isSuccess(response) ? false : true;

        BillingManager.postStatus(
                bm,
                response.getResponseCode() == 0 ? BillingEvent.BILLING_CONNECTED : BillingEvent.BILLING_CONNECTION_FAILED,
                response.getDebugMessage(),
                response.getResponseCode(),
                8
        );

        // Response code 0 is BillingResponseCode.OK. Both chains start at index 0 with empty
        // accumulators and run independently, so their completion events can arrive in either
        // order.
        if ( response.getResponseCode() == 0 ) {

            bm.queryProductDetails(bm.productTypes(), 0, new ArrayList<>(), new ArrayList<>());
            bm.queryOwnedPurchases(0, bm.productTypes(), new ArrayList<>());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

        // The disconnect is only reported as an event; this method does not start a new
        // connection.
        BillingManager.postStatus(billing, BillingEvent.BILLING_DISCONNECTED, null, null, 14);
    }

    public BillingClientListener(BillingManager billingManager) {
        this.billing = billingManager;
    }
}
