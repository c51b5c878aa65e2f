package app.billing;

import java.util.List;

public final class ProductDetailsCallback {

    public final BillingManager billing;
    public final List productDetails;
    public final List unfetched;
    public final List productIds;
    public final int index;

    /**
     * Carries the accumulated details, unfetched ids, product type list and current index for the
     * next step of the chained query.
     */
    public ProductDetailsCallback(BillingManager billingManager, List list, List list2, List list3, int i) {
        this.billing = billingManager;
        this.productDetails = list;
        this.unfetched = list2;
        this.productIds = list3;
        this.index = i;
    }

}
