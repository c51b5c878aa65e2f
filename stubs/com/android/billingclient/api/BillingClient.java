// Stand-in for Play Billing (com.android.billingclient:billing, not served here): a billing client with no store
// behind it. It ANSWERS UNPAID: it connects, owns no purchases, knows no products, and never completes a
// purchase flow (launchBillingFlow always reports BILLING_UNAVAILABLE). It never grants anything on its own:
// purchases and product details exist only when a test's own call sets them (setPurchasesForTest,
// setProductDetailsForTest). Callbacks arrive on the main thread, as with the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** In-app purchases a test has made; empty unless a test sets them. */
    private static final List<Purchase> testPurchases = new ArrayList<>();
    /** Product details a test has supplied; empty unless a test sets them. */
    private static final List<ProductDetails> testProductDetails = new ArrayList<>();

    /** For tests only: the in-app purchases the store reports from now on (none by default). */
    public static synchronized void setPurchasesForTest(List<Purchase> purchases) {
        testPurchases.clear();
        if (purchases != null) {
            testPurchases.addAll(purchases);
        }
    }

    /** For tests only: the store's product details, as Play's JSON (productId, type, oneTimePurchaseOfferDetails...). */
    public static synchronized void setProductDetailsForTest(List<String> productDetailsJson) throws JSONException {
        testProductDetails.clear();
        if (productDetailsJson != null) {
            for (String json : productDetailsJson) {
                testProductDetails.add(new ProductDetails(json));
            }
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        BillingResult result = new BillingResult(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        connected = false;
    }

    /** Never starts a purchase: there is no store here to pay. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected.");
        }
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Purchases are not available on this host.");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult result;
        List<Purchase> purchases;
        if (!connected) {
            result = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected.");
            purchases = Collections.emptyList();
        } else {
            result = new BillingResult(BillingResponseCode.OK, "");
            synchronized (BillingClient.class) {
                purchases = ProductType.INAPP.equals(params.getProductType()) ? new ArrayList<>(testPurchases) : new ArrayList<>();
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result;
        List<ProductDetails> found = new ArrayList<>();
        if (!connected) {
            result = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected.");
        } else {
            result = new BillingResult(BillingResponseCode.OK, "");
            synchronized (BillingClient.class) {
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    for (ProductDetails details : testProductDetails) {
                        if (details.getProductId().equals(product.getProductId()) && details.getProductType().equals(product.getProductType())) {
                            found.add(details);
                        }
                    }
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result, found));
    }

    /** Acknowledges one of the purchases a test has made; any other token is not owned. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result;
        if (!connected) {
            result = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected.");
        } else {
            Purchase owned = null;
            synchronized (BillingClient.class) {
                for (Purchase purchase : testPurchases) {
                    String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (params.getPurchaseToken().equals(token)) {
                        owned = purchase;
                    }
                }
                if (owned != null) {
                    try {
                        owned.c.put("acknowledged", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            result = owned != null
                    ? new BillingResult(BillingResponseCode.OK, "")
                    : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            this.pendingPurchasesParams = pendingPurchasesParams;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.isOneTimeProductsEnabled()) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
