package dev.talbera.meldalin.models;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import dev.talbera.meldalin.R;
import items.ListItem;

import java.util.List;

/**
 * One row of the activity picker (app.actions5.ActivityPickerDialogFragment): the activity's short
 * label (the last segment of its class name) over its full class name.
 */
public final class ActivityModel extends ListItem {
    public String name;
    public String component;

    @Override
    public final void bind(ViewHolder holder, List list) {
        super.bind(holder, list);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(this.name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(this.component);
    }

    @Override
    public final ViewHolder createViewHolder(View view) {
        // The row is picked with the D-pad, so it must take focus.
        view.setFocusable(true);
        return new ViewHolder(view) {
        };
    }

    @Override
    public final int getViewType() {
        return R.id.activity_model_item;
    }

    @Override
    public final int getLayoutId() {
        return android.R.layout.simple_list_item_2;
    }
}
