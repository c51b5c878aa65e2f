/*
 * Routes the clicks of the web widget setup screen's buttons by action code. Codes 0 and 1 open
 * the HTML and zip pickers, 2 shows a settings dialog built from the loaded config, 3 a gravity
 * chooser and 4 a background color picker. Code 5 closes the activity, and any other code shows
 * the icon chooser. Each case reads its input from the fragment or its view model at click time,
 * not when the listener is made.
 */
package app.ui.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import com.pes.androidmaterialcolorpickerdialog.c_2;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;
import dev.talbera.meldalin.util.GravityPicker;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import dev.talbera.meldalin.icons.IconsFragment;

public final class WebWidgetButtonClickListener implements View.OnClickListener {
    public final int action;
    public final ConfigWebWidgetFragment fragment;
    public WebWidgetButtonClickListener(ConfigWebWidgetFragment configWebWidgetFragment, int i) {
        this.action = i;
        this.fragment = configWebWidgetFragment;
    }

    @Override
    public final void onClick(View v) {
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        switch (this.action) {
            case 0:
                // The MIME type limits which files the picker offers.
                configWebWidgetFragment.htmlPicker.launch("text/html");
                return;
            case 1:
                configWebWidgetFragment.zipPicker.launch("application/zip");
                return;
            case 2:
                JSONObject jSONObjectDetailedInfo = configWebWidgetFragment.configJson;
                // Both the config object and its folder must be loaded; until then this button
                // does nothing.
                if (jSONObjectDetailedInfo == null) return;
                File file = configWebWidgetFragment.configDir;
                if (file == null) return;
                Context context = configWebWidgetFragment.requireContext();
                WebWidgetActionLambda interaction = new WebWidgetActionLambda(configWebWidgetFragment, 1);
                LinearLayout linearLayoutBuildSections = SettingsSectionBuilder.buildSections(context, jSONObjectDetailedInfo, file, interaction);
                // This is 16dp in pixels. At density 2.0 it is 32, giving 32px padding on the
                // sides and bottom and 16px on top.
                int mediaEntry = (int) (16 * configWebWidgetFragment.getResources().getDisplayMetrics().density);
                ScrollView scrollView = new ScrollView(context);
                scrollView.setPadding(mediaEntry, mediaEntry / 2, mediaEntry, mediaEntry);
                scrollView.addView(linearLayoutBuildSections);
                ConfigWebWidgetFragment configWebWidgetFragmentAmend = configWebWidgetFragment;
                // The title falls back to a string resource when the config has no "title". All
                // three buttons get no listener here, and the dismiss listener receives the
                // fragment and the same config object that buildSections was given.
                android.app.AlertDialog.Builder maxWidth = new android.app.AlertDialog.Builder(context, 2132148224)
                        .setTitle(jSONObjectDetailedInfo.optString("title", configWebWidgetFragmentAmend.getString(2132083116)))
                        .setView(scrollView)
                        .setPositiveButton(android.R.string.ok, null)
                        .setNeutralButton(2132084864, null)
                        .setNegativeButton(2132084846, null)
                        .setOnDismissListener(new DismissSaveListener(configWebWidgetFragmentAmend, jSONObjectDetailedInfo));
                AlertDialog alertDialogCreate = maxWidth.create();
                ScrollView finalScrollView = scrollView;
                // The show listener is set before show() so it runs for this showing. It gets the
                // same dialog, folder, config and scroll view.
                alertDialogCreate.setOnShowListener(new DialogShowListener(alertDialogCreate, context, file, configWebWidgetFragmentAmend, jSONObjectDetailedInfo, finalScrollView));
                alertDialogCreate.show();
                return;
            case 3:
                List items = GravityPicker.items;
                // The chooser starts from zoomPercent, which applyConfig fills from the entity's
                // gravity, and reports back through the lambda built with code 0.
                GravityPicker.showGravityDialog(configWebWidgetFragment.requireContext(), ((Number) configWebWidgetFragment.getViewModel().zoomPercent.getValue()).intValue(), new WebWidgetActionLambda(configWebWidgetFragment, 0));
                return;
            case 4:
                String str = (String) configWebWidgetFragment.getViewModel().backgroundColor.getValue();
                int i;
                // A null or malformed color string falls back to "#A8000000", the view model's
                // default: alpha 168 with red, green and blue 0.
                try {
                    i = Color.parseColor(str);
                } catch (Exception ignored) {
                    i = Color.parseColor("#A8000000");
                }
                com.pes.androidmaterialcolorpickerdialog.ColorPickerOptions pickerOptions = new com.pes.androidmaterialcolorpickerdialog.ColorPickerOptions(2132084629);
                ConfigWebWidgetFragment configWebWidgetFragmentAmend2 = configWebWidgetFragment;
                c_2 colorPicker = new c_2(configWebWidgetFragmentAmend2.requireActivity(), Color.alpha(i), Color.red(i), Color.green(i), Color.blue(i), pickerOptions);
                colorPicker.A = Color.parseColor("#A8000000");
                colorPicker.show();
                colorPicker.D = true;
                colorPicker.B = new TaggedValue(0, configWebWidgetFragmentAmend2);
                return;
            case 5:
                // Finishing the activity is all this case does.
                configWebWidgetFragment.requireActivity().finish();
                return;
            default:
                // Shown as a dialog under the tag "IconsFragment" through the parent fragment
                // manager. IconPickerCallback.onFragmentResult reads a "chosen_icon" string from a
                // fragment result.
                androidx.fragment.app.DialogFragment transaction = IconsFragment.newInstance();
                FragmentManager parentFragmentManager = configWebWidgetFragment.getParentFragmentManager();
                parentFragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction op = parentFragmentManager.beginTransaction();
                transaction.show(op, "IconsFragment");
        }
    }
}
