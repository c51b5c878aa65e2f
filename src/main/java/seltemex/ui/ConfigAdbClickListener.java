/*
 * Click handler shared by two controls of the command configuration screen, with index picking the
 * action. The fragment is held so each click acts on whatever activity and fragment manager the
 * fragment has at click time.
 */
package seltemex.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import dev.talbera.meldalin.icons.IconsFragment;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

public final class ConfigAdbClickListener implements View.OnClickListener {
    public final int index;
    public final ConfigAdbCommandFragment fragment;

    public ConfigAdbClickListener(ConfigAdbCommandFragment configAdbCommandFragment, int i) {
        this.index = i;
        this.fragment = configAdbCommandFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // index 0 closes the screen, any other index opens the icon picker
        switch (this.index) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                this.fragment.requireActivity().finish();
                return;
            default:
                DialogFragment iconsFragment = IconsFragment.newInstance();
                FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
                // A new icon dialog is built on each click and shown through the parent fragment
                // manager under the tag "IconsFragment", which findFragmentByTag can use to locate
                // it.
                iconsFragment.show(parentFragmentManager.beginTransaction(), "IconsFragment");
                return;
        }
    }
}
