package app.ui.icons;

import app.recycler.RecyclerViewHolder;

import android.view.View;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

public final class IconViewHolder extends RecyclerViewHolder {
    /**
     * title and icon are filled in by IconItem.createViewHolder after construction.
     */
    public TextView title;

    public IconicsImageView icon;


    public IconViewHolder(View view) {

        super(view);
    }
}
