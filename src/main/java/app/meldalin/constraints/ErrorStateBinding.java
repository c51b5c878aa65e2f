package app.meldalin.constraints;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import dev.talbera.meldalin.R;

/**
 * One binding class that the first commit uses for three layouts, each caller reading its own field names:
 * R.layout.error_state (inflate: a title with an icon, a message and one action button; also read as
 * title/message/root), the picker dialog R.layout.dialog_app_picker (bind: a search field, a list, a focus
 * forwarder and a hide button, read as searchInput/queryInput, recyclerView/list, focusView/focusTarget,
 * actionButton/button/hideButton, rootLayout/contentLayout/root), and a checkable app row (six-argument
 * constructor: root, badge, title, checkBox, icon). Fields that a layout lacks stay null.
 */
public final class ErrorStateBinding {
    /** The root: the error state's ConstraintLayout (BaseLoadingFragment casts it so), the picker's LinearLayout. */
    public final ViewGroup containerLayout;
    public final TextView titleView;
    public final TextView messageView;
    public final Button actionButton;

    public final View root;
    public final View title;
    public final View message;
    public final View button;
    public final View hideButton;
    public final View rootLayout;
    public final View contentLayout;
    public final View searchInput;
    public final View queryInput;
    public final View recyclerView;
    public final View list;
    public final View focusView;
    public final View focusTarget;
    public final View icon;
    public final View badge;
    public final View checkBox;

    private ErrorStateBinding(ViewGroup containerLayout, TextView titleView, TextView messageView, Button actionButton) {
        this(containerLayout, titleView, messageView, actionButton, null, null, null, null, null, null, null);
    }

    private ErrorStateBinding(ViewGroup containerLayout, TextView titleView, TextView messageView, Button actionButton,
                              View searchInput, View recyclerView, View focusView, View root, View icon, View badge, View checkBox) {
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.messageView = messageView;
        this.actionButton = actionButton;
        this.root = root != null ? root : containerLayout;
        this.title = titleView;
        this.message = messageView;
        this.button = actionButton;
        this.hideButton = actionButton;
        this.rootLayout = containerLayout;
        this.contentLayout = containerLayout;
        this.searchInput = searchInput;
        this.queryInput = searchInput;
        this.recyclerView = recyclerView;
        this.list = recyclerView;
        this.focusView = focusView;
        this.focusTarget = focusView;
        this.icon = icon;
        this.badge = badge;
        this.checkBox = checkBox;
    }

    /** The checkable app row: badge and title text, a check box and an icon; kind is the first commit's form tag. */
    public ErrorStateBinding(ConstraintLayout root, TextView badge, TextView title, MaterialCheckBox checkBox, ImageView icon, int kind) {
        this(null, title, null, null, null, null, null, root, icon, badge, checkBox);
    }

    /** Binds the picker dialog layout (R.layout.dialog_app_picker) whose root is view. */
    public static ErrorStateBinding bind(View view) {
        View search = view.findViewById(R.id.picker_search);
        View list = view.findViewById(R.id.picker_list);
        if (search == null || list == null) {
            int missing = search == null ? R.id.picker_search : R.id.picker_list;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missing)));
        }
        return new ErrorStateBinding((LinearLayout) view, null, null, (Button) view.findViewById(R.id.picker_hide_button),
                search, list, view.findViewById(R.id.picker_focus), null, null, null, null);
    }

    public static ErrorStateBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.error_state, null, false);
        return new ErrorStateBinding((ViewGroup) root, root.findViewById(R.id.error_state_title),
                root.findViewById(R.id.error_state_message), root.findViewById(R.id.error_state_action));
    }

    public ViewGroup getRoot() {
        return containerLayout;
    }
}
