// Stand-in for Play Billing (com.android.billingclient:billing, not served here): the outcome of a billing call.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;
    private final int onPurchasesUpdatedSubResponseCode;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage == null ? "" : debugMessage;
        this.onPurchasesUpdatedSubResponseCode = 0;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    /** 0 (no sub-code): this stand-in never reports payment declines or similar sub-codes. */
    public int getOnPurchasesUpdatedSubResponseCode() {
        return onPurchasesUpdatedSubResponseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
