/*
 * Hides a hint card on click and records in SharedPreferences that the hint was read. The key
 * depends on kind: kind 0 marks the feature hint, and any other kind marks the app-action hint.
 */
package app.actions5;

import android.content.SharedPreferences;
import android.view.View;

import androidx.cardview.widget.CardView;

/** Dismisses the corresponding long-tap hint card and persists that it has been read. */
public final class HintDismissListener implements View.OnClickListener {

    public final int kind;
    public final CardView card;
    public final SharedPreferences prefs;

    public HintDismissListener(CardView card, SharedPreferences prefs, int kind) {
        this.kind = kind;
        this.card = card;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                card.setVisibility(View.GONE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("long_tap_on_feature_read", true);
                // apply writes to disk in the background, so the click does not block, and the new
                // value is visible at once to readers of the same preferences.
                editor.apply();
                break;
            default:
                card.setVisibility(View.GONE);
                SharedPreferences.Editor appActionEditor = prefs.edit();
                appActionEditor.putBoolean("long_tap_on_app_action_read", true);
                appActionEditor.apply();
                break;
        }
    }
}
