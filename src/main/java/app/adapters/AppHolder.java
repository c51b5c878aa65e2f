/*
 * Holds the ErrorStateBinding of one selectable row for ActionHolderAdapter, with the binding's
 * root ConstraintLayout as the item view. The constructor sets its elevation to zero and attaches
 * the focus listener it is given, which the adapter shares across all its rows.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.meldalin.constraints.ErrorStateBinding;
import app.touch.FocusAnimationListener;

import java.util.WeakHashMap;

public final class AppHolder extends RecyclerView.ViewHolder {
    public final ErrorStateBinding binding;
    public final ActionHolderAdapter adapter;

    public AppHolder(ActionHolderAdapter adapter, ErrorStateBinding binding, FocusAnimationListener listener) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        View itemView = this.itemView;
        androidx.core.view.ViewCompat.setElevation(itemView, 0.0f);
        itemView.setOnFocusChangeListener(listener);
    }
}
