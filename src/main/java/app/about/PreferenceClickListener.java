/*
 * Handles clicks on the about screen's preferences for an AboutFragment, branching on the mode
 * fixed at construction. The credits branch reads an HTML asset and shows it in an AlertDialog
 * with one positive button. The other branch starts UpdatedActivity with a boolean "changelog"
 * extra. The fragment must be attached when a click arrives, since requireContext throws
 * otherwise.
 */
package app.about;

import androidx.preference.Preference.OnPreferenceClickListener;

import app.dialogs.DialogClickListener2;
import app.text.CharsetHolder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import androidx.preference.Preference;

import dev.talbera.meldalin.UpdatedActivity;
import dev.talbera.meldalin.fragments.AboutFragment;

// Mode 0 shows the credits dialog, any other mode opens the changelog screen.
public final class PreferenceClickListener implements OnPreferenceClickListener {
    public final int mode;

    public final AboutFragment fragment;

    public PreferenceClickListener(AboutFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Both branches return false, which tells the preference framework that the click was not
        // consumed.
        switch (this.mode) {
            case 0: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext(), 2132148224);
                Context context = this.fragment.requireContext();
                String html = "";
                // The whole asset is read into a buffer sized by available() and decoded as UTF-8.
                // If opening or reading throws, html keeps its start value and the dialog still
                // opens.
                try {
                    java.io.InputStream is = context.getAssets().open("credits.html");
                    byte[] bytes = new byte[is.available()];
                    is.read(bytes);
                    is.close();
                    html = new String(bytes, CharsetHolder.UTF_8);
                } catch (java.io.IOException e) {
                }
                builder.setMessage(
                        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
                ).setPositiveButton(
                        this.fragment.getString(2132084102),
                        new DialogClickListener2(5)
                ).create().show();
                return false;
            }
            default: {
                AboutFragment f = this.fragment;
                Intent intent = new Intent(f.getContext(), UpdatedActivity.class);
                intent.addFlags(268435456);
                intent.putExtra("changelog", true);
                f.startActivity(intent);
                return false;
            }
        }
    }
}
