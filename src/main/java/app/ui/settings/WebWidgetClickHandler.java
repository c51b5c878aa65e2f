/*
 * Click listener with two modes chosen by id. Mode 0, from the file-name dialog's positive button,
 * settles on a name and a Downloads location. If the file already exists it asks before
 * overwriting; otherwise it dismisses the dialog and hands a WebWidgetExportJob with the IO
 * dispatcher to D4.z_2.v. Mode 1 builds a checkbox list from a JSONArray of options, seeded from
 * saved booleans, and shows it in a Material dialog titled after the field. It adds a Reset button
 * when the blueprint in SettingsSectionBuilder gives that field a default. Both modes read their
 * inputs from shared Object slots whose types depend on the mode.
 */
package app.ui.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import app.meldalin.constraints.OptionClickListener;

import com.google.android.material.checkbox.MaterialCheckBox;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebWidgetClickHandler implements View.OnClickListener {
    public final int id;
    /**
     * The six slots are cast back in onClick according to id. In mode 0, input is the EditText,
     * defaults the fallback name, owner the fragment, receiver the dialog and target the config
     * file. In mode 1 they hold the option array, the saved selections, the field object, the
     * change callback and the summary TextView.
     */
    public final Object input;
    public final Object defaults;
    public final Object owner;
    public final Context context;
    public final Object receiver;
    public final Object target;

    /**
     * jSONArray lists options as objects with "id" and an optional "title"; jSONObject maps option
     * ids to saved booleans; jSONObject2 is the field whose "id" and "title" are read.
     */
    public WebWidgetClickHandler(JSONArray jSONArray, JSONObject jSONObject, Context context, JSONObject jSONObject2, kotlin.jvm.functions.Function2 callback, TextView textView) {
        this.id = 1;
        this.input = jSONArray;
        this.defaults = jSONObject;
        this.context = context;
        this.owner = jSONObject2;
        this.receiver = callback;
        this.target = textView;
    }

    public WebWidgetClickHandler(AlertDialog alertDialog, Context context, EditText editText, ConfigWebWidgetFragment configWebWidgetFragment, File file, String str) {
        this.id = 0;
        this.input = editText;
        this.defaults = str;
        this.owner = configWebWidgetFragment;
        this.context = context;
        this.receiver = alertDialog;
        this.target = file;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        try {
            switch (this.id) {
                case 0:
                    Editable text = ((EditText) this.input).getText();
                    // A null Editable, any null along the chain, or a true result from B4.l_2.s0
                    // on the processed text replaces the typed name with the default passed to the
                    // constructor.
                    if (text == null || (str = text.toString()) == null || (str = B4.l_2.L0(str).toString()) == null || B4.l_2.s0(str)) {
                        str = (String) this.defaults;
                    }
                    ConfigWebWidgetFragment configWebWidgetFragment = (ConfigWebWidgetFragment) this.owner;
                    // Prefer the public Downloads folder, then the app's external Downloads folder, then the cache
                    File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File destination;
                    // The public Downloads folder is used only if it exists or can be created and
                    // is writable. The app's external Downloads folder only has to exist or be
                    // creatable. The cache directory is taken without checks. For example, if
                    // public Downloads is not writable, "widget.json" goes to the app's external
                    // Downloads/widget.json.
                    if (downloadsDir != null && (downloadsDir.exists() || downloadsDir.mkdirs()) && downloadsDir.canWrite()) {
                        destination = new File(downloadsDir, str);
                    } else {
                        File externalFilesDir = configWebWidgetFragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        if (externalFilesDir != null && (externalFilesDir.exists() || externalFilesDir.mkdirs())) {
                            destination = new File(externalFilesDir, str);
                        } else {
                            destination = new File(configWebWidgetFragment.requireContext().getCacheDir(), str);
                        }
                    }
                    // Only the chosen destination is checked, so a file with the same name in one
                    // of the other fallback folders does not trigger the prompt.
                    boolean exists = destination.exists();
                    Dialog dialog = (AlertDialog) this.receiver;
                    File configFile = (File) this.target;
                    // On a conflict the name dialog is not dismissed here. The overwrite path
                    // passes the same dialog, fragment, config file and destination to
                    // OptionClickListener mode 8, and cancel has no listener.
                    if (exists) {
                        // The target file already exists: ask for confirmation first
                        AlertDialog confirmDialog = new AlertDialog.Builder(this.context, 2132148224)
                                .setMessage(configWebWidgetFragment.getString(2132084849, str))
                                .setPositiveButton(android.R.string.ok, new OptionClickListener(dialog, configWebWidgetFragment, configFile, destination, 8))
                                .setNegativeButton(android.R.string.cancel, null).create();
                        // The confirmation dialog is handed to onDialogShown once it is shown, in
                        // the same way DialogShowListener passes the name dialog to styleDialog.
                        confirmDialog.setOnShowListener(d -> ConfigWebWidgetFragment.onDialogShown(confirmDialog));
                        confirmDialog.show();
                    } else {
                        // On the no-conflict path the name dialog is dismissed before the export
                        // is handed off.
                        dialog.dismiss();
                        Context requireContext = configWebWidgetFragment.requireContext();
                        androidx.lifecycle.LifecycleCoroutineScope scope = h0_2.g(configWebWidgetFragment);
                        kotlinx.coroutines.CoroutineDispatcher dispatchers = kotlinx.coroutines.Dispatchers.getDefault();
                        // The context is captured with requireContext on the current thread before
                        // the job is created. The job then goes, with the IO dispatcher, to
                        // D4.z_2.v under the fragment's LifecycleCoroutineScope.
                        D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new WebWidgetExportJob(configWebWidgetFragment, configFile, destination, requireContext, null), 2);
                    }
                    break;
                default:
                    JSONArray jSONArray = (JSONArray) this.input;
                    JSONObject jSONObject = (JSONObject) this.defaults;
                    Context context = this.context;
                    JSONObject jSONObject2 = (JSONObject) this.owner;
                    kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) this.receiver;
                    TextView textView = (TextView) this.target;
                    // This working copy holds exactly one boolean per listed option id, taken from
                    // the saved selections and defaulting to false. For example, options a and b
                    // with saved {"a":true,"x":true} give {"a":true,"b":false}; "x" is dropped.
                    // Array entries that are not objects are skipped here and in the row loop
                    // below.
                    JSONObject jSONObject3 = new JSONObject();
                    int length = jSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
                        if (jSONObjectOptJSONObject != null) {
                            String strOptString = jSONObjectOptJSONObject.optString("id");
                            jSONObject3.put(strOptString, jSONObject.optBoolean(strOptString, false));
                        }
                    }
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(1);
                    // Outer padding is 8 dp on every side, as converted by
                    // SettingsSectionBuilder.dp.
                    int iDp = SettingsSectionBuilder.dp(context, 8);
                    linearLayout.setPadding(iDp, iDp, iDp, iDp);
                    ScrollView scrollView = new ScrollView(context);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the list spans the width and
                    // its height follows its content.
                    scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    LinearLayout linearLayout2 = new LinearLayout(context);
                    linearLayout2.setOrientation(1);
                    // Maps option id to checkbox in array order. A duplicate id replaces the
                    // earlier map entry, but both rows stay in the list.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    int length2 = jSONArray.length();
                    for (int i2 = 0; i2 < length2; i2++) {
                        JSONObject jSONObjectOptJSONObject2 = jSONArray.optJSONObject(i2);
                        if (jSONObjectOptJSONObject2 != null) {
                            String strOptString2 = jSONObjectOptJSONObject2.optString("id");
                            // An option without "title" is labelled with its id.
                            String strOptString3 = jSONObjectOptJSONObject2.optString("title", strOptString2);
                            LinearLayout linearLayout3 = new LinearLayout(context);
                            linearLayout3.setOrientation(0);
                            // Orientation 0 is horizontal and gravity 16 is
                            // Gravity.CENTER_VERTICAL, so the checkbox and label sit side by side,
                            // centred vertically.
                            linearLayout3.setGravity(16);
                            linearLayout3.setFocusable(true);
                            linearLayout3.setClickable(true);
                            int iDp2 = SettingsSectionBuilder.dp(context, 10);
                            // Vertical padding is half the horizontal padding, using integer
                            // division.
                            linearLayout3.setPadding(iDp2, iDp2 / 2, iDp2, iDp2 / 2);
                            linearLayout3.setBackground(SettingsSectionBuilder.createSelectorBackground(context));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                            layoutParams.topMargin = SettingsSectionBuilder.dp(context, 2);
                            linearLayout3.setLayoutParams(layoutParams);
                            MaterialCheckBox materialCheckBox = new MaterialCheckBox(context, null);
                            materialCheckBox.setChecked(jSONObject3.optBoolean(strOptString2, false));
                            // The checkbox itself takes no focus or taps, so a tap anywhere on the
                            // row reaches the row's CheckBoxClickListener. That listener gets the
                            // checkbox, the working copy, the option id, the saved selections, the
                            // callback, the field, the options and the summary view.
                            materialCheckBox.setFocusable(false);
                            materialCheckBox.setClickable(false);
                            linkedHashMap.put(strOptString2, materialCheckBox);
                            TextView textView2 = new TextView(context);
                            textView2.setText(strOptString3);
                            textView2.setTextSize(14.0f);
                            // -1 is opaque white.
                            textView2.setTextColor(-1);
                            // Width 0 with weight 1 makes the label take all row width left after
                            // the checkbox.
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            layoutParams2.leftMargin = SettingsSectionBuilder.dp(context, 8);
                            textView2.setLayoutParams(layoutParams2);
                            linearLayout3.addView(materialCheckBox);
                            linearLayout3.addView(textView2);
                            linearLayout3.setOnClickListener(new CheckBoxClickListener(materialCheckBox, jSONObject3, strOptString2, jSONObject, callback, jSONObject2, jSONArray, textView));
                            linearLayout2.addView(linearLayout3);
                        }
                    }
                    scrollView.addView(linearLayout2);
                    linearLayout.addView(scrollView);
                    String blueprintJson = SettingsSectionBuilder.blueprintJson;
                    JSONObject selectedModuleBlueprint;
                    // If parsing throws, the throwable goes to
                    // android.support.v4.media.session.a_2.p. A kotlin.Result.Failure result
                    // counts as no blueprint, so bad or missing blueprint JSON only means no Reset
                    // button.
                    if (blueprintJson != null) {
                        Object parsed;
                        try {
                            parsed = new JSONObject(blueprintJson);
                        } catch (Throwable th) {
                            parsed = android.support.v4.media.session.a_2.p(th);
                        }
                        selectedModuleBlueprint = (JSONObject) (parsed instanceof kotlin.Result.Failure ? null : parsed);
                    } else {
                        selectedModuleBlueprint = null;
                    }
                    // Look up the default selection of this field in the blueprint
                    JSONObject jSONObjectOptJSONObject3 = null;
                    // Walks blocks[].fields[] and stops at the first field for which t4.k_2.a on
                    // its id and this field's id is true; the labelled break leaves both loops at
                    // once. If that match's "default" is not an object, optJSONObject gives null
                    // and Reset is left out even though a field matched.
                    if (selectedModuleBlueprint != null) {
                        JSONArray jSONArrayOptJSONArray = selectedModuleBlueprint.optJSONArray("blocks");
                        if (jSONArrayOptJSONArray != null) {
                            int length3 = jSONArrayOptJSONArray.length();
                            int i3 = 0;
                            search:
                            while (true) {
                                if (i3 >= length3) {
                                    break;
                                }
                                JSONObject jSONObjectOptJSONObject4 = jSONArrayOptJSONArray.optJSONObject(i3);
                                if (jSONObjectOptJSONObject4 != null) {
                                    JSONArray jSONArrayOptJSONArray2 = jSONObjectOptJSONObject4.optJSONArray("fields");
                                    if (jSONArrayOptJSONArray2 != null) {
                                        int length4 = jSONArrayOptJSONArray2.length();
                                        for (int i4 = 0; i4 < length4; i4++) {
                                            JSONObject jSONObjectOptJSONObject5 = jSONArrayOptJSONArray2.optJSONObject(i4);
                                            if (jSONObjectOptJSONObject5 != null && t4.k_2.a(jSONObjectOptJSONObject5.optString("id"), jSONObject2.optString("id"))) {
                                                jSONObjectOptJSONObject3 = jSONObjectOptJSONObject5.optJSONObject("default");
                                                break search;
                                            }
                                        }
                                    }
                                }
                                i3++;
                            }
                        }
                    }
                    com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context);
                    String title = jSONObject2.optString("title", "Fields");
                    builder.setTitle(title);
                    builder.setView(linearLayout);
                    // OK has no listener, so it only closes the dialog.
                    builder.setPositiveButton("OK", null);
                    if (jSONObjectOptJSONObject3 != null) {
                        // Reset gets the blueprint default, the working copy, the saved
                        // selections, the id-to-checkbox map, the callback, the field, the options
                        // and the summary view.
                        SelectAllClickListener selectAllClickListener = new SelectAllClickListener(jSONObjectOptJSONObject3, jSONObject3, jSONObject, linkedHashMap, callback, jSONObject2, jSONArray, textView);
                        builder.setNeutralButton("Reset", selectAllClickListener);
                    }
                    builder.show();
                    break;
            }
        } catch (JSONException e) {
            // A JSONException from put is rethrown as is, without wrapping.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Java does not check the unchecked cast to T, and T is inferred as an unchecked type at
        // the call site. The original checked exception therefore propagates unchanged, and the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
