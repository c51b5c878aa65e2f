package app.touch;

import android.webkit.WebView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch2.ConfigStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The callback that ConfigStore hands WebViewHelper.loadHtmlWithConfig (a function reference, as
 * ConfigInjectingCallback takes it): once the page has loaded and its config.json values are in
 * the store under the widget's key, they go to the page's window.applyConfig as a config patch
 * ({"blocks":[{"fields":[{"id", "default"}]}]}, the form TvWidgetView.onJsonArray and
 * WebWidgetConfigSaver hand on). A key with no stored values leaves the page as it is.
 */
public final class StoredConfigReference extends FunctionReferenceImpl implements Function1 {
    public final String configKey;

    public StoredConfigReference(ConfigStore store, String configKey) {
        super(1, store, StoredConfigReference.class, "applyStoredConfig",
                "applyStoredConfig(Lapp/dispatch2/ConfigStore;Ljava/lang/String;Landroid/webkit/WebView;)V", 0);
        this.configKey = configKey;
    }

    @Override
    public Object invoke(Object view) {
        applyStoredConfig((ConfigStore) getBoundReceiver(), configKey, (WebView) view);
        return Unit.INSTANCE;
    }

    /** Hands the values stored under key to the page's window.applyConfig. */
    public static void applyStoredConfig(ConfigStore store, String key, WebView view) {
        Map<String, Object> values = store.configValues.get(key);
        if (values == null) {
            return;
        }
        try {
            JSONArray fields = new JSONArray();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                fields.put(new JSONObject().put("id", entry.getKey()).put("default", entry.getValue() == null ? JSONObject.NULL : entry.getValue()));
            }
            JSONObject patch = new JSONObject().put("blocks", new JSONArray().put(new JSONObject().put("fields", fields)));
            view.evaluateJavascript("(function(){try{if(typeof window.applyConfig==='function'){window.applyConfig(JSON.parse("
                    + JSONObject.quote(patch.toString()) + "));return 'ok';}return 'no_fn';}catch(e){return 'err:'+e.message;}})();", null);
        } catch (JSONException e) {
            // A value JSON can't hold leaves the page as it is.
        }
    }
}
