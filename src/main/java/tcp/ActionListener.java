/*
 * Serves as one shared callback for several screens. The type chosen at construction picks the
 * branch, and the target is cast to the object that branch expects, so a type paired with the
 * wrong target fails with a ClassCastException. Activity results turn a picked shortcut into a
 * JSON model for the shortcut editor. Preference callbacks show a toast, navigate or start a
 * DockSaveTask in the background. Fragment results apply a chosen icon or close an activity, and
 * slider labels are formatted by a function held as the target.
 */
package tcp;

import app.model.Action;
import app.model.ActionItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.preference.Preference;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import workers.DockSaveTask;
import com.google.android.material.slider.LabelFormatter;
import com.google.gson.Gson;

import dev.talbera.meldalin.features.shortcuts.CreateShortcutActivity;
import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;
import dev.talbera.meldalin.features.tcp.CreateTcpActivity;
import dev.talbera.meldalin.features.webwidget.CreateWebWidgetActivity;
import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;
import dev.talbera.meldalin.fragments.preferences.AFRModeForAppFragment;
import dev.talbera.meldalin.fragments.preferences.DockFragment;
import dev.talbera.meldalin.fragments.preferences.MediaPanelFragment;
import dev.talbera.meldalin.util.TvActionUtils;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function1;

import util.arrays.Checks;

import app.actions6.LoadSettingsJob;
import app.actions6.MenuActionDialogFragment;
import app.actions6.RefreshActionsJob;

import app.entity.ShortcutEntity;

import androidx.navigation.Navigation;

import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference.OnPreferenceClickListener;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public final class ActionListener implements FragmentResultListener, ActivityResultCallback, OnPreferenceClickListener, OnPreferenceChangeListener, LabelFormatter {
    public final int type;
    public final Object target;

    public ActionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object event) {
        ActivityResult shortcutPickEvent = (ActivityResult) event;
        // -1 is Activity.RESULT_OK, so a cancelled pick does nothing; this callback ignores the
        // type and always treats the target as a CustomActionsListFragment.
        if (shortcutPickEvent.getResultCode() == -1) {
            CustomActionsListFragment customActionsListFragment = (CustomActionsListFragment) this.target;
            Context requireContext = customActionsListFragment.requireContext();
            TvActionUtils.ShortcutResult humanReadableIntent = TvActionUtils.createShortcutItem(requireContext, shortcutPickEvent.getData());
            String icon = humanReadableIntent.icon;
            // A missing icon becomes an empty string before the entity is built, while the intent
            // URI and title are passed on as returned.
            ShortcutEntity model = new ShortcutEntity(icon == null ? "" : icon, humanReadableIntent.intentUri, humanReadableIntent.title, "", null, 33);
            Intent intent = new Intent(requireContext, (Class<?>) CreateShortcutActivity.class);
            // The model travels as a Gson JSON string in the "shortcut_model" extra.
            String jsonModel = new Gson().toJson(model);
            intent.putExtra("shortcut_model", jsonModel);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            requireContext.startActivity(intent);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.type) {
            case 5:
                // Toast duration 1 is Toast.LENGTH_LONG; returning true marks the click as
                // handled.
                Toast.makeText(((AFRModeForAppFragment) this.target).requireContext(), 2132084112, 1).show();
                return true;
            default:
                MediaPanelFragment mediaPanelFragment = (MediaPanelFragment) this.target;
                // The flag is set on the fragment before navigating, and false is returned so the
                // preference's own click handling still runs.
                mediaPanelFragment.navigating = true;
                FragmentActivity activity = mediaPanelFragment.requireActivity();
                Navigation.findNavController(activity, 2131428266).navigate(2131427454, null, null);
                return false;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // Only turning "dock_show_new_apps" off starts a save; turning it on or changing any other
        // key does nothing extra, and true is always returned so every change is stored.
        if (key.equals("dock_show_new_apps") && (newValue instanceof Boolean) && Checks.areEqual(newValue, Boolean.FALSE)) {
            DockSaveTask task = new DockSaveTask((DockFragment) this.target);
            // The save runs on a plain new thread, so the preference change does not wait for it.
            new Thread(task).start();
        }
        return true;
    }

    @Override
    public void onFragmentResult(String str, Bundle result) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                String string = result.getString("chosen_icon");
                // A result without "chosen_icon" leaves the current icon in place.
                if (string != null) {
                    MutableStateFlow modeState = ((ConfigTcpFragment) obj).getViewModel().modeState;
                    modeState.getClass();
                    modeState.setValue(string);
                }
                break;
            case 1:
                ((CreateTcpActivity) obj).finish();
                break;
            case 2:
                ((CreateWebWidgetActivity) obj).finish();
                break;
            default:
                MenuActionDialogFragment menuActionDialogFragment = (MenuActionDialogFragment) obj;
                Context context = menuActionDialogFragment.getContext();
                // A detached dialog has no context, and the jobs then receive a null application
                // context.
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                String iconName = result.getString("chosen_icon");
                if (iconName != null) {
                    // An editable list (menu type above 0) takes the change in a copied list by position and
                    // is refreshed; a key-code menu looks the action up by key and
                    // settings are reloaded.
                    if (menuActionDialogFragment.menu.getType() > 0) {
                        // toMutableMap keeps the map's iteration order, so selectedIndex counts
                        // positions in that order; for example, index 2 picks the third value, and
                        // an index past the end throws.
                        Collection values = MapsKt.toMutableMap(menuActionDialogFragment.menu.getActions()).values();
                        ArrayList actions = new ArrayList();
                        CollectionsKt.toCollection(values, actions);
                        Object obj2 = actions.get(menuActionDialogFragment.selectedIndex);
                        Checks.checkNotNull(obj2);
                        ((Action) obj2).customIcon = iconName;
                        menuActionDialogFragment.runAsync(new RefreshActionsJob(menuActionDialogFragment, actions, applicationContext, null, 1));
                    } else {
                        // Here selectedIndex is used as a map key, not a position; when no action
                        // has that key, no icon is set but the settings are still reloaded.
                        Action selectedAction = (Action) menuActionDialogFragment.menu.getActions().get(menuActionDialogFragment.selectedIndex);
                        if (selectedAction != null) {
                            selectedAction.customIcon = iconName;
                        }
                        menuActionDialogFragment.runAsync(new LoadSettingsJob(applicationContext, menuActionDialogFragment, null, 0));
                    }
                }
                break;
        }
    }

    @Override
    public String getFormattedValue(float value) {
        // The target must be a Function1 that returns a String; the float is boxed before the
        // call.
        return (String) ((Function1) this.target).invoke(Float.valueOf(value));
    }
}
