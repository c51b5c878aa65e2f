/*
 * Continues the product-details chain after one async query returns. It carries the manager, the
 * shared accumulator lists, the product-type list and the current index. After recording the
 * results, it calls queryProductDetails with the next index.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {

    public final BillingManager billing;
    public final List productDetails;
    public final List unfetched;
    public final List productIds;
    public final int index;

    public ProductDetailsCallback(BillingManager billingManager, List list, List list2, List list3, int i) {
        this.billing = billingManager;
        this.productDetails = list;
        this.unfetched = list2;
        this.productIds = list3;
        this.index = i;
    }

    /**
     * The details of one product type arrived: the found ones are added, the asked-for ids that came
     * back without details count as unfetched, and the query moves on to the next type.
     */
    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        String type = (String) this.productIds.get(this.index);
        // The expected ids are derived from the type just as queryProductDetails chose them, so
        // subs or any other type expects none.
        List<String> asked = "inapp".equals(type) ? this.billing.productIds : java.util.Collections.emptyList();
        java.util.HashSet<String> found = new java.util.HashSet<>();
        // On failure or null details, nothing is added and every expected id becomes unfetched.
        // The chain still moves on, so one failed query does not stop later types.
        if (BillingManager.isSuccess(result) && details != null) {
            for (ProductDetails d : details) {
                this.productDetails.add(d);
                found.add(d.getProductId());
            }
        }
        for (String id : asked) {
            if (!found.contains(id)) {
                this.unfetched.add(id);
            }
        }
        this.billing.queryProductDetails(this.productIds, this.index + 1, this.productDetails, this.unfetched);
    }
}
