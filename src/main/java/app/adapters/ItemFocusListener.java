/*
 * Recolours host.iconView when a popup menu row gains or loses focus, only for entries whose
 * repeat flag is set. Gaining focus applies one color resource and losing it another. Both use
 * SRC_ATOP so the icon keeps its shape.
 */
package app.adapters;

import android.graphics.PorterDuff;
import android.view.View;

import app.model.KeyPressState;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final ActionItemHolder host;
    public final KeyPressState entry;

    public ItemFocusListener(ActionItemHolder host, KeyPressState entry) {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        KeyPressState state = this.entry;
        ActionItemHolder host = this.host;
        if (hasFocus) {
            if (state.repeat) {
                int focusColor = androidx.core.content.ContextCompat.getColor(host.getContext(), 2131099831);
                // host.iconView is the rotated image MenuLongClickListener places below the menu,
                // so focus on such a row recolours that image rather than the row's own icon.
                host.iconView.setColorFilter(focusColor, PorterDuff.Mode.SRC_ATOP);
            }
        } else if (state.repeat) {
            int normalColor = androidx.core.content.ContextCompat.getColor(host.getContext(), 2131099832);
            host.iconView.setColorFilter(normalColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
