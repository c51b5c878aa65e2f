package app.actions5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.ActionRowBinding;

/**
 * Base class for [Fragment]s whose root layout is inflated through data
 * binding: the binding gets the view lifecycle owner and is handed to
 * [onBindingCreated]. The binding is cleared when the view is destroyed.
 */
public abstract class ViewBindingFragment extends Fragment {
    @Nullable
    public ActionRowBinding binding;

    /**
     * The base class calls this twice for each view: once from onCreateView and again from
     * onViewCreated. Implementations must tolerate being called twice.
     */
    public abstract void onBindingCreated(ActionRowBinding binding);

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActionRowBinding b = (ActionRowBinding) DataBindingUtil.inflate(inflater, 2131624042, container, false);
        // The binding observes the view lifecycle owner, not the fragment, so its observers stop
        // when the view is destroyed.
        b.setLifecycleOwner(this.getViewLifecycleOwner());
        this.binding = b;
        this.onBindingCreated(b);
        return b.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // The binding is dropped before the superclass teardown so the destroyed view hierarchy is
        // not kept alive.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle saved) {
        super.onViewCreated(view, saved);
        t4.k_2.c(this.binding);

        ActionRowBinding current = this.binding;
        t4.k_2.c(current);
        this.onBindingCreated(current);
    }
}
