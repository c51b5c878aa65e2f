package app.actions5;

import app.billing.BillingManager;
import dev.talbera.meldalin.fragments.BuyMeCoffee;

import java.util.ArrayList;
import java.util.Iterator;

/** Resolves the label for a product: its formatted price or a fallback string, marked when already purchased. */
public final class ProductTitleLoader extends k4.i_2 implements s4.p_2 {

    public final BuyMeCoffee fragment;
    public final String productId;
    public final t4.v_2 titleState;

    public ProductTitleLoader(BuyMeCoffee fragment, String productId, t4.v_2 titleState, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.productId = productId;
        this.titleState = titleState;
    }

    @Override
    public Object h(Object coroutineScope, Object continuation) {
        // Builds a fresh instance bound to the given continuation and runs it at once with the
        // unit value.
        return ((ProductTitleLoader) m((i4.c_2) continuation, coroutineScope)).o(e4.n_2.a);
    }

    @Override
    public i4.c_2 m(i4.c_2 continuation, Object obj) {
        // Copies the captured fragment, product and title state into the new instance, so each run
        // writes to the same title state.
        return new ProductTitleLoader(this.fragment, this.productId, this.titleState, continuation);
    }

    @Override
    public Object o(Object obj) {
        String formattedPrice;
        // Checks the resume value before any work, as every suspend body does on entry.
        android.support.v4.media.session.a_2.Q(obj);

        String str = this.productId;
        BillingManager billingManager = this.fragment.getBillingManager();
        // A null lookup result skips both price paths, so the fallback string at line 86 is used.
        w1.h productInfo = billingManager.findProductDetails(str);

        if (productInfo != null) {
            String productType = productInfo.d;
            // One-time products take their price from the one-time offer details. Every other type
            // goes through the subscription branch, which only reads a price for "subs".
            boolean areEqual = t4.k_2.a(productType, "inapp");
            formattedPrice = null;

            if (areEqual) {
                w1.e_2 oneTimeOfferDetails = productInfo.a();
                if (oneTimeOfferDetails != null) {
                    formattedPrice = oneTimeOfferDetails.a;
                }
            } else {
                // Any exception while walking the subscription offers is swallowed, and the label
                // falls back to the generic string.
                try {
                    if (t4.k_2.a(productType, "subs")) {
                        Iterable iterable = productInfo.h;
                        w1.g_2 subscriptionOffer = null;
                        if (iterable != null) {
                            Iterator iterator = iterable.iterator();
                            // Only the first offer is considered. An empty offer list leaves the
                            // price null.
                            if (iterator.hasNext()) {
                                subscriptionOffer = (w1.g_2) iterator.next();
                            }
                        }
                        if (subscriptionOffer != null) {
                            P1.c_2 pricingPhases = subscriptionOffer.b;
                            if (pricingPhases != null) {
                                ArrayList phaseList = pricingPhases.b;
                                if (phaseList != null) {
                                    // price of the first pricing phase of the first offer
                                    w1.f_2 firstPhase = (w1.f_2) f4.k_2.n0(0, phaseList);
                                    if (firstPhase != null) {
                                        formattedPrice = firstPhase.a;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception unused) {
                }
            }
        } else {
            formattedPrice = null;
        }

        // A product with no price, for example an unknown type or an empty phase list, shows the
        // fallback label instead.
        if (formattedPrice == null) {
            formattedPrice = this.fragment.getString(2132084232);
        }

        Object[] objArr = new Object[0];
        P.k_2.k(objArr);

        // The price is written before the purchase check, so a purchased product reads as the
        // price followed by the bracketed marker, e.g. "$1.99 (marker)".
        this.titleState.l = formattedPrice;
        // The purchase is queried again from the billing manager when the coroutine runs, not when
        // it is created.
        if (this.fragment.getBillingManager().hasPurchase(productId)) {
            titleState.l = titleState.l + " (" + this.fragment.getString(2132084237) + ")";
        }
        return e4.n_2.a;
    }
}
