package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.billing.BillingManager;
import app.billing.PurchaseUpdateHandler;
import dev.talbera.meldalin.fragments.BuyMeCoffee;

/**
 * The full-version screen (FullVersionActivity with BuyMeCoffee) against the billing stand-in: the
 * store's products show with their prices and nothing is bought; pressing a product can't pay here;
 * a purchase the test itself reports, as the store would after paying, marks the screen bought.
 */
@RunWith(RobolectricTestRunner.class)
public class FullVersionActivityTest {
    @Test
    public void productsShowUnpaidUntilTheTestsOwnPurchaseArrives() throws Exception {
        BillingManager.instance = null;
        BillingClient.setPurchasesForTest(null);
        BillingClient.setProductDetailsForTest(Collections.singletonList(
                "{\"productId\":\"coffee_1\",\"type\":\"inapp\",\"title\":\"Coffee\",\"name\":\"Coffee\","
                        + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"1,99 €\",\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"EUR\"}}"));

        FullVersionActivity activity = Robolectric.buildActivity(FullVersionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BuyMeCoffee screen = (BuyMeCoffee) activity.getSupportFragmentManager().findFragmentById(R.id.full_version_container);

        assertEquals(BuyMeCoffee.PRODUCT_IDS.length, screen.productList.getChildCount());
        Button coffee = (Button) screen.productList.getChildAt(0);
        assertTrue(coffee.getText().toString().contains("1,99 €"));
        assertFalse(screen.purchased);

        coffee.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.purchased);

        Purchase bought = new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\"coffee_1\"],\"purchaseState\":1,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "");
        BillingClient.setPurchasesForTest(Collections.singletonList(bought));
        // The store hands the paid purchase to the app's purchase listener, as it does after paying.
        BillingManager manager = screen.getBillingManager();
        manager.getBillingClient().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                (result, purchases) -> new PurchaseUpdateHandler(manager).onPurchasesUpdated(result, purchases));
        ShadowLooper.idleMainLooper();

        assertTrue(screen.purchased);
        assertTrue(bought.c.getBoolean("acknowledged"));
        BillingClient.setPurchasesForTest(null);
        BillingManager.instance = null;
    }
}
