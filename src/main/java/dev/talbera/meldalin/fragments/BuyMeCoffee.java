package dev.talbera.meldalin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;

import app.actions5.ProductTitleLoader;
import app.actions5.PurchaseStateUpdater;
import app.billing.BillingClientListener;
import app.billing.BillingEvent;
import app.billing.BillingManager;
import dev.talbera.meldalin.App;
import dev.talbera.meldalin.R;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * The donations and full version screen: one button per product with its price (or a fallback
 * label) and, once bought, a "bought" marker. Pressing a button starts the store's purchase flow;
 * every billing event refreshes the list.
 */
public class BuyMeCoffee extends Fragment {
    /** The in-app products offered, in the order shown. */
    public static final String[] PRODUCT_IDS = {"coffee_1", "coffee_with_dessert", "fastfood_1"};

    /** Set once any offered product is owned. */
    public boolean purchased;
    public LinearLayout productList;
    private BillingManager billingManager;

    /** The app's one billing manager; it connects to the store when first made. */
    public BillingManager getBillingManager() {
        if (billingManager == null) {
            billingManager = new BillingClientListener((App) requireActivity().getApplication()).billing;
        }
        return billingManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy_me_coffee, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productList = view.findViewById(R.id.coffee_products);
        getBillingManager().lastEvent.observe(getViewLifecycleOwner(), event -> refresh());
        refresh();
    }

    /** Rebuilds the product buttons from what the billing manager knows now. */
    public void refresh() {
        if (productList == null) {
            return;
        }
        productList.removeAllViews();
        for (String productId : PRODUCT_IDS) {
            Ref.ObjectRef<String> title = new Ref.ObjectRef<>();
            new ProductTitleLoader(this, productId, title, null).invokeSuspend(Unit.INSTANCE);
            new PurchaseStateUpdater(this, productId, null).invokeSuspend(Unit.INSTANCE);
            Button button = new Button(requireContext());
            button.setText(title.element);
            button.setTag(productId);
            button.setOnClickListener(v -> buy(productId));
            productList.addView(button);
        }
    }

    /** Starts the store's purchase flow for one product; a flow that can't start is reported. */
    public void buy(String productId) {
        BillingManager manager = getBillingManager();
        ProductDetails details = manager.findProductDetails(productId);
        if (!manager.getBillingClient().isReady() || details == null) {
            manager.emitError(BillingEvent.PURCHASE_FAILED,
                    !manager.getBillingClient().isReady() ? "Billing not ready." : "productName " + productId + " not recognized among product details.");
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .build();
        BillingResult result = manager.getBillingClient().launchBillingFlow(requireActivity(), params);
        if (!BillingManager.isSuccess(result)) {
            manager.emitError(BillingEvent.PURCHASE_FAILED, result.getDebugMessage());
        }
    }
}
