// Stand-in for Play Billing (com.android.billingclient:billing, not served here): answers unpaid, see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
