package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import dev.talbera.meldalin.R;

/** View binding of R.layout.fragment_items (ActionListFragment): the list of items in its container, the text shown
 * when it is empty, its progress bar (progressBar; progress is the same view, as PopulateActionListCoroutine names it)
 * and the add button. */
public final class FragmentItemsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final View listContainer;

    @NonNull
    public final TextView emptyView;

    private FragmentItemsBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton addButton, @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler, @NonNull View listContainer, @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.progress = progressBar;
        this.listContainer = listContainer;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentItemsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.add_button;
            FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.list_container;
            View listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            return new FragmentItemsBinding((FrameLayout) rootView, addButton, progressBar, recycler, listContainer, emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
