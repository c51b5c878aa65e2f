/*
 * Serves two roles, chosen by which constructor built it: a step in the owned-purchases chain, or
 * a preference-change listener that starts a dock update. In the first role, the Object fields
 * hold a BillingManager and the product-type list. In the second, they hold a ShortcutEntry and a
 * DockFragment. Each callback casts these fields, so only the callback that matches the
 * constructor used can run.
 */
package app.billing;

import androidx.preference.Preference;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import com.android.billingclient.api.Purchase;

import dev.talbera.meldalin.fragments.preferences.DockFragment;

import app.model.ShortcutEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


import workers.DockUpdateTask;

public final class PurchaseQueryCallback implements Preference.OnPreferenceChangeListener, PurchasesResponseListener {

    public final Object billing;
    public final ArrayList accumulated;
    public final Object extra;
    public final int index;

    public PurchaseQueryCallback(BillingManager billingManager, ArrayList arrayList, ArrayList arrayList2, int i) {
        this.billing = billingManager;
        this.accumulated = arrayList;
        this.extra = arrayList2;
        this.index = i;
    }

    /**
     * On success, the returned purchases join the shared accumulator and the chain advances. On
     * failure, a failed event is posted and the chain stops, so purchasesLoaded stays false and
     * the stored purchases keep their old contents.
     */
    public void onQueryResult(BillingResult response, List<Purchase> list) {

        BillingManager bm = (BillingManager) this.billing;
        if ( BillingManager.isSuccess(response) ) {
            ArrayList arrayList = this.accumulated;
            arrayList.addAll(list);
            bm.queryOwnedPurchases(this.index + 1, (ArrayList)this.extra, arrayList);
        } else {
            BillingManager.postStatus(bm, BillingEvent.QUERY_OWNED_PURCHASES_FAILED, response.getDebugMessage(), response.getResponseCode(), 8);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object serializable) {
        ShortcutEntry dockState = (ShortcutEntry) this.billing;
        DockUpdateTask task = new DockUpdateTask(dockState, this.accumulated, this.index, (DockFragment) this.extra, 3);
        new Thread(task).start();
        return true;
    }

    public PurchaseQueryCallback(ShortcutEntry dockState, ArrayList arrayList, int i, DockFragment dockFragment) {
        this.billing = dockState;
        this.accumulated = arrayList;
        this.index = i;
        this.extra = dockFragment;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult response, List<Purchase> list) {
        onQueryResult(response, list);
    }
}
