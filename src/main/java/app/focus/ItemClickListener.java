package app.focus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapters.ActionAdapterHolder;
import app.model.ActionItem;

/**
 * Row clicks, by kind. Kind 1: a row of the recent-apps list (ActionAdapterHolder mode 0) opens the
 * app at the row's position (bound at bind time), through the item's launch intent or, without one,
 * its package's launch intent.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public ItemClickListener(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.kind != 1) {
            return;
        }
        ActionAdapterHolder adapter = (ActionAdapterHolder) this.owner;
        if (adapter.items == null || this.position < 0 || this.position >= adapter.items.size()) {
            return;
        }
        ActionItem item = (ActionItem) adapter.items.get(this.position);
        Context context = view.getContext();
        Intent intent = item.launchIntent != null ? new Intent(item.launchIntent)
                : item.packageName != null ? context.getPackageManager().getLaunchIntentForPackage(item.packageName) : null;
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
