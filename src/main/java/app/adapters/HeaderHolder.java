package app.adapters;

import android.widget.LinearLayout;

import actiondb.CommandRepository;
import app.actions.DispatchTask;
import K0.u0_2;

import java.util.WeakHashMap;

/**
 * Holder for a header row; the binding's root LinearLayout becomes the item view.
 */
public final class HeaderHolder extends u0_2 {
    public final CommandRepository binding;
    public DispatchTask dispatchTask;

    public HeaderHolder(CommandRepository binding) {
        super((LinearLayout) binding.source);
        this.binding = binding;
        WeakHashMap viewMap = O.a0.a;
        O.N_2.s((LinearLayout) binding.source, 0.0f);
    }
}
