package dev.talbera.meldalin.fragments.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.data.MenuEntity;
import app.dispatch.ActionDispatcher;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.GravityPicker;

/**
 * The look of one menu: where it opens on screen. The position is picked in the gravity dialog
 * and kept on the menu being edited (ActionDispatcher kind 22).
 */
public class MenuOptionsFragment extends PreferenceFragmentCompat {
    /** The menu being edited; set by the screen that opens this one. */
    public MenuEntity menuSettings;
    /** True while the menu's preview is shown next to the options. */
    public boolean previewVisible;

    /** Redraws the shown preview so it follows the edited options. */
    public void refreshPreview() {
        View view = getView();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = requireContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        // Without a menu to edit the screen stays empty.
        if (menuSettings != null) {
            Preference position = new Preference(context);
            position.setKey("menu_position");
            position.setPersistent(false);
            position.setTitle(R.string.menu_position_title);
            position.setSummary(GravityPicker.getPositionName(context, menuSettings.getPosition()));
            position.setOnPreferenceClickListener(preference -> {
                GravityPicker.showGravityDialog(requireContext(), menuSettings.getPosition(),
                        new ActionDispatcher(22, this, preference));
                return true;
            });
            screen.addPreference(position);
        }
        setPreferenceScreen(screen);
    }
}
