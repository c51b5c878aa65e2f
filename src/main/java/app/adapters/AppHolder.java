package app.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.meldalin.constraints.ErrorStateBinding;
import app.touch.FocusAnimationListener;
import K0.u0_2;

import java.util.WeakHashMap;

/**
 * Holder for a checkable row; every row gets the adapter's one shared focus listener.
 */
public final class AppHolder extends u0_2 {
    public final ErrorStateBinding binding;
    public final ActionHolderAdapter adapter;

    public AppHolder(ActionHolderAdapter adapter, ErrorStateBinding binding, FocusAnimationListener listener) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        View itemView = this.l;
        WeakHashMap viewMap = O.a0.a;
        O.N_2.s(itemView, 0.0f);
        itemView.setOnFocusChangeListener(listener);
    }
}
