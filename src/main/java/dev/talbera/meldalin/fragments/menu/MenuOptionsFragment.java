package dev.talbera.meldalin.fragments.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.actions.DialogClickListener;
import app.actions6.ChannelSaveLauncherKt;
import app.actions6.ChannelViewModel;
import app.actions6.ProgressTask;
import app.data.MenuEntity;
import app.dispatch.ActionDispatcher;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.GravityPicker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The look of one menu: where it opens on screen. The position is picked in the gravity dialog
 * and kept on the menu being edited (ActionDispatcher kind 22).
 */
public class MenuOptionsFragment extends PreferenceFragmentCompat {
    /** The menu being edited: the one its "uid" argument names, read in onCreate. */
    public MenuEntity menuSettings;
    /** Reads the menu named by the "uid" argument, as MenuConfigFragment does. */
    public ChannelViewModel viewModel;
    /** The uid of the menu being edited (the "uid" argument). */
    public String menuName;

    /** The menu being edited, under the name the channel callers use. */
    public MenuEntity getMenu() {
        return menuSettings;
    }

    public void setMenu(MenuEntity menu) {
        menuSettings = menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
        menuName = getArguments() != null ? getArguments().getString("uid") : null;
        // The menu is in place before the rows are built from it; an unknown uid leaves it unset.
        if (menuSettings == null && menuName != null && !menuName.isEmpty()) {
            try {
                menuSettings = (MenuEntity) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> viewModel.getRepository().findMenuByName(menuName, continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Leaving the screen saves the edited menu (position, channel state) to the menus table through
     * saveChannel (ChannelSaveLauncher), waited for as the load in onCreate is.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (menuSettings != null) {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> ChannelSaveLauncherKt.saveChannel(this, continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** True while the menu's preview is shown next to the options. */
    public boolean previewVisible;
    /**
     * On while the menu has a home screen channel; turning it on publishes the channel, turning it
     * off asks first, and the dialog's confirm button (DialogClickListener kind 13) deletes it.
     */
    public TwoStatePreference channelPreference;

    /** Redraws the shown preview so it follows the edited options. */
    public void refreshPreview() {
        View view = getView();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    /** Puts the menu's current position and channel state into the summaries. */
    public void refreshSummary() {
        if (menuSettings == null) {
            return;
        }
        Preference position = findPreference("menu_position");
        if (position != null) {
            position.setSummary(GravityPicker.getPositionName(requireContext(), menuSettings.getPosition()));
        }
        if (channelPreference != null) {
            channelPreference.setSummary(menuSettings.getChannelId() != 0L ? R.string.menu_channel_summary_on : R.string.menu_channel_summary_off);
        }
    }

    /** Brings the screen in line with an edited menu: the summaries, then the preview. */
    public void refreshUi() {
        refreshSummary();
        if (previewVisible) {
            refreshPreview();
        }
    }

    /** The channel task's refresh after it publishes the menu's channel (ProgressTask): refreshUi, on the main thread. */
    public void refresh() {
        new Handler(Looper.getMainLooper()).post(this::refreshUi);
    }

    /** The app's settings, where the channel task keeps its "first_channel" flag. */
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    /**
     * Whether the app's first channel is still to come ("first_channel", on until the channel task clears it): the
     * channel task asks the system to make a new channel browsable only when it isn't, and clears the flag when it is.
     */
    public boolean isSetupDone() {
        return getPreferences().getBoolean("first_channel", true);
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

            channelPreference = new SwitchPreferenceCompat(context);
            channelPreference.setKey("menu_channel");
            channelPreference.setPersistent(false);
            channelPreference.setTitle(R.string.menu_channel_title);
            channelPreference.setChecked(menuSettings.getChannelId() != 0L);
            channelPreference.setOnPreferenceChangeListener((preference, value) -> {
                // Only a channel that exists can be removed here; the switch itself changes once
                // the dialog has deleted it.
                if (!((Boolean) value) && menuSettings.getChannelId() != 0L) {
                    new MaterialAlertDialogBuilder(requireContext())
                            .setTitle(menuSettings.getTitle())
                            .setMessage(R.string.menu_channel_remove)
                            .setPositiveButton(R.string.confirm, new DialogClickListener(13, this))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else if ((Boolean) value && menuSettings.getChannelId() == 0L) {
                    // Turned on, the menu becomes a channel, which the channel task publishes
                    // (ProgressTask's menu kind), as the first commit's switch (MenuOptionsListener kind 2) does.
                    menuSettings.setUseAsChannel(true);
                    new ProgressTask(this, LifecycleOwnerKt.getLifecycleScope(this), 0).execute();
                    channelPreference.setChecked(true);
                }
                return false;
            });
            screen.addPreference(channelPreference);
            refreshSummary();
        }
        setPreferenceScreen(screen);
    }
}
