/*
 * Coroutine body that builds the text shown for one product on the BuyMeCoffee screen and stores
 * it in a caller-owned ObjectRef. It looks the product up in the fragment's BillingManager. For
 * inapp products it takes the one-time price; for subs it takes the price of the first phase of
 * the first offer. A fallback string is used when no price is found. If the billing manager
 * reports a purchase of the product, a suffix in parentheses is appended. invokeSuspend returns
 * only Unit, so the caller reads the text from titleState.
 */
package app.actions5;

import app.billing.BillingManager;
import dev.talbera.meldalin.fragments.BuyMeCoffee;

import java.util.ArrayList;
import java.util.Iterator;

/** Resolves the label for a product: its formatted price or a fallback string, marked when already purchased. */
public final class ProductTitleLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final BuyMeCoffee fragment;
    public final String productId;
    /**
     * This is the only output of the coroutine: it is written here and read by whoever created it.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef titleState;

    public ProductTitleLoader(BuyMeCoffee fragment, String productId, kotlin.jvm.internal.Ref.ObjectRef titleState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.productId = productId;
        this.titleState = titleState;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh copy through create and runs it at once, so one instance can
        // be launched more than once.
        return ((ProductTitleLoader) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ProductTitleLoader(this.fragment, this.productId, this.titleState, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        String formattedPrice;
        android.support.v4.media.session.a_2.Q(obj);

        String str = this.productId;
        BillingManager billingManager = this.fragment.getBillingManager();
        com.android.billingclient.api.ProductDetails productInfo = billingManager.findProductDetails(str);

        // When no product details are found, the price stays null and the fallback string is used.
        if (productInfo != null) {
            String productType = productInfo.getProductType();
            boolean areEqual = t4.k_2.a(productType, "inapp");
            // The price starts as null, so a product type other than inapp or subs, or a missing
            // offer, ends with the fallback string.
            formattedPrice = null;

            if (areEqual) {
                com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails oneTimeOfferDetails = productInfo.getOneTimePurchaseOfferDetails();
                if (oneTimeOfferDetails != null) {
                    formattedPrice = oneTimeOfferDetails.getFormattedPrice();
                }
            } else {
                // Any exception while walking the subscription offers is swallowed and leaves the
                // price null, which again leads to the fallback.
                try {
                    if (t4.k_2.a(productType, "subs")) {
                        Iterable iterable = productInfo.getSubscriptionOfferDetails();
                        // Only the first offer is considered; an empty or null offer list leaves
                        // this null.
                        com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails subscriptionOffer = null;
                        if (iterable != null) {
                            Iterator iterator = iterable.iterator();
                            if (iterator.hasNext()) {
                                subscriptionOffer = (com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails) iterator.next();
                            }
                        }
                        if (subscriptionOffer != null) {
                            com.android.billingclient.api.ProductDetails.PricingPhases pricingPhases = subscriptionOffer.getPricingPhases();
                            if (pricingPhases != null) {
                                java.util.List phaseList = pricingPhases.getPricingPhaseList();
                                if (phaseList != null) {
                                    // price of the first pricing phase of the first offer
                                    com.android.billingclient.api.ProductDetails.PricingPhase firstPhase = (com.android.billingclient.api.ProductDetails.PricingPhase) kotlin.collections.CollectionsKt.getOrNull(phaseList, 0);
                                    // getOrNull returns null for an empty phase list instead of
                                    // throwing, so an offer without phases also ends with the
                                    // fallback.
                                    if (firstPhase != null) {
                                        formattedPrice = firstPhase.getFormattedPrice();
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

        if (formattedPrice == null) {
            formattedPrice = this.fragment.getString(2132084232);
        }

        Object[] objArr = new Object[0];
        P.k_2.k(objArr);

        // The text is stored before the purchase check so that the suffix goes onto either the
        // price or the fallback. For example, a price of "$1.99" becomes "$1.99 (X)", where X is
        // the second resource string.
        this.titleState.element = formattedPrice;
        if (this.fragment.getBillingManager().hasPurchase(productId)) {
            titleState.element = titleState.element + " (" + this.fragment.getString(2132084237) + ")";
        }
        return kotlin.Unit.INSTANCE;
    }
}
