package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Views of the app picker dialog (AppPickerFragment): header with icon, title and subtitle, the
 * search card with its field, the action card with its check box, and the list of apps. The
 * fragment looks the views up itself and hands them to the constructor.
 */
public final class PickerBinding implements ViewBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View focusView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /** The card around the search field. */
    @NonNull
    public final MaterialCardView headerCard;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final MaterialCardView actionCard;

    @NonNull
    public final MaterialCheckBox actionCheckBox;

    @NonNull
    public final RecyclerView recyclerView;

    /** The same view as headerCard, as the dialog's key listener names it. */
    @NonNull
    public final MaterialCardView searchCard;

    /** The same view as searchEdit, as the dialog's key listener names it. */
    @NonNull
    public final EditText searchText;

    public PickerBinding(@NonNull ImageView iconView, @NonNull LinearLayout container, @NonNull View focusView,
                         @NonNull TextView subtitleView, @NonNull TextView titleView,
                         @NonNull MaterialCardView headerCard, @NonNull EditText searchEdit,
                         @NonNull MaterialCardView actionCard, @NonNull MaterialCheckBox actionCheckBox,
                         @NonNull RecyclerView recyclerView) {
        this.iconView = iconView;
        this.container = container;
        this.focusView = focusView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.headerCard = headerCard;
        this.searchEdit = searchEdit;
        this.actionCard = actionCard;
        this.actionCheckBox = actionCheckBox;
        this.recyclerView = recyclerView;
        this.searchCard = headerCard;
        this.searchText = searchEdit;
    }

    /** The picker's root, the LinearLayout that holds all its parts. */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return container;
    }
}
