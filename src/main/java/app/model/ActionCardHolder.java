/*
 * Holds the views of one action card row. The constructor only wraps the root view;
 * MappingItem.createViewHolder fills every field by id lookup before bindHolder reads them.
 */
package app.model;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class ActionCardHolder extends ViewHolder {
    public TextView titleView;
    public TextView valueView;
    public ImageView iconView;
    public SwitchCompat toggleSwitch;
    public ImageView chevronView;
    public RecyclerView tagsView;
    public LinearLayout tagsContainer;

    public ActionCardHolder(View view) {
        super(view);
    }
}
