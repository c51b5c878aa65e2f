/*
 * Holds the label and icon views of one IconItem; both stay null until IconItem.createViewHolder
 * assigns them.
 */
package app.ui.icons;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public IconicsImageView icon;


    public IconViewHolder(View view) {

        super(view);
    }
}
