package dev.talbera.meldalin.models;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ActionItem;
import dev.talbera.meldalin.R;
import items.ListItem;

/**
 * One row of the app picker (AppPickerFragment): the app itself, one of its activities or a
 * variant of an action, and whether the chooser's selection holds it, shown by the row's check
 * box. A click replaces the row with a new one carrying the new flag (ActionClickHandler).
 */
public final class ActionResult extends ListItem {
    public final ActionItem action;
    public final boolean enabled;

    public ActionResult(ActionItem action, boolean enabled) {
        this.action = action;
        this.enabled = enabled;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, List payloads) {
        super.bind(holder, payloads);
        Holder row = (Holder) holder;
        row.titleView.setText(action.label);
        row.checkBox.setChecked(enabled);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public int getViewType() {
        return R.id.item_action_result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_action_result;
    }

    /** The row's title and check box. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final CheckBox checkBox;

        public Holder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.action_result_title);
            this.checkBox = view.findViewById(R.id.action_result_check);
        }
    }
}
