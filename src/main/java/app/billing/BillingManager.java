/*
 * Holds the app's Play Billing state: the client, the configured product ids, the fetched product
 * details, the ids that came back without details, and the owned purchases. Loading runs as two
 * recursive chains over the product-type list, queryProductDetails and queryOwnedPurchases. Each
 * chain sends one async query per type and is called again from its callback with the next index.
 * When the index equals the list size, the chain stores its results, sets its loaded flag and
 * posts an event. Purchases from either source go through replacePurchase, then
 * acknowledgePurchases, and every outcome sets lastEvent on the main thread.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.actions3.ActionHelper;
import app.support.AppHelper;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;



import app.collections.CollectionExtensions;
import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.Purchase;

import dev.talbera.meldalin.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;


import util.arrays.Checks;

public final class BillingManager {

    public final BillingClient client;
    /** The last billing event, set on the main thread; the billing screens observe it. */
    public final MutableLiveData<BillingEvent> lastEvent = new MutableLiveData<>();
    /**
     * Owned purchases, kept to one entry per orderId by replacePurchase; the list is rebuilt when
     * the owned-purchases chain completes.
     */
    public final ArrayList purchases ;
    public final ArrayList productDetails;
    /**
     * Configured ids for which the last product-details query returned no details.
     */
    public final ArrayList unfetchedProducts;
    public final List productIds;
    public final ArrayList pendingPurchases;
    /**
     * Set from each setup result; the two loaded flags below are only ever set to true here, once
     * their chain completes.
     */
    public boolean billingUnavailable;
    public boolean productsLoaded;
    public boolean purchasesLoaded;

    public static final AppHelper lock = new AppHelper(20);
    /**
     * Volatile, so the unlocked first read in BillingClientListener sees a fully built manager.
     */
    public static volatile BillingManager instance;

    /** Whether the product details have been queried (the purchase flow checks it). */
    public final boolean getProductDetailsLoaded() {
        return productsLoaded;
    }

    /** Reports a failed step of the purchase flow with its message, on the main thread. */
    public final void emitError(BillingEvent event, String message) {
        postStatus(this, event, message, null, 4);
    }

    /** The billing client, as the purchase flow reads it. */
    public final BillingClient getBillingClient() {
        return client;
    }

    public BillingManager(App app, List<String> list) {

        this.productIds = list;
        this.purchases = new ArrayList<>();
        this.productDetails = new ArrayList<>();
        this.unfetchedProducts = new ArrayList<>();
        this.pendingPurchases = new ArrayList<>();

        BillingClient.Builder builder = BillingClient.newBuilder(app);
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        // The same handler class is the purchases-updated listener here and the acknowledge
        // listener in acknowledgePurchases.
        builder.setListener(new PurchaseUpdateHandler(this));
        this.client = builder.build();

        // If the client is already connected, startConnection is not called and no setup callback
        // follows, so the connected event is posted directly.
        if ( client.isReady() )
            postStatus(this, BillingEvent.BILLING_CONNECTED, "BillingClient already connected, skipping.", null, 12);
        else
            client.startConnection(new BillingClientListener(this));
    }

    public static void postStatus(BillingManager billingManager, BillingEvent event, String str, Integer num, int i) {

        String str2 = (i & 2) != 0 ? null : str;
        Integer num2 = (i & 4) != 0 ? null : num;

        // LiveData.setValue must run on the main thread, and callers may be on billing callback
        // threads, so the update is posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> billingManager.lastEvent.setValue(event));
    }

    public static boolean isSuccess(BillingResult response) {
        return response.getResponseCode() == 0;
    }

    /**
     * Sends one async acknowledgement for each purchase whose JSON says it is not acknowledged and
     * whose purchaseState is not 4. A missing acknowledged flag counts as acknowledged, and a
     * missing state reads as 1. Each result reports through a new PurchaseUpdateHandler. If the
     * client is not ready, one failure event is posted and nothing is sent.
     */
    public final void acknowledgePurchases(List<Purchase> list) {

        BillingClient billingClient = this.client;

        if ( !billingClient.isReady() ) {

            postStatus(this, BillingEvent.PURCHASE_ACKNOWLEDGE_FAILED, "Billing not ready", null, 12);
            return;
        }

        for ( Purchase purchase : list ) {

            if ( !purchase.c.optBoolean("acknowledged", true) ) {
                boolean notPending = purchase.c.optInt("purchaseState", 1) != 4 ? true : false;

                if ( notPending ) {

                    JSONObject jSONObject = purchase.c;
                    // The token is read from the token key, falling back to purchaseToken when
                    // that key is absent.
                    String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                    if ( optString == null ) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(optString).build();

                        PurchaseUpdateHandler purchaseUpdateHandler = new PurchaseUpdateHandler(this);
                        billingClient.acknowledgePurchase(params, purchaseUpdateHandler);
                    }

                } else
                    continue;
            }
        }
    }

    /**
     * Removes every stored purchase whose orderId equals the new one's, counting an empty orderId
     * as null, then appends the new purchase. Two purchases without an orderId therefore match:
     * storing A and then B, both lacking one, leaves only B. The method is synchronized so that
     * two replacements cannot interleave their clear and refill.
     */
    public final synchronized void replacePurchase(Purchase purchase) {

        ArrayList<Purchase> arrayList = this.purchases;
        ArrayList arrayList2 = new ArrayList();

        for ( Object obj : arrayList ) {

            Purchase it = (Purchase) obj;

            String str = null;
            String optString = it.c.optString("orderId");
            if (TextUtils.isEmpty(optString)) {
                optString = null;
            }

            String optString2 = purchase.c.optString("orderId");
            if ( !TextUtils.isEmpty(optString2) ) {
                str = optString2;
            }

            if ( !Checks.areEqual(optString, str) ) {
                arrayList2.add(obj);
            }
        }
        ArrayList mutableList = CollectionExtensions.toMutableList(arrayList2);
        mutableList.add(purchase);
        this.purchases.clear();
        this.purchases.addAll(mutableList);
    }

    /**
     * Returns a list holding only inapp when any product id is configured, else an empty list,
     * with which both chains finish at once with empty results.
     */
    public final ArrayList productTypes() {

        ArrayList arrayList = new ArrayList();
        if ( !productIds.isEmpty() )
            arrayList.add("inapp");
        return arrayList;
    }

    /**
     * Linear scan that returns the first details whose product id equals str, or null when none
     * match or nothing is loaded yet.
     */
    public final ProductDetails findProductDetails(String str) {

        ProductDetails found = null;

        for ( Iterator<ProductDetails> it = this.productDetails.iterator() ; ; ) {
            if ( it.hasNext() ) {
                Object obj = it.next();
                if ( !Checks.areEqual(((ProductDetails) obj).getProductId(), str) ) {
                    continue;
                }
                found = (ProductDetails) obj;
            }
            return found;
        }
    }

    /**
     * i indexes the product-type list, and arrayList2 collects purchases across callbacks. Example
     * with types [inapp]: the call at 0 queries inapp. PurchaseQueryCallback adds the results and
     * calls again with 1, which equals the size, so the stored list is rebuilt and acknowledged
     * and purchasesLoaded is set.
     */
    public final void queryOwnedPurchases(int i, ArrayList<String> arrayList, ArrayList<Purchase> arrayList2) {

        if ( i == arrayList.size() ) {

            ArrayList arrayList3 = this.purchases;
            // After the clear, replacePurchase refills the same list object, so arrayList3 still
            // names it and the rebuilt, deduplicated list is what gets acknowledged.
            arrayList3.clear();
            for ( Purchase purchase : arrayList2 ) {

                replacePurchase(purchase);
            }
            acknowledgePurchases(arrayList3);
            this.purchasesLoaded = true;

            postStatus(this, BillingEvent.QUERY_OWNED_PURCHASES_COMPLETE, arrayList2.toString(), null, 12);
            return;
        }

        String str = arrayList.get(i);

        if ( str == null )
            throw new IllegalArgumentException("Product type must be set");

        PurchaseQueryCallback purchaseQueryCallback = new PurchaseQueryCallback(this, arrayList2, arrayList, i);

        this.client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(str).build(), purchaseQueryCallback);
    }

    /**
     * list holds the product types, i is the current one, list2 collects the details and list3
     * collects the ids with no details. Example: with three configured ids and types [inapp], one
     * query asks for all three. If the reply holds two, ProductDetailsCallback adds the third id
     * to list3 and calls again with i = 1, which stores both lists and sets productsLoaded.
     */
    public final void queryProductDetails(List<String> list, int i, List<ProductDetails> list2, List<String> list3) {

        if ( i == list.size() ) {

            ArrayList arrayList = this.productDetails;
            arrayList.clear();
            arrayList.addAll(list2);

            this.unfetchedProducts.clear();

            ArrayList arrayList2 = this.unfetchedProducts;
            arrayList2.addAll(list3);
            this.productsLoaded = true;

            postStatus(this, BillingEvent.QUERY_PRODUCT_DETAILS_COMPLETE, "Products details: " + list2 + " \nUnfetched products: " + list3, null, 12);
            return;
        }

        String str = list.get(i);
        ArrayList arrayList3 = new ArrayList();

        List<String> list4;
        // Only inapp maps to the configured ids; subs and any other type get an empty list, which
        // the empty-list check below rejects.
        if ( Checks.areEqual(str, "inapp") ) {
            list4 = this.productIds;
        }
        else {
            if ( Checks.areEqual(str, "subs") )
                list4 = CollectionsKt.emptyList();
            else
                list4 = CollectionsKt.emptyList();
        }

        for ( String str2 : list4 ) {

            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(str2);
            productBuilder.setProductType(str);

            if ( "first_party".equals(str) )
                throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");

            if ( str2 == null )
                throw new IllegalArgumentException("Product id must be provided.");

            QueryProductDetailsParams.Product productEntry = productBuilder.build();
            arrayList3.add(productEntry);
        }

        if ( arrayList3.isEmpty() )
            throw new IllegalArgumentException("Product list cannot be empty.");

        HashSet set = new HashSet();
        for ( Object obj : arrayList3 ) {

            if ( !"play_pass_subs".equals(((QueryProductDetailsParams.Product) obj).getProductType()) )
                set.add(((QueryProductDetailsParams.Product) obj).getProductType());
        }

        if ( set.size() > 1 )
            throw new IllegalArgumentException("All products should be of the same product type.");

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(arrayList3).build();

        // The callback carries the accumulators and the index, so the next step resumes where this
        // one stopped.
        ProductDetailsCallback productDetailsCallback = new ProductDetailsCallback(this, list2, list3, list, i);

        this.client.queryProductDetailsAsync(params, productDetailsCallback);
    }

    /**
     * Reads the product ids from the productIds array or, if that key is absent, from the single
     * productId field. It takes the first stored purchase whose ids contain str, and returns true
     * only when one exists and its purchaseState is not 4 (a missing state reads as 1).
     */
    public final boolean hasPurchase(String str) {

        ArrayList<Purchase> arrayList = this.purchases;
        ArrayList arrayList2 = new ArrayList();

        for ( Object obj2 : arrayList ) {

            ArrayList arrayList3 = new ArrayList();

            JSONObject jSONObject = ((Purchase) obj2).c;
            if ( jSONObject.has("productIds") ) {
                JSONArray jSONArray = jSONObject.optJSONArray("productIds");
                if ( jSONArray != null ) {
                    for ( int i = 0 ; i < jSONArray.length() ; i++ ) {
                        arrayList3.add(jSONArray.optString(i));
                    }
                }
            } else if ( jSONObject.has("productId") ) {
                arrayList3.add(jSONObject.optString("productId"));
            }

            boolean matches = arrayList3.contains(str) ? true : false;

            if ( matches )
                arrayList2.add(obj2);
        }
        Purchase purchase = (Purchase) CollectionExtensions.firstOrNull(arrayList2);

        return purchase != null && purchase.c.optInt("purchaseState", 1) != 4;
    }
}
