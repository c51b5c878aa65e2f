// Stand-in for Play Billing (com.android.billingclient:billing, not served here): a purchase read from its JSON.
// Purchases exist here only when a test makes them (BillingClient.setPurchasesForTest).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String signature;
    /** The parsed purchase JSON; the project's callers read its fields (productId(s), purchaseState, acknowledged, orderId, purchaseToken) directly. */
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.c = new JSONObject(jsonPurchaseInfo);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
