/*
 * Handles clicks for several screens, with the behaviour picked by the kind given to the
 * constructor. Kind 0 opens a single-choice dialog for the logcat screen, and kind 1 opens one for
 * an integer held in a Ref.IntRef. Kind 2 reloads a web widget's JSON blueprint into the live
 * config and rebuilds its settings view. Any other kind checks and saves a lock PIN. The five
 * Object fields are untyped slots that each kind casts to its own types, so a listener built with
 * the wrong objects for its kind fails with ClassCastException only when clicked.
 */
package app.meldalin.constraints;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import util.arrays.Checks;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.preference.Preference;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;


import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment;

import kotlin.collections.ArraysKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import app.ui.settings.SettingsSectionBuilder;
import app.ui.settings.WebWidgetActionLambda;
import kotlin.jvm.internal.Ref;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * These slots mean different things for each kind. For example, kind 2 reads owner as a
     * Context, target as the directory that receives config.json, data as the live JSONObject,
     * extra as the ConfigWebWidgetFragment and view as the ScrollView.
     */
    public final Object owner;
    public final Object target;
    public final Object extra;
    public final Object data;
    public final Object view;

    public ActionClickListener(Object owner, Object target, Object extra, Object data, Object view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
        this.data = data;
        this.view = view;
    }

    /**
     * Builds a kind-1 listener, but the arguments are not stored in their order: the list goes to
     * owner, the IntRef to extra, the fragment to data, the labels to target and the button to
     * view. Case 1 reads them back from those same slots.
     */
    public ActionClickListener(ArrayList arrayList, Ref.IntRef delayHolder, ConfigIntentFragment configIntentFragment, String[] labels, MaterialButton materialButton) {
        this.kind = 1;
        this.owner = arrayList;
        this.extra = delayHolder;
        this.data = configIntentFragment;
        this.target = labels;
        this.view = materialButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        switch (this.kind) {
            case 0:
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(((LogcatFragment) this.owner).requireActivity());
                alertDialogBuilder.setTitle(2132083800);
                String[] items = (String[]) this.target;
                Ref.ObjectRef requestBuilder = (Ref.ObjectRef) this.data;
                String[] values = (String[]) this.extra;
                // items and values are parallel arrays, so the label at each index stands for the
                // value at the same index. ArraysKt.indexOf returns -1 when the current value is
                // not in values, and the dialog then opens with no item checked.
                alertDialogBuilder.setSingleChoiceItems(items, ArraysKt.indexOf(values, requestBuilder.element), new OptionClickListener(requestBuilder, values, (Button) this.view, items, 2));
                alertDialogBuilder.show();
                return;
            case 1:
                Ref.IntRef delayHolder = (Ref.IntRef) this.extra;
                // indexOf(Object) boxes the int, so a match needs an equal Integer in the list.
                // For example, with list [0, 500, 1000], element 500 gives 1 and element 250 gives
                // -1.
                int selectedIndex = ((ArrayList) this.owner).indexOf(delayHolder.element);
                // A value that is not in the list preselects the first label instead of leaving
                // nothing checked, unlike kind 0.
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                // The index found in the list is used to check a label, so the list and the labels
                // are expected to line up position by position.
                new AlertDialog.Builder(((ConfigIntentFragment) this.data).requireContext(), 2132148224).setTitle(2132084815).setSingleChoiceItems((String[]) this.target, selectedIndex, new OptionClickListener(delayHolder, (ArrayList) this.owner, (MaterialButton) this.view, (String[]) this.target)).show();
                return;
            case 2:
                File file = (File) this.target;
                // The blueprint comes from a static field. If it is null, or if parsing it fails,
                // the code ends at the toast below without writing a file or touching any view.
                String configText = SettingsSectionBuilder.blueprintJson;
                JSONObject jSONObject = null;
                if (configText != null) {
                    Object parsed;
                    try {
                        parsed = new JSONObject(configText);
                    } catch (Throwable throwable) {
                        parsed = android.support.v4.media.session.a_2.p(throwable);
                    }
                    // Whatever the catch produced is dropped to null when it is a
                    // kotlin.Result.Failure.
                    jSONObject = (JSONObject) (parsed instanceof kotlin.Result.Failure ? null : parsed);
                }
                Context context = (Context) this.owner;
                if (jSONObject == null) {
                    Toast.makeText(context, 2132084865, 0).show();
                    return;
                }
                try {
                    // Writes the blueprint as UTF-8 with an indent of 2 to config.json inside the
                    // target directory. A failed write is ignored, and the in-memory reload below
                    // still runs.
                    FilesKt.writeText(new File(file, "config.json"), jSONObject.toString(2), Charsets.UTF_8);
                } catch (Exception unused) {
                }
                // Copies each top-level blueprint key into the live config, replacing any value
                // already stored under that key. Keys found only in the live config are kept. A
                // put that throws is passed to a_2.p and that key is skipped.
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    try {
                        ((JSONObject) this.data).put(next, jSONObject.get(next));
                    } catch (Throwable throwable) {
                        android.support.v4.media.session.a_2.p(throwable);
                    }
                }
                // The static builder state is reset before buildView runs below.
                SettingsSectionBuilder.initialized = false;
                SettingsSectionBuilder.expandedStates = new boolean[0];
                ConfigWebWidgetFragment configWebWidgetFragment = (ConfigWebWidgetFragment) this.extra;
                // The merged config is applied before the old content is removed and the rebuilt
                // view is added, so the new view and the fragment both see the merged data rather
                // than the earlier one.
                configWebWidgetFragment.applyConfig((JSONObject) this.data, true);
                ((ScrollView) this.view).removeAllViews();
                ((ScrollView) this.view).addView(SettingsSectionBuilder.buildView(context, (JSONObject) this.data, file, new WebWidgetActionLambda(configWebWidgetFragment, 2)));
                return;
            default:
                // In the lock PIN dialog, target is the current-PIN field, extra holds the new
                // PIN, data holds the confirmation and view is the dialog itself.
                LockAppsFragment lockAppsFragment = (LockAppsFragment) this.owner;
                AppSettings appSettings = lockAppsFragment.mPrefs;
                // mPrefs is read again before each use. If it is unset, Checks.throwUninitialized
                // is called and the throw null after it ends the click.
                if (appSettings == null) {
                    Checks.throwUninitialized("mPrefs");
                    throw null;
                }
                // errorCount counts failed checks. It decides which field gets focus and whether
                // the new PIN is saved.
                int errorCount = 0;
                String currentPassword = appSettings.lockPassword;
                // The current PIN is checked only when one is already set. A null or empty
                // lockPassword skips straight to comparing the new PIN with its confirmation.
                if (currentPassword != null && currentPassword.length() != 0) {
                    AppSettings appSettings2 = lockAppsFragment.mPrefs;
                    if (appSettings2 == null) {
                        Checks.throwUninitialized("mPrefs");
                        throw null;
                    }
                    PinView pinView = (PinView) this.target;
                    // A wrong current PIN clears that field, marks it with the error line colour
                    // and focuses it. errorCount is set to 1 so the next check does not move focus
                    // away.
                    if (!appSettings2.checkPassword(String.valueOf(pinView.getText()))) {
                        pinView.setText("");
                        pinView.setLineColor(-65536);
                        pinView.requestFocus();
                        errorCount = 1;
                        Toast.makeText(lockAppsFragment.getContext(), 2132084884, 1).show();
                    } else {
                        pinView.setLineColor(lockAppsFragment.getResources().getColor(2131100789, lockAppsFragment.requireContext().getTheme()));
                    }
                }
                PinView pinView2 = (PinView) this.extra;
                // The two new-PIN fields count as matching when their texts are equal, and also
                // when either text is null.
                if (pinView2.getText() == null || ((PinView) this.data).getText() == null || String.valueOf(pinView2.getText()).equals(String.valueOf(((PinView) this.data).getText()))) {
                    pinView2.setLineColor(lockAppsFragment.getResources().getColor(2131100789, lockAppsFragment.requireContext().getTheme()));
                    ((PinView) this.data).setLineColor(lockAppsFragment.getResources().getColor(2131100789, lockAppsFragment.requireContext().getTheme()));
                } else {
                    pinView2.setLineColor(-65536);
                    ((PinView) this.data).setLineColor(-65536);
                    pinView2.setText("");
                    ((PinView) this.data).setText("");
                    // Focus moves to the new-PIN field only when the current-PIN check passed, so
                    // focus stays on the first field that failed.
                    if (errorCount == 0) {
                        pinView2.requestFocus();
                    }
                    errorCount++;
                    Toast.makeText(lockAppsFragment.getContext(), 2132084052, 1).show();
                }
                // The new PIN is saved only when no check failed.
                if (errorCount == 0) {
                    AppSettings appSettings3 = lockAppsFragment.mPrefs;
                    if (appSettings3 == null) {
                        Checks.throwUninitialized("mPrefs");
                        throw null;
                    }
                    String newPassword = String.valueOf(pinView2.getText());
                    // The preference stores the decimal String.hashCode of the new PIN. For
                    // example, "ab" gives 97*31+98 = 3105 and is stored as "3105", while
                    // lockPassword in memory keeps the entered text.
                    appSettings3.prefs.edit().putString("lock_password", String.valueOf(newPassword.hashCode())).apply();
                    appSettings3.lockPassword = newPassword;
                    Toast.makeText(lockAppsFragment.getContext(), 2132084165, 1).show();
                    ((DialogInterface) this.view).dismiss();
                    // changePassword is enabled only after the dialog is dismissed. A null
                    // preference goes through Checks.throwUninitialized, the same as mPrefs above.
                    Preference preference = lockAppsFragment.changePassword;
                    if (preference != null) {
                        preference.setEnabled(true);
                        return;
                    } else {
                        Checks.throwUninitialized("changePassword");
                        throw null;
                    }
                }
                return;
        }
    }
}
