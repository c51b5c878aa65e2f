package app.actions5;

import dev.talbera.meldalin.fragments.BuyMeCoffee;

/** Marks the fragment as purchased when the billing manager holds a purchase of the product. */
public final class PurchaseStateUpdater extends k4.i_2 implements s4.p_2 {

    public final BuyMeCoffee fragment;
    public final String productId;

    public PurchaseStateUpdater(BuyMeCoffee fragment, String productId, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public Object h(Object coroutineScope, Object continuation) {
        return ((PurchaseStateUpdater) m((i4.c_2) continuation, coroutineScope)).o(e4.n_2.a);
    }

    @Override
    public i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new PurchaseStateUpdater(this.fragment, this.productId, continuation);
    }

    @Override
    public Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // This only ever sets the flag to true. A missing purchase leaves an earlier true value
        // untouched.
        if (this.fragment.getBillingManager().hasPurchase(this.productId)) {
            this.fragment.purchased = true;
        }
        return e4.n_2.a;
    }
}
