/*
 * When a row loses focus, restores the colors its three labels were given at bind time; gaining
 * focus leaves the colors unchanged.
 */
package app.meldalin.constraints;

import android.view.View;

public final class FocusColorListener implements android.view.View.OnFocusChangeListener {
    public final ColoredRowHolder holder;
    public final int textColor;
    public final int secondaryTextColor;

    public FocusColorListener(ColoredRowHolder holder, int textColor, int secondaryTextColor) {
        this.holder = holder;
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only the loss of focus is handled. The type and primary labels share one color, and the
        // secondary label has its own.
        if (!hasFocus) {
            this.holder.typeLabel.setTextColor(this.textColor);
            this.holder.primaryLabel.setTextColor(this.textColor);
            this.holder.secondaryLabel.setTextColor(this.secondaryTextColor);
        }
    }
}
