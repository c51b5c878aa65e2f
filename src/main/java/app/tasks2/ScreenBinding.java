package app.tasks2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import dev.talbera.meldalin.R;

/**
 * Views of the loading list screen (BaseLoadingFragment): the list, its progress bar, the button
 * that keys scroll from, and the frame that shows the empty or error state. BaseLoadingFragment
 * looks the views up itself and hands them to the constructor; inflate and bind do the same for
 * R.layout.screen, keeping the empty-list row's LinearLayout as emptyRow.
 */
public final class ScreenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout buttonBar;

    /** The included empty-list row: its binding as the caller built it, or its LinearLayout from bind. */
    @NonNull
    public final Object emptyRow;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    /** The same view as button, as the list screens of buttons and slots name it. */
    @NonNull
    public final Button primaryButton;

    /** The same view as progressIndicator, as the permission screen names it. */
    @NonNull
    public final LinearProgressIndicator progressBar;

    /** The same views as recyclerView, buttonBar and button, as the button list (ButtonsFragment) names them. */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Button addButton;

    public ScreenBinding(@NonNull FrameLayout root, @NonNull Button button, @NonNull LinearLayout buttonBar,
                         @NonNull Object emptyRow, @NonNull FrameLayout contentFrame,
                         @NonNull RecyclerView recyclerView, @NonNull LinearProgressIndicator progressIndicator) {
        this.root = root;
        this.button = button;
        this.buttonBar = buttonBar;
        this.emptyRow = emptyRow;
        this.contentFrame = contentFrame;
        this.recyclerView = recyclerView;
        this.progressIndicator = progressIndicator;
        this.primaryButton = button;
        this.progressBar = progressIndicator;
        this.list = recyclerView;
        this.container = buttonBar;
        this.addButton = button;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.screen_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.screen_button_bar;
            LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }
            id = R.id.screen_empty_row;
            LinearLayout emptyRow = ViewBindings.findChildViewById(rootView, id);
            if (emptyRow == null) {
                break missingId;
            }
            id = R.id.screen_content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }
            id = R.id.screen_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.screen_progress;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            return new ScreenBinding((FrameLayout) rootView, button, buttonBar, emptyRow, contentFrame,
                    recyclerView, progressIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
