package app.dialogs;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import java.util.Map;

import app.actions5.MenuPreferenceFragment;
import app.model.Action;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Click on one action of a menu shown as a side menu (MenuPreferenceFragment, kind 3): the entry's
 * action runs through the key service, and the side menu closes so that the action's result is in
 * view.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final Map.Entry entry;
    public final Context context;
    public final MenuPreferenceFragment fragment;
    public final int kind;

    public PreferenceClickListener(Map.Entry entry, Context context, MenuPreferenceFragment fragment, int kind) {
        this.entry = entry;
        this.context = context;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        TvActionUtils.runAction(this.context, (Action) this.entry.getValue(), KeyAccessibilityService.instance);
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return true;
    }
}
