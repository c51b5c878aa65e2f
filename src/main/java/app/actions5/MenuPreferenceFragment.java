/*
 * Builds a leanback preference screen for one menu. onCreate reads the menu_id argument, creates
 * the ChannelViewModel and runs MenuLoadCoroutine, all before super.onCreate, which is where the
 * preference library calls onCreatePreferences. onCreatePreferences then turns each supported
 * action of menuSource into either a category header or a clickable preference whose icon is
 * fetched in the background. Without a menu_id argument no load runs, a null context builds
 * nothing, and a null menuSource leaves an empty, untitled screen.
 */
package app.actions5;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import app.data.MenuEntity;
import app.dialogs.PreferenceClickListener;
import app.model.Action;
import androidx.lifecycle.ViewModelProvider;
import app.actions6.ChannelViewModel;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import timber.log.Timber;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat;
import dev.talbera.meldalin.util.TvActionUtils;
import util.arrays.Checks;

import java.util.Map;
import java.util.Set;

public final class MenuPreferenceFragment extends LeanbackPreferenceFragmentCompat {
    public MenuEntity menuSource;
    public ChannelViewModel menuViewModel;

    /**
     * Applies the color over the drawable with SRC_ATOP: API 29 and later use
     * BlendModeColorFilter, older releases the PorterDuff overload.
     */
    public static final void tintDrawable(MenuPreferenceFragment fragment, Drawable drawable, int color) {
        if (Build.VERSION.SDK_INT >= 29)
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));

        else drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String str) {
        Context context = getContext();
        if (context != null) {
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            setPreferenceScreen(screen);

            MenuEntity menuSource = this.menuSource;
            if (menuSource != null) {
                screen.setTitle(menuSource.getTitle());

                // Preferences are added in the iteration order of the actions map's entry set, and
                // actions that TvActionUtils reports as unsupported are skipped with no
                // placeholder.
                for (Map.Entry entry : (Set<Map.Entry>) (Set) menuSource.getActions().entrySet()) {
                    if (TvActionUtils.isActionSupported(context, (Action) entry.getValue())) {
                        // Category entries only group the actions that follow them.
                        if (Checks.areEqual(((Action) entry.getValue()).actionKey, "category")) {
                            Preference category = new PreferenceCategory(context, null);
                            category.setTitle(((Action) entry.getValue()).extra);
                            screen.addPreference(category);
                        }
                        else {
                            Preference preference = new Preference(context, null);

                            // The icon coroutine runs on the IO dispatcher and fills in the icon
                            // after the preference has been added, so a row can appear before its
                            // icon.
                            LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(this);
                            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                            CoroutineLauncher.launch(scope,
                                    Dispatchers.getIO(), new QuickActionIconCoroutine(entry, context, this, preference, null), 2);

                            // The click listener receives the same map entry and context as the
                            // icon coroutine.
                            preference.setOnPreferenceClickListener(new PreferenceClickListener(entry, context, this, 3));
                            screen.addPreference(preference);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String menuId;
        Bundle arguments = getArguments();
        if (arguments != null && (menuId = arguments.getString("menu_id")) != null) {
            ViewModelProvider provider = new ViewModelProvider(this);
            this.menuViewModel = (ChannelViewModel) provider.get(ChannelViewModel.class);

            "Menu id: ".concat(menuId);
            Object[] args = new Object[0];
            Timber.Forest.d(null, args);

            // The load runs through CoroutineLauncher.runBlocking before super.onCreate below, so
            // the screen is built only after this call returns.
            CoroutineLauncher.runBlocking(new MenuLoadCoroutine(this, menuId, null));
        }
        super.onCreate(savedInstanceState);
    }
}
