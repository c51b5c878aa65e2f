/*
 * When a dialog is dismissed, passes the JSONObject captured at construction to the fragment's
 * handleConfigJson with true, whereas WebWidgetActionLambda passes false for the same call.
 */
package app.ui.settings;

import android.content.DialogInterface;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import org.json.JSONObject;

public final class DismissSaveListener implements DialogInterface.OnDismissListener {
    public final ConfigWebWidgetFragment fragment;
    public final JSONObject config;

    public DismissSaveListener(ConfigWebWidgetFragment configWebWidgetFragment, JSONObject jSONObject) {
        this.fragment = configWebWidgetFragment;
        this.config = jSONObject;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.handleConfigJson(this.config, true);
    }
}
