package app.adapters;

import android.view.View;
import android.widget.ImageView;

import K0.u0_2;

/**
 * Holder for one color swatch; both image views start null until ColorAdapter.l() sets them.
 */
public final class ColorHolder extends u0_2 {
    public ImageView checkView;
    public ImageView colorView;

    public ColorHolder(View view) {
        super(view);
    }
}
