/*
 * Click listener for LogcatFragment whose mode, fixed at construction, picks one of five actions.
 * Mode 0 starts or stops log capture, mode 1 empties the log lines, mode 2 edits the buffer choice
 * stored under logcat_buffer, mode 3 opens the app picker, and any other value opens the timeout
 * settings dialog. The actions share state only through the host's view model and the default
 * SharedPreferences. Choices made in a dialog are collected in a mutable set or Ref holders
 * created here, and the same objects are handed to that dialog's listener objects.
 */
package app.meldalin.constraints;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.dialogs.DialogClickListener;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;

import java.util.Set;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Values 0 to 3 select fixed actions; every other value falls through to the timeout settings
     * dialog.
     */
    public final int mode;
    public final LogcatFragment host;

    public ClickHandler(LogcatFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LogcatFragment host = this.host;
        final int mode = this.mode;
        switch (mode) {
            case 0:
                // While capture is running a click only stops it; none of the start paths below
                // run.
                boolean booleanValue = ((Boolean) ((kotlinx.coroutines.flow.StateFlow) host.getViewModel().runningState).getValue()).booleanValue();
                if (booleanValue) {
                    host.getViewModel().stopLogcat();
                    return;
                }
                // Each action branch below falls back to starting capture directly when str is
                // null or B4.l_2.s0(str) is true; only a usable package leads to the launch or
                // coroutine paths.
                String str = (String) host.getViewModel().selectedPackage.getValue();
                String str2 = (String) host.getViewModel().timeoutAction.getValue();

                if (t4.k_2.a(str2, "OPEN_APP")) {
                    if (str != null && !B4.l_2.s0(str)) {
                        // When the view model returns no intent, capture is not started. A toast
                        // and a dialog appear instead, with the neutral button wired to
                        // DialogButtonListener mode 2.
                        Intent launchIntent = host.getViewModel().getLaunchIntent();
                        if (launchIntent != null) {
                            host.startActivity(launchIntent);
                            // Capture is not started directly on this path. DelayedRefresh is
                            // handed to D4.z_2.v with a value obtained from the view lifecycle
                            // owner.
                            D4.z_2.v(androidx.lifecycle.h0_2.g(host.getViewLifecycleOwner()), null, new DelayedRefresh(host, null), 3);
                            return;
                        }
                        Toast.makeText(host.requireContext(), host.getString(2132083766), 0).show();
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(host.requireActivity());
                        alertDialogBuilder.setTitle(2132083768);
                        alertDialogBuilder.setMessage(2132083767);
                        alertDialogBuilder.setNegativeButton(2132083012, null);
                        alertDialogBuilder.setNeutralButton(2132083805, new DialogButtonListener(host, 2));
                        alertDialogBuilder.create().show();
                        return;
                    }
                    // OPEN_APP with no package has nothing to open, so capture starts at once.
                    host.getViewModel().startLogcat();
                    return;
                } else if (t4.k_2.a(str2, "HOME_KEY")) {
                    if (str != null && !B4.l_2.s0(str)) {
                        // HOME_KEY with a package hands ConfirmDialogLoader to D4.z_2.v instead of
                        // starting capture here.
                        D4.z_2.v(androidx.lifecycle.h0_2.g(host.getViewLifecycleOwner()), null, new ConfirmDialogLoader(host, null), 3);
                        return;
                    } else {
                        // Unlike the other empty-package paths, HOME_KEY also calls
                        // startBackgroundWatch after starting capture.
                        host.getViewModel().startLogcat();
                        host.getViewModel().startBackgroundWatch();
                        return;
                    }
                } else if (str == null || B4.l_2.s0(str)) {
                    host.getViewModel().startLogcat();
                    return;
                } else {
                    // Any other action value, such as NOTHING, with a package selected goes
                    // through SimpleDialogPresenter.
                    D4.z_2.v(androidx.lifecycle.h0_2.g(host.getViewLifecycleOwner()), null, new SimpleDialogPresenter(host, null), 3);
                    return;
                }
            case 1:
                LogcatTriggerViewModel logcatTriggerViewModel = host.getViewModel();
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                MutableStateFlow logLinesState = logcatTriggerViewModel.logLines;
                // The state flow is emptied synchronously, so collectors see an empty list before
                // ClearLogcatCoroutine is handed off with the IO dispatcher.
                logLinesState.setValue(emptyList);
                CoroutineScope viewModelScope = androidx.lifecycle.h0_2.i(logcatTriggerViewModel);
                // Unused read; it only triggers static initialisation.
                CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                D4.z_2.v(viewModelScope, kotlinx.coroutines.Dispatchers.getIO(), new ClearLogcatCoroutine(logcatTriggerViewModel, null), 2);
                return;
            case 2:
                // stringArray holds the labels shown and stringArray2 the values stored. zArr is
                // sized from the value array but paired with the label array, so checkbox row i
                // stands for stringArray2[i].
                String[] stringArray = host.getResources().getStringArray(2130903058);
                String[] stringArray2 = host.getResources().getStringArray(2130903059);
                AppSettings appSettings = AppSettings.getInstance(host.requireContext());
                SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(host.requireContext());
                Set emptySet = kotlin.collections.SetsKt.emptySet();
                Set<String> stringSet = prefs.getStringSet("logcat_buffer", emptySet);
                // getStringSet returns emptySet when the key is missing; this also covers a null
                // result, so toMutableSet never receives null.
                if (stringSet == null) {
                    stringSet = emptySet;
                }
                // A separate mutable copy, since the set returned by SharedPreferences must not be
                // modified. MultiChoiceListener and DialogClickListener receive this same copy.
                Set mutableSet = kotlin.collections.CollectionsKt.toMutableSet(stringSet);
                boolean[] zArr = new boolean[stringArray2.length];
                for (int i = 0; i < stringArray2.length; i++) {
                    // Example: stored set {a, c} and values [a, b, c] give zArr [true, false,
                    // true].
                    zArr[i] = mutableSet.contains(stringArray2[i]);
                }
                MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(host.requireActivity());
                alertDialogBuilder2.setTitle(2132083780);
                alertDialogBuilder2.setMultiChoiceItems(stringArray, zArr, new MultiChoiceListener(mutableSet, stringArray2, 0));
                // DialogClickListener gets the settings object, the shared mutableSet and the
                // host, with mode 2.
                alertDialogBuilder2.setPositiveButton(2132084102, new DialogClickListener(appSettings, mutableSet, host, 2));
                // A null listener just dismisses the dialog.
                alertDialogBuilder2.setNegativeButton(2132083012, null);
                alertDialogBuilder2.show();
                return;
            case 3:
                // A new picker is created on each click and shown on the parent fragment manager
                // with the tag LogcatAppChooser.
                new AppPickerDialogFragment().show(host.getParentFragmentManager(), "LogcatAppChooser");
                return;
            default:
                Fragment fragment = host;
                SharedPreferences prefs2 = androidx.preference.PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                // Inflated without a parent; the root must be a NestedScrollView, as the cast
                // below requires.
                final View inflate = fragment.getLayoutInflater().inflate(2131624027, null, false);
                // i2 always holds the ID of the view being looked up. When a lookup returns null,
                // control drops out of the nested ifs to the exception at the end, which names
                // that view's resource.
                int i2 = R.id.timeout_action_button;
                Button button = (Button) a.a_2.l(inflate, R.id.timeout_action_button);
                if (button != null) {
                    i2 = R.id.timeout_bring_to_foreground;
                    MaterialCheckBox materialCheckBox = (MaterialCheckBox) a.a_2.l(inflate, R.id.timeout_bring_to_foreground);
                    if (materialCheckBox != null) {
                        i2 = R.id.timeout_desc_1;
                        TextView textView = (TextView) a.a_2.l(inflate, R.id.timeout_desc_1);
                        if (textView != null) {
                            i2 = R.id.timeout_desc_2;
                            TextView textView2 = (TextView) a.a_2.l(inflate, R.id.timeout_desc_2);
                            if (textView2 != null) {
                                i2 = R.id.timeout_desc_3;
                                TextView textView3 = (TextView) a.a_2.l(inflate, R.id.timeout_desc_3);
                                if (textView3 != null) {
                                    i2 = R.id.timeout_duration_seekbar;
                                    SeekBar seekBar = (SeekBar) a.a_2.l(inflate, R.id.timeout_duration_seekbar);
                                    if (seekBar != null) {
                                        i2 = R.id.timeout_duration_value;
                                        TextView textView4 = (TextView) a.a_2.l(inflate, R.id.timeout_duration_value);
                                        if (textView4 != null) {
                                            final NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                            final Ref.ObjectRef durationLabelRef = new Ref.ObjectRef();
                                            durationLabelRef.element = textView4;
                                            final Ref.ObjectRef actionRef = new Ref.ObjectRef();

                                            // Stored settings seed the dialog. The action defaults
                                            // to NOTHING, also when the stored string is null;
                                            // bring-to-foreground defaults to false and the
                                            // duration to 0.
                                            String string = prefs2.getString("logcat_timeout_action", "NOTHING");
                                            actionRef.element = string == null ? "NOTHING" : string;
                                            // Ref holders let the listeners created below change
                                            // these values after this method returns.
                                            Ref.BooleanRef booleanRef = new Ref.BooleanRef();
                                            booleanRef.element = prefs2.getBoolean("logcat_bring_app_foreground", false);
                                            Ref.IntRef delayHolder = new Ref.IntRef();
                                            delayHolder.element = prefs2.getInt("logcat_timeout_duration", 0);

                                            // The stored action keys and their display labels, in
                                            // the same order.
                                            String[] stringArray3 = {"NOTHING", "HOME_KEY", "OPEN_APP"};
                                            String[] stringArray4 = {fragment.getString(2132083763), fragment.getString(2132083762), fragment.getString(2132083764)};
                                            // A stored action that is not one of the keys gives -1
                                            // and falls back to label 0. Example: a stored
                                            // "HOME_KEY" gives index 1 and the second label.
                                            int index = kotlin.collections.ArraysKt.indexOf(stringArray3, actionRef.element);
                                            Integer indexOf = index;
                                            if (index < 0) {
                                                indexOf = null;
                                            }
                                            button.setText(stringArray4[indexOf != null ? indexOf.intValue() : 0]);
                                            button.setOnClickListener(new ActionClickListener(fragment, stringArray4, stringArray3, actionRef, button, 0));
                                            materialCheckBox.setChecked(booleanRef.element);
                                            materialCheckBox.setOnCheckedChangeListener(new CheckChangeListener(0, booleanRef));
                                            seekBar.setProgress(delayHolder.element);
                                            // Each key press moves the seek bar by exactly one
                                            // step.
                                            seekBar.setKeyProgressIncrement(1);
                                            int i3 = delayHolder.element;
                                            // Zero is shown as the infinity sign and any other
                                            // value as the number followed by S; for example, 30
                                            // becomes "30S".
                                            textView4.setText(i3 == 0 ? "∞" : i3 + "S");
                                            seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(0, delayHolder, durationLabelRef));

                                            MaterialAlertDialogBuilder alertDialogBuilder3 = new MaterialAlertDialogBuilder(fragment.requireActivity());
                                            alertDialogBuilder3.setTitle(2132083802);
                                            alertDialogBuilder3.setView(nestedScrollView);
                                            // OptionClickListener mode 1 shares the same three
                                            // holders, so whatever the button, checkbox and seek
                                            // bar listeners write into them is what it sees on a
                                            // positive click.
                                            alertDialogBuilder3.setPositiveButton(2132084102, new OptionClickListener(fragment, delayHolder, actionRef, booleanRef, 1));
                                            alertDialogBuilder3.setNegativeButton(2132083012, null);
                                            alertDialogBuilder3.create().show();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a required view is missing; getResourceName turns i2 into the
                // name used in the message.
                final String name = inflate.getResources().getResourceName(i2);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
    }
}
