/*
 * Focus listener for one item shown by a ConfigButtonEmuFragment: when the item gains focus it
 * posts a kind-0 DeferredAction to the fragment's scroll view, carrying the item's position, the
 * item list and the focused view, so the scroller brings that item into view.
 */
package emu;

import android.view.View;

import app.binding.SettingsBaseBinding;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import java.util.List;

public final class EmuFocusListener implements View.OnFocusChangeListener {
    public final ConfigButtonEmuFragment fragment;
    public final int position;
    public final List items;

    public EmuFocusListener(ConfigButtonEmuFragment fragment, int position, List list) {
        this.fragment = fragment;
        this.position = position;
        this.items = list;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing, and neither does gaining it once the binding or its scroll
        // view is null.
        if (hasFocus) {
            ConfigButtonEmuFragment fragment = this.fragment;
            SettingsBaseBinding binding = fragment.binding;
            if (binding != null && binding.scrollView != null) {
                // Scroll after the focus change has been applied to the layout
                binding.scrollView.post(new DeferredAction(fragment, this.position, this.items, view, 0));
            }
        }
    }
}
