// Stand-in for Play Billing (com.android.billingclient:billing, not served here): answers unpaid, see BillingClient.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
