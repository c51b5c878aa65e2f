/*
 * Recolors one ImageView passed in at construction, not the view whose focus changed. When the
 * tint settings are enabled, it applies an SRC_ATOP color filter from one color resource on focus
 * gain and from another on focus loss.
 */
package app.touch;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import tint.TintSettings;

public final class FocusTintListener implements View.OnFocusChangeListener {
    public final Context context;
    public final ImageView imageView;
    public final TintSettings settings;

    public FocusTintListener(Context context, TintSettings tintSettings, ImageView imageView) {
        this.context = context;
        this.settings = tintSettings;
        this.imageView = imageView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // With tinting disabled, neither branch touches the filter, so the image keeps whatever
        // filter it already had.
        if (z) {
            if (this.settings.enabled) {
                this.imageView.setColorFilter(ContextCompat.getColor(this.context, 2131099831), PorterDuff.Mode.SRC_ATOP);
                return;
            }
            return;
        }
        if (this.settings.enabled) {
            this.imageView.setColorFilter(ContextCompat.getColor(this.context, 2131099832), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
