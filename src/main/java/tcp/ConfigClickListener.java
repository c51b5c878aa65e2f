/*
 * Handles clicks on the TCP setup screen: type 0 closes the hosting activity, and any other type
 * opens the icon picker as a dialog.
 */
package tcp;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;

import dev.talbera.meldalin.icons.IconsFragment;

public final class ConfigClickListener implements View.OnClickListener {
    public final int type;
    public final ConfigTcpFragment fragment;

    public ConfigClickListener(ConfigTcpFragment configTcpFragment, int type) {
        this.type = type;
        this.fragment = configTcpFragment;
    }

    @Override
    public final void onClick(View view) {
        ConfigTcpFragment configTcpFragment = this.fragment;
        switch (this.type) {
            case 0:
                configTcpFragment.requireActivity().finish();
                break;
            default:
                // The dialog is shown through the parent fragment manager under the tag
                // "IconsFragment", where findFragmentByTag can locate it; show commits the
                // transaction it is given.
                DialogFragment iconsDialog = IconsFragment.newInstance();
                FragmentManager parentFragmentManager = configTcpFragment.getParentFragmentManager();
                parentFragmentManager.getClass();
                iconsDialog.show(parentFragmentManager.beginTransaction(), "IconsFragment");
                break;
        }
    }
}
