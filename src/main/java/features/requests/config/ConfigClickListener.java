/*
 * One click listener class shared by several buttons of the request config screen. The action code
 * given at construction picks the behavior: 0 closes the hosting activity, 1 opens the icon picker
 * dialog and any other value shows an alert.
 */
package features.requests.config;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dev.talbera.meldalin.icons.IconsFragment;

import dev.talbera.meldalin.features.requests.ConfigRequestFragment;

public final class ConfigClickListener implements View.OnClickListener {
    public final int action;
    public final ConfigRequestFragment fragment;

    public ConfigClickListener(ConfigRequestFragment configRequestFragment, int i) {
        this.action = i;
        this.fragment = configRequestFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ConfigRequestFragment configRequestFragment = this.fragment;
        switch (i) {
            case 0:
                configRequestFragment.requireActivity().finish();
                return;
            case 1:
                DialogFragment navigator = IconsFragment.newInstance();
                FragmentManager parentFragmentManager = configRequestFragment.getParentFragmentManager();
                // Shown in a new transaction on the parent fragment manager under the tag
                // "IconsFragment", by which it can later be found.
                navigator.show(parentFragmentManager.beginTransaction(), "IconsFragment");
                return;
            default:
                // The alert gets only a title and a message from resource ids, and no buttons are
                // added.
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(configRequestFragment.requireContext(), 0);
                materialAlertDialogBuilder.setTitle(2132084292);
                materialAlertDialogBuilder.setMessage(2132084102);
                materialAlertDialogBuilder.show();
                return;
        }
    }
}
