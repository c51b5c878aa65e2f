/*
 * Runs after a web view finishes loading. It reads config.json from configDir as UTF-8, parses it
 * as a JSONObject, converts it with ConfigStore.fromJson and stores the result under configKey in
 * the ConfigStore for the context. It then passes the web view on to the wrapped callback.
 * WebViewHelper.loadHtmlWithConfig registers it in pendingCallbacks, and OwnerPageClient invokes
 * it once when the page finishes.
 */
package app.touch;

import android.content.Context;
import android.webkit.WebView;

import java.io.File;

import org.json.JSONObject;

import app.logging.AppLogger;
import app.dispatch2.ConfigStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ConfigInjectingCallback implements Function1 {
    public final FunctionReferenceImpl callback;
    public final Context context;
    public final String configKey;
    public final File configDir;

    public ConfigInjectingCallback(Context context, String configKey, File configDir, Function1 callback) {
        this.context = context;
        this.configKey = configKey;
        this.configDir = configDir;
        this.callback = (FunctionReferenceImpl) callback;
    }

    @Override
    public Object invoke(Object arg) {
        WebView webView = (WebView) arg;
        ConfigStore store = ConfigStore.INSTANCE.get(context);
        File file = new File(configDir, "config.json");
        // A missing file only logs a warning, and a read, parse or store failure is caught and
        // logged. In all three cases the wrapped callback still runs below with the same web view.
        if (file.exists()) {
            try {
                store.set(configKey, ConfigStore.fromJson(new JSONObject(FilesKt.readText(file, Charsets.UTF_8))), true);
                Object[] objArr = new Object[0];
                AppLogger.logVerbose(objArr);
            } catch (Exception e) {
                Object[] objArr2 = new Object[0];
                AppLogger.logFatal(objArr2);
            }
        } else {
            Object[] objArr3 = new Object[0];
            AppLogger.warn(objArr3);
        }
        ((Function1) callback).invoke(webView);
        return Unit.INSTANCE;
    }
}
