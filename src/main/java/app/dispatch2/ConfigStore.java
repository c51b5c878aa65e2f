package app.dispatch2;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.entity.WebWidgetEntity;

/**
 * The web widgets' WebView cache, one per process (SingletonProvider.getTaskQueue): each widget's
 * WebView, built from its stored config, is kept by the widget's uid until it is removed, and
 * {@link #widgets} names the widgets that have one (the state value "overlay.web_widget" reads it).
 */
public final class ConfigStore {
    public static volatile ConfigStore instance;
    /** The provider that makes the one instance (the SingletonProvider that WebWidgetClearCacheAction reads as ConfigStore.instance). */
    public static final SingletonProvider sessionProvider = new SingletonProvider();
    /** The same instance under the name the state values read (holder.getInstance(context)). */
    public static final Holder holder = new Holder();

    public final Context context;
    /** The cached WebView of each widget, by uid. */
    public final Map<String, WebView> webViews = new ConcurrentHashMap<>();
    /** The config of each widget that has a cached WebView, by uid. */
    public final Map<String, WebWidgetEntity> widgets = new ConcurrentHashMap<>();

    public ConfigStore(Context context) {
        this.context = context;
    }

    /** Builds the widget's WebView from its config (its address, else its HTML file) and caches it. */
    public void addView(WebWidgetEntity config) {
        WebView view = new WebView(context);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        String url = config.getUrl();
        String html = config.getHtmlFilePath();
        if (url != null && !url.isEmpty()) {
            view.loadUrl(url);
        } else if (html != null && !html.isEmpty()) {
            view.getSettings().setAllowFileAccess(true);
            view.loadUrl(Uri.fromFile(new File(html)).toString());
        }
        webViews.put(config.getUid(), view);
        widgets.put(config.getUid(), config);
    }

    /** Drops the widget's cached WebView, if any, and frees it. */
    public void removeView(String uid) {
        widgets.remove(uid);
        WebView view = webViews.remove(uid);
        if (view != null) {
            view.destroy();
        }
    }

    /** Hands out the one instance. */
    public static final class Holder {
        public ConfigStore getInstance(Context context) {
            return sessionProvider.getTaskQueue(context);
        }
    }
}
