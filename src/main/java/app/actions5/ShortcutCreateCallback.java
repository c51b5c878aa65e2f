/*
 * Receives the result of the shortcut picker activity. On a result code of -1, it converts the
 * returned intent through TvActionUtils into a ShortcutEntity. The entity is serialised to JSON
 * with Gson and passed as the shortcut_model extra to CreateShortcutActivity, which is started
 * from the fragment's context. Any other result code does nothing.
 */
package app.actions5;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import app.entity.ShortcutEntity;
import app.model.ActionItem;
import dev.talbera.meldalin.features.shortcuts.CreateShortcutActivity;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Handles the result of the shortcut picker: turns the picked shortcut into a model
 * and opens the shortcut editor with it.
 */
public final class ShortcutCreateCallback implements androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {

    public final ActionListFragment fragment;

    public ShortcutCreateCallback(ActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        if (activityResult.getResultCode() == -1) {
            ActionListFragment frag = this.fragment;
            // requireContext throws if the fragment is detached when the result arrives.
            Context context = frag.requireContext();
            Intent intent = activityResult.getData();

            ShortcutEntity shortcutEntity;
            String str = "";
            TvActionUtils.ShortcutResult actionItem = TvActionUtils.createShortcutItem(context, intent);
            // A missing title is replaced by the empty string, and the same empty string fills the
            // first field, so neither of them is null.
            shortcutEntity = new ShortcutEntity(
                    str,
                    actionItem.icon,
                    actionItem.uri,
                    actionItem.title != null ? actionItem.title : str,
                    null,
                    33
            );

            Intent shortcutIntent = new Intent(context, CreateShortcutActivity.class);
            Gson gson = new Gson();
            // Gson leaves null fields out by default, so the null fifth argument does not appear
            // in the JSON.
            String json = gson.toJson(shortcutEntity);
            shortcutIntent.putExtra("shortcut_model", json);
            shortcutIntent.setFlags(268435456);
            context.startActivity(shortcutIntent);
        }
    }
}
