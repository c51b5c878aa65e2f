package app.billing;

import billingapi.BillingResponse;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseUpdateHandler {

    public final BillingManager tracker;

    public PurchaseUpdateHandler(BillingManager manager) {
        this.tracker = manager;
    }

    /**
     * Only response code 0 counts as success; the debug message and code are passed on with the
     * event.
     */
    public void onAcknowledge(BillingResponse response) {
        BillingManager.postStatus(this.tracker, BillingManager.isSuccess(response) ? BillingEvent.PURCHASE_ACKNOWLEDGE_SUCCESS : BillingEvent.PURCHASE_ACKNOWLEDGE_FAILED, response.debugMessage, response.responseCode, 8);
    }

    public void onPurchasesUpdated(BillingResponse response, List<Purchase> list) {
        BillingEvent event;
        BillingManager bm = this.tracker;

        // A null list is treated as failure even when the response code is 0; code 1 is reported
        // as a cancel, anything else as a failure.
        if ( !BillingManager.isSuccess(response) || list == null ) {

            event = response.responseCode == 1 ? BillingEvent.PURCHASE_CANCELLED : BillingEvent.PURCHASE_FAILED;
        }
        else {
            // Each purchase replaces any stored entry with the same order id before
            // acknowledgement runs over the same list.
            for ( Purchase purchase : list ) {
                bm.replacePurchase(purchase);
            }
            bm.acknowledgePurchases(list);

            event = BillingEvent.PURCHASE_COMPLETE;
        }

        BillingManager.postStatus(bm, event, response.debugMessage, response.responseCode, 8);
    }
}
