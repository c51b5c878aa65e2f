/*
 * Turns purchase-flow results and acknowledgement results into billing events for the manager. New
 * purchases are merged into the stored list before they are acknowledged.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseUpdateHandler implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    public final BillingManager tracker;

    public PurchaseUpdateHandler(BillingManager manager) {
        this.tracker = manager;
    }

    public void onAcknowledge(BillingResult response) {
        BillingManager.postStatus(this.tracker, BillingManager.isSuccess(response) ? BillingEvent.PURCHASE_ACKNOWLEDGE_SUCCESS : BillingEvent.PURCHASE_ACKNOWLEDGE_FAILED, response.getDebugMessage(), response.getResponseCode(), 8);
    }

    public void onPurchasesUpdated(BillingResult response, List<Purchase> list) {
        BillingEvent event;
        BillingManager bm = this.tracker;

        if ( !BillingManager.isSuccess(response) || list == null ) {

            // Response code 1 is BillingResponseCode.USER_CANCELED. Any other failure, or a
            // success with a null list, counts as a failed purchase.
            event = response.getResponseCode() == 1 ? BillingEvent.PURCHASE_CANCELLED : BillingEvent.PURCHASE_FAILED;
        }
        else {
            for ( Purchase purchase : list ) {
                bm.replacePurchase(purchase);
            }
            // Only the purchases in this update are acknowledged, not the whole stored list.
            bm.acknowledgePurchases(list);

            event = BillingEvent.PURCHASE_COMPLETE;
        }

        BillingManager.postStatus(bm, event, response.getDebugMessage(), response.getResponseCode(), 8);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult response) {
        onAcknowledge(response);
    }
}
