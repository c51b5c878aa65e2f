/*
 * Preference and result callbacks for OverlayStyleSettingsFragment. The Uri callback b persists
 * read and write access to a picked Uri and adds it to the fragment's saved list if it is not
 * already there. The click callback c opens, by mode, the overlay permission prompt, an editor for
 * the date or time pattern, or a dialog for reordering sections. The pattern editors leave their
 * positive and neutral listeners null and let OverlayDialogShowListener attach the real handlers
 * when the dialog shows. The change callback f adds or removes the SystemInfoProvider display
 * helper.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.Preference;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;
import dev.talbera.meldalin.util.SystemInfoProvider;

import java.io.Serializable;
import java.util.ArrayList;

public final class OverlayPreferenceListener implements C0.p_2, C0.o, d.b_2 {

    /**
     * Read only by c: 0 opens the permission prompt, 2 the date pattern, 3 the time pattern, and
     * any other value, including 1, opens the reorder dialog.
     */
    public final int mode;
    public final OverlayStyleSettingsFragment fragment;

    public OverlayPreferenceListener(OverlayStyleSettingsFragment overlayStyleSettingsFragment, int i) {
        this.mode = i;
        this.fragment = overlayStyleSettingsFragment;
    }

    @Override
    public void b(Object obj) {
        OverlayStyleSettingsFragment fragment = this.fragment;
        Uri it = (Uri) obj;
        if (it != null) {
            try {
                // Flag 3 is FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION (1 |
                // 2). If taking the permission throws, the error is caught and the Uri is still
                // saved below.
                fragment.requireContext().getContentResolver().takePersistableUriPermission(it, 3);
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
            }
            String s = it.toString();
            ArrayList<String> uris = fragment.getSavedUris();
            // A Uri already in the list is skipped with no save, no refresh and no toast. plus
            // builds a new list, so the list returned by getSavedUris is left unchanged.
            if (!uris.contains(s)) {
                ArrayList<String> mutable = (ArrayList<String>) kotlin.collections.CollectionsKt.plus(uris, s);
                fragment.saveUris(mutable);
                fragment.showUris(mutable);
                Toast.makeText(fragment.requireContext(), 2132084318, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean c(Preference it) {
        switch (mode) {
            // Mode 0 asks for confirmation first. OK is handled by OverlayPermissionListener in
            // mode 0 (the overlay permission screen), and cancel only closes the dialog.
            case 0:
                OverlayStyleSettingsFragment fragment = this.fragment;
                new AlertDialog.Builder(fragment.requireContext(), R.style.SettingsDialogStyle)
                        .setTitle(R.string.overlay_permissions)
                        .setMessage(R.string.overlay_permission_content)
                        .setPositiveButton(android.R.string.ok, new OverlayPermissionListener(fragment, 0))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return true;
            case 2:
                OverlayStyleSettingsFragment fragment7 = this.fragment;
                SharedPreferences prefs = fragment7.m.e();
                // With no preferences, no dialog opens, but the click is still reported as
                // handled.
                if (prefs != null) {
                    String currentPattern = prefs.getString("date_pattern_key", "");
                    if (currentPattern == null) currentPattern = "";
                    if (B4.l_2.s0(currentPattern)) {
                        currentPattern = "dd/MM/yy";
                    }

                    Context context = fragment7.requireContext();
                    ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.SettingsDialogStyle);

                    // Built on the themed context so the field matches the dialog style. It fills
                    // the width of a vertical container padded 24dp at the sides and 8dp at the
                    // top and bottom.
                    EditText editText = new EditText(themedContext);
                    editText.setText(currentPattern);
                    editText.setHint("dd/MM/yy");
                    editText.setSingleLine(true);
                    editText.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    // Converts the dp paddings to pixels; at density 2.0, 24 becomes 48 and 8
                    // becomes 16.
                    DpFormatter dp = new DpFormatter(fragment7, 2);
                    LinearLayout container = new LinearLayout(themedContext);
                    container.setOrientation(LinearLayout.VERTICAL);
                    container.setPadding(((Number) dp.i(24)).intValue(), ((Number) dp.i(8)).intValue(),
                            ((Number) dp.i(24)).intValue(), ((Number) dp.i(8)).intValue());
                    container.addView(editText);

                    // OK and reset have null listeners here because OverlayDialogShowListener
                    // replaces them after show. Cancel keeps the default behaviour of closing the
                    // dialog.
                    AlertDialog dialog = new AlertDialog.Builder(fragment7.requireContext(), R.style.SettingsDialogStyle)
                            .setTitle(R.string.date_pattern_title)
                            .setMessage(R.string.date_pattern_msg)
                            .setView(container)
                            .setPositiveButton(2132084318, null)
                            .setNeutralButton(R.string.reset_default, null)
                            .setNegativeButton(2132083012, null)
                            .create();

                    // The date editor passes mode 1 and the time editor passes mode 0, which
                    // decides the mode numbers forwarded to ItemSelectCallback and
                    // TextActionHolder.
                    dialog.setOnShowListener(new OverlayDialogShowListener(dialog, editText, fragment7, prefs, 1));
                    dialog.show();
                }
                return true;
            case 3:
                OverlayStyleSettingsFragment fragment9 = this.fragment;
                SharedPreferences prefs9 = fragment9.m.e();
                if (prefs9 != null) {
                    String currentPattern = prefs9.getString("time_pattern_key", "");
                    // Unlike the date editor, this one leaves an empty stored time pattern empty
                    // and shows a hint taken from a string resource.
                    if (currentPattern == null) currentPattern = "";

                    Context context = fragment9.requireContext();
                    ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.SettingsDialogStyle);

                    EditText editText = new EditText(themedContext);
                    editText.setText(currentPattern);
                    editText.setHint(fragment9.getString(R.string.time_pattern_hint));
                    editText.setSingleLine(true);
                    editText.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    DpFormatter dp9 = new DpFormatter(fragment9, 0);
                    LinearLayout container9 = new LinearLayout(themedContext);
                    container9.setOrientation(LinearLayout.VERTICAL);
                    container9.setPadding(((Number) dp9.i(24)).intValue(), ((Number) dp9.i(8)).intValue(),
                            ((Number) dp9.i(24)).intValue(), ((Number) dp9.i(8)).intValue());
                    container9.addView(editText);

                    AlertDialog dialog9 = new AlertDialog.Builder(fragment9.requireContext(), R.style.SettingsDialogStyle)
                            .setTitle(R.string.time_pattern_title)
                            .setMessage(R.string.time_pattern_msg)
                            .setView(container9)
                            .setPositiveButton(2132084318, null)
                            .setNeutralButton(R.string.reset_default, null)
                            .setNegativeButton(2132083012, null)
                            .create();

                    dialog9.setOnShowListener(new OverlayDialogShowListener(dialog9, editText, fragment9, prefs9, 0));
                    dialog9.show();
                }
                return true;
            default:
                OverlayStyleSettingsFragment fragment10 = this.fragment;
                Context context10 = fragment10.requireContext();
                // The section reorder dialog is not themed through ContextThemeWrapper and uses
                // the fragment's plain context for its views.
                DpFormatter dp2 = new DpFormatter(fragment10, 1);

                LinearLayout container10 = new LinearLayout(context10);
                container10.setOrientation(LinearLayout.VERTICAL);
                // Padding of 24dp at the sides, 12dp at the top and 8dp at the bottom, with a
                // further 12dp gap below the description text.
                container10.setPadding(((Number) dp2.i(24)).intValue(), ((Number) dp2.i(12)).intValue(),
                        ((Number) dp2.i(24)).intValue(), ((Number) dp2.i(8)).intValue());

                TextView title = new TextView(context10);
                title.setText(fragment10.getString(R.string.reorder_desc_msg));
                title.setTextSize(12.0F);
                title.setTextColor(Color.GRAY);
                title.setPadding(0, 0, 0, ((Number) dp2.i(12)).intValue());
                container10.addView(title);

                // The fragment's static helper fills the container with section rows. Save runs
                // OverlayPermissionListener mode 1, which invokes the fragment's dismissAction,
                // and Cancel only closes the dialog.
                OverlayStyleSettingsFragment.addSectionRows(container10, fragment10, context10, dp2);

                AlertDialog.Builder builder20 = new AlertDialog.Builder(context10, R.style.SettingsDialogStyle)
                        .setTitle(R.string.reorder_frame_title)
                        .setView(container10)
                        .setPositiveButton(R.string.save, new OverlayPermissionListener(fragment10, 1))
                        .setNegativeButton(2132083012, null);

                builder20.show();
                return true;
        }
    }

    @Override
    public boolean f(Preference preference, Serializable newValue) {
        SystemInfoProvider systemInfoProvider = SystemInfoProvider.formatter.getInstance(fragment.requireContext());
        if (t4.k_2.a(newValue, Boolean.TRUE)) {
            systemInfoProvider.addListener(systemInfoProvider.displayHelper);
        } else {
            systemInfoProvider.removeListener(systemInfoProvider.displayHelper);
        }
        // The change is accepted whichever branch ran above.
        return true;
    }
}
