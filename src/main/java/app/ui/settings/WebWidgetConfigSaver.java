/*
 * Used as a two-argument callback that receives a field object and its new value. In both modes it
 * sets that field's "default" and rewrites config.json in configDir from the whole configJson,
 * with two-space indentation, in UTF-8. It then calls the one-argument callback. The file reflects
 * the change only when the field object is part of configJson, since configJson alone is written.
 */
package app.ui.settings;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import functions.Function;
import kotlin.jvm.functions.Function2;

/** Stores a changed field default into config.json and passes the update to the callback:
 *  mode 0 passes only the changed field, any other mode the whole config. */
public final class WebWidgetConfigSaver implements Function2 {
    public final int mode;
    public final File configDir;
    public final JSONObject configJson;
    public final Function callback;
    public WebWidgetConfigSaver(File file, JSONObject jSONObjectDetailedInfo, Function androidWebkitGetFaviconUrl, int i) {
        this.mode = i;
        this.configDir = file;
        this.configJson = jSONObjectDetailedInfo;
        this.callback = androidWebkitGetFaviconUrl;
    }

    @Override
    public final Object invoke(Object varBinding, Object newValue) {
        switch (mode) {
            case 0:
                JSONObject runtimeValues = (JSONObject) varBinding;
                Function reboot = this.callback;
                JSONObject resultBlocksPlusFunctionAnyBlocksResult = this.configJson;
                File configDir = this.configDir;
                try {
                    // Set before writing, so the saved text already holds the new default.
                    runtimeValues.put("default", newValue);
                    // Any failure, including the write or the callback, is logged; the callback
                    // then does not run.
                    FilesKt.writeText(new File(configDir, "config.json"), resultBlocksPlusFunctionAnyBlocksResult.toString(2), Charsets.UTF_8);
                    // Builds a minimal update for just this field. Example: field {"id":"speed"}
                    // with value 2 gives {"blocks":[{"fields":[{"id":"speed","default":2}]}]}. A
                    // field without an id is sent with id "".
                    JSONObject field = new JSONObject()
                            .put("id", runtimeValues.optString("id"))
                            .put("default", newValue);
                    JSONObject json = new JSONObject()
                            .put("fields", new JSONArray().put(field));
                    JSONObject resultJson = new JSONObject()
                            .put("blocks", new JSONArray().put(json));
                    reboot.invoke(resultJson);
                } catch (Exception e) {
                    timber.log.Timber.e(e, "config.json not saved");
                }
                return Unit.INSTANCE;
            default:
                JSONObject runtimeValues2 = (JSONObject) varBinding;
                Function reboot2 = this.callback;
                JSONObject androidWebkitGetFaviconUrl = this.configJson;
                File getVisibleMarkdownText = this.configDir;
                try {
                    runtimeValues2.put("default", newValue);
                    FilesKt.writeText(new File(getVisibleMarkdownText, "config.json"), androidWebkitGetFaviconUrl.toString(2), Charsets.UTF_8);
                    // The callback receives configJson itself, not a copy, so anything it keeps
                    // sees later edits to the object.
                    reboot2.invoke(androidWebkitGetFaviconUrl);
                } catch (Exception e) {
                    // Failures here are logged the same way and also skip the callback.
                    timber.log.Timber.e(e, "config.json not saved");
                }
                return Unit.INSTANCE;
        }
    }
}
