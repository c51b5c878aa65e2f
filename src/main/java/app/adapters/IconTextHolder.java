/*
 * Plain holder for a row with an icon and a title; both view fields start null and are assigned by
 * the code that creates it.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class IconTextHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;

    public IconTextHolder(View view) {
        super(view);
    }
}
