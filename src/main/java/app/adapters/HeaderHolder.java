/*
 * Holder for a header row built from a CommandRepository whose first view is the root
 * LinearLayout. dispatchTask keeps the task posted on the header button, so ActionHolderAdapter
 * can remove it on rebind or recycle.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import actiondb.CommandRepository;
import app.actions.DispatchTask;

import java.util.WeakHashMap;

public final class HeaderHolder extends RecyclerView.ViewHolder {
    public final CommandRepository binding;
    public DispatchTask dispatchTask;

    public HeaderHolder(CommandRepository binding) {
        super((LinearLayout) binding.first);
        this.binding = binding;
        androidx.core.view.ViewCompat.setElevation((LinearLayout) binding.first, 0.0f);
    }
}
