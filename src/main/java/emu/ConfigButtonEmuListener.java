/*
 * Serves the button-emulation fragment in two roles. As a fragment result listener, it copies a
 * chosen key code into the view model's keyCodeText flow. As an insets listener, it toggles the
 * confirm button with keyboard visibility and then forwards the insets to the view.
 */
package emu;

import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentResultListener;

import util.arrays.Checks;

import app.binding.SettingsBaseBinding;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ConfigButtonEmuListener implements FragmentResultListener, OnApplyWindowInsetsListener {
    public final ConfigButtonEmuFragment fragment;

    public ConfigButtonEmuListener(ConfigButtonEmuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        String code = result.getString("chosen_keycode");
        // A result without a chosen_keycode entry leaves keyCodeText unchanged.
        if (code != null) {
            MutableStateFlow keyCodeText = this.fragment.getViewModel().keyCodeText;
            keyCodeText.setValue(code);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Type mask 8 is the IME; the confirm button is hidden while it is shown
        boolean imeVisible = insets.isVisible(8);
        // fragment.imeVisible keeps the last state seen, so the button's visibility is changed
        // only when the keyboard appears or disappears, not on every insets pass.
        if (imeVisible != this.fragment.imeVisible) {
            this.fragment.imeVisible = imeVisible;
            if (imeVisible) {
                SettingsBaseBinding binding = this.fragment.binding;
                Checks.checkNotNull(binding);

                binding.confirmButton.setVisibility(View.GONE);

            } else {
                SettingsBaseBinding binding2 = this.fragment.binding;
                Checks.checkNotNull(binding2);

                binding2.confirmButton.setVisibility(View.VISIBLE);
            }
        }
        WindowInsets windowInsets = insets.toWindowInsets();
        Checks.checkNotNull(windowInsets);

        // The platform insets still go to the view's own handler, and the compat insets are
        // returned unchanged rather than consumed.
        v.onApplyWindowInsets(windowInsets);
        return insets;
    }
}
