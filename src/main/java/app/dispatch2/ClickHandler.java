/*
 * Routes every click through one listener whose kind picks one of six behaviours, with target,
 * data and extra cast to whatever that branch needs, so a mismatched construction fails only at
 * click time with a ClassCastException. Kind 0 moves a colour selection and saves the colour, 1
 * hands a gravity to a callback and closes its dialog, and 2 opens a rename dialog for a zip file.
 * Kind 3 flips a shared flag, 4 validates and stores a custom code, and any other kind toggles a
 * key-receiver switch.
 */
package app.dispatch2;


import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ColorAdapter;
import app.ui.settings.DialogShowListener;
import app.ui.settings.WebWidgetActionLambda;
import app.dpad.DpadItemLambda;
import app.settings.CodeListTokenB;
import app.settings.CustomCode;
import app.settings.RemapDialogFragment;

import com.google.gson.Gson;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;
import dev.talbera.meldalin.fragments.RemapFragment;
import dev.talbera.meldalin.util.GravityItem;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ClickHandler implements View.OnClickListener {

    public ClickHandler(Object target, Object data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }



    /**
     * Untyped so one class serves every kind; each branch of onClick casts them to different
     * types.
     */
    public final Object target, data, extra;

    /**
     * Set at construction and never changed; 0 to 4 select the numbered cases and every other
     * value falls to the default branch.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RecyclerView recyclerView = (RecyclerView) target;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                ColorAdapter fragment = adapter instanceof ColorAdapter ? (ColorAdapter) adapter : null;
                // Adapter position of the clicked row; it indexes both the adapter selection and
                // the colour list passed in extra.
                int position = recyclerView.getChildAdapterPosition(view);
                if (fragment != null) {
                    fragment.selectedIndex = position;
                    int i2 = fragment.previousPosition;
                    RecyclerView.Adapter observable = fragment;
                    // -1 means no row was selected before, so only the newly clicked row is
                    // refreshed. Example: the selection moves from 2 to 5, so rows 2 and 5 are
                    // rebound and previousPosition becomes 5.
                    if (i2 != -1) {
                        observable.notifyItemRangeChanged(i2, 1, (Object)null);
                    }

                    fragment.previousPosition = position;
                    observable.notifyItemRangeChanged(position, 1, (Object)null);
                }

                // The colour is saved even when the adapter is not a ColorAdapter; only the
                // highlight update above is skipped then.
                NightModeManager manager = (NightModeManager) data;
                SharedPreferences.Editor editor = manager.prefs.edit();
                ArrayList way = (ArrayList) extra;
                editor.putInt(manager.colorPrefKey, ((Number) way.get(position)).intValue());
                // apply writes asynchronously; the overlay below is recoloured at once rather than
                // waiting for the preference.
                editor.apply();
                View v2 = manager.overlayView;
                if (v2 != null) {
                    v2.setBackgroundColor(((Number) way.get(position)).intValue());
                }
                break;
            case 1:
                Integer gravity = ((GravityItem) data).gravity;
                kotlin.jvm.functions.Function1 layoutMode = (kotlin.jvm.functions.Function1) target;
                AlertDialog dialog = (AlertDialog) extra;
                // The callback receives the gravity before the dialog is dismissed, so it runs
                // while the dialog is still showing.
                layoutMode.invoke(gravity);
                dialog.dismiss();
                break;
            case 2:
                // optString gives "widget" when the key is missing, and the name also falls back
                // to "widget" when B4.l_2.s0 accepts it; filename "clock" suggests "clock.zip".
                String string = ((JSONObject) target).optString("filename", "widget");
                if (B4.l_2.s0(string)) {
                    string = "widget";
                }
                String new_name = string + ".zip";

                ConfigWebWidgetFragment fragment2 = (ConfigWebWidgetFragment)data;
                File old_name = (File) extra;
                Context context = (Context) fragment2.requireContext();
                // The same style id wraps the context for the views and is given to the builder,
                // so the field and the dialog share styling.
                androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(context, 2132148224);
                EditText editText = new EditText(themedContext);
                editText.setText(new_name);
                // Pre-selects the whole suggested name so typing replaces it.
                editText.selectAll();
                editText.setSingleLine(true);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                editText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                WebWidgetActionLambda paddingSize = new WebWidgetActionLambda(fragment2, 3);
                LinearLayout layout = new LinearLayout(themedContext);
                layout.setOrientation(LinearLayout.VERTICAL);
                Integer m8 = 24;
                // paddingSize maps 24 and 8 to the horizontal and vertical padding of the
                // container; its results, not the raw numbers, become the padding.
                int horizontalPadding = ((Number) paddingSize.invoke(m8)).intValue();
                Integer m82 = 8;
                layout.setPadding(horizontalPadding, ((Number) paddingSize.invoke(m82)).intValue(),
                        ((Number) paddingSize.invoke(m8)).intValue(), ((Number) paddingSize.invoke(m82)).intValue());
                layout.addView(editText);
                AlertDialog dialog2 = new AlertDialog.Builder(context, 2132148224)
                        .setTitle(2132084846)
                        .setView(layout)
                        .setPositiveButton(android.R.string.ok, null)
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();

                // Installed before show so it runs when the dialog appears; it receives the
                // dialog, the field, the fragment, the existing file and the suggested name.
                DialogShowListener listenerf = new DialogShowListener(dialog2, context,editText, fragment2, old_name,new_name);
                dialog2.setOnShowListener(listenerf);
                dialog2.show();
                break;

            case 3:
                kotlin.jvm.internal.Ref.BooleanRef booleanRef = (kotlin.jvm.internal.Ref.BooleanRef) target;
                ImageView imageView = (ImageView) data;
                DpadItemLambda dpadItemLambda = (DpadItemLambda) extra;

                // The flag lives in a shared Ref, so each click flips the state every holder of
                // that ref sees; the icon and the callback both use the new value.
                booleanRef.element = !booleanRef.element;
                imageView.setImageResource(booleanRef.element ? 2131231016 : 2131231017);
                dpadItemLambda.onToggle(booleanRef.element);
                break;

            case 4:
                RemapDialogFragment this_4 = (RemapDialogFragment) target;
                EditText codeEditText = (EditText) data;
                kotlin.text.Regex regexPattern = (kotlin.text.Regex) extra;

                EditText codeInput = this_4.firstCodeField;
                // When a field is null, String.valueOf yields the text "null", which then goes
                // through B4.l_2.L0 like real input.
                String codeText = B4.l_2.L0(String.valueOf(codeInput != null ? codeInput.getText() : null)).toString();
                String code = codeEditText.getText().toString();
                EditText labelInput = this_4.secondCodeField;
                String label = B4.l_2.L0(String.valueOf(labelInput != null ? labelInput.getText() : null)).toString();

                // Both values must be non-empty, and matches() requires the whole first-field text
                // to fit the regex rather than just part of it. Otherwise only a toast is shown
                // and nothing is stored.
                if (codeText.length() > 0 && code.length() > 0 && regexPattern.toPattern().matcher(codeText).matches()) {
                    CustomCode customCode = new CustomCode(codeText, code, label);
                    // There is no duplicate check: adding the same code twice stores two entries.
                    this_4.codes.add(customCode);

                    // The whole list is re-serialised with the list type from CodeListTokenB and
                    // replaces the earlier stored JSON, so after this save the preference matches
                    // codes.
                    String json = new Gson().toJson(
                            this_4.codes,
                            new CodeListTokenB().getType()
                    );

                    SharedPreferences prefs = this_4.preferences;

                    prefs.edit().putString("custom_getevent_codes", json).apply();

                    // Runs only after both the list and the preference hold the new entry, and
                    // before the dialog is dismissed.
                    this_4.observeCodes();

                    if (this_4.dialog != null) {
                        this_4.dialog.dismiss();
                    }
                } else {
                    Toast.makeText(
                            this_4.getContext(),
                            2132083613,
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;

            default:

                SwitchCompat target_ = (SwitchCompat) target;
                KeyHandler data_ = (KeyHandler) data;
                RemapFragment extra_ = (RemapFragment) extra;
                // x is the switch state before the click; a null switch counts as unchecked, so
                // the flags are still set as if it were being turned on.
                boolean x = target_  != null &&  target_ .isChecked();
                boolean keyReceiverActive = !x;

                if (target_  != null) {
                    target_ .setChecked(keyReceiverActive);
                }
                // switchChecked takes the new state while keyReceiverActive takes the old one.
                // Example: a checked switch becomes unchecked, switchChecked becomes false,
                // keyReceiverActive becomes true, and the header gets the first title.
                data_.switchChecked = keyReceiverActive;
                data_.keyReceiverActive = x;

                // The title follows the old state x; a missing header or title view just skips the
                // text update.
                if (x) {
                    View headerView =  extra_.headerView;
                    if (headerView != null) {
                        TextView titleText = (TextView) headerView.findViewById(R.id.text_header_title);
                        if (titleText != null) {
                            titleText.setText(2132084279);
                        }
                    }
                } else {
                    View headerView = extra_.headerView;
                    if (headerView != null) {
                        TextView titleText = (TextView) headerView.findViewById(R.id.text_header_title);
                        if (titleText != null) {
                            titleText.setText(2132084280);
                        }
                    }
                }
                break;
        }
    }
}
