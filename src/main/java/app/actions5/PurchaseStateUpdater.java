/*
 * Coroutine body that sets the BuyMeCoffee fragment's purchased flag when its billing manager
 * reports a purchase of one product id. It only ever sets the flag to true; a product without a
 * purchase leaves the flag unchanged.
 */
package app.actions5;

import dev.talbera.meldalin.fragments.BuyMeCoffee;

/** Marks the fragment as purchased when the billing manager holds a purchase of the product. */
public final class PurchaseStateUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final BuyMeCoffee fragment;
    public final String productId;

    public PurchaseStateUpdater(BuyMeCoffee fragment, String productId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // invoke goes through create, so each run gets its own instance bound to the given
        // continuation.
        return ((PurchaseStateUpdater) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PurchaseStateUpdater(this.fragment, this.productId, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        if (this.fragment.getBillingManager().hasPurchase(this.productId)) {
            this.fragment.purchased = true;
        }
        return kotlin.Unit.INSTANCE;
    }
}
