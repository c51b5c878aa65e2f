/*
 * Holder for one color swatch: colorView is tinted with the color and checkView marks the
 * selection; ColorAdapter assigns both after creating it.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;


public final class ColorHolder extends RecyclerView.ViewHolder {
    public ImageView checkView;
    public ImageView colorView;

    public ColorHolder(View view) {
        super(view);
    }
}
