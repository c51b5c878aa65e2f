package app.dispatch2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.concurrent.ConcurrentHashMap;

import app.entity.WebWidgetEntity;
import app.touch.TvWidgetView;
import dev.talbera.meldalin.util.TvActionUtils;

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

    /** The one instance again, under the name the page loader reads (INSTANCE.get(context)). */
    public static final Holder INSTANCE = holder;

    public final Context context;
    /** Each page's config values (field id to value), by the key the page was loaded with. */
    public final Map<String, Map<String, Object>> configValues = new ConcurrentHashMap<>();
    /** The cached WebView of each widget, by uid. */
    public final Map<String, WebView> webViews = new ConcurrentHashMap<>();
    /** The config of each widget that has a cached WebView, by uid. */
    public final Map<String, WebWidgetEntity> widgets = new ConcurrentHashMap<>();

    public ConfigStore(Context context) {
        this.context = context;
    }

    /** The overlay view (app.touch.TvWidgetView) whose WebView is cached, by uid. */
    public final Map<String, TvWidgetView> overlays = new ConcurrentHashMap<>();
    /** The uids of the widgets whose overlay is on screen (a rebuilt widget goes back on screen). */
    public final Set<String> shown = ConcurrentHashMap.newKeySet();
    /** The overlay views in a window. */
    private final Set<TvWidgetView> onScreen = ConcurrentHashMap.newKeySet();

    /**
     * Builds the widget's overlay view and loads its page in the view's WebView (its address,
     * else its HTML file), caches both, and puts the overlay back on screen if it was shown.
     */
    public void addView(WebWidgetEntity config) {
        TvWidgetView overlay = new TvWidgetView(context.getApplicationContext());
        overlay.setCurrentEntity(config);
        overlay.setWidgetUid(config.getUid());
        WebView view = overlay.webView;
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        String url = config.getUrl();
        String html = config.getHtmlFilePath();
        if (url != null && !url.isEmpty()) {
            view.loadUrl(url);
        } else if (html != null && !html.isEmpty()) {
            view.getSettings().setAllowFileAccess(true);
            // The page goes in with the dispatcher script; once loaded, its folder's config.json
            // (the page settings) is stored under the uid and handed to the page.
            app.touch.WebViewHelper.loadHtmlWithConfig(overlay.webView, config.getUid(), html, Uri.fromFile(new File(html)).toString(),
                    new File(html).getParentFile(), context, new app.touch.StoredConfigReference(this, config.getUid()));
        }
        webViews.put(config.getUid(), view);
        widgets.put(config.getUid(), config);
        overlays.put(config.getUid(), overlay);
        if (shown.contains(config.getUid())) {
            attach(overlay, config);
        }
    }

    /** Drops the widget's cached WebView, if any, takes its overlay off screen and frees it. */
    public void removeView(String uid) {
        widgets.remove(uid);
        detach(overlays.remove(uid));
        WebView view = webViews.remove(uid);
        if (view != null) {
            view.destroy();
        }
    }

    /**
     * The web widget action (main thread): the widget's overlay goes on screen, its cached page
     * kept or loaded now; run again while it is shown, it goes off screen. Returns whether it is
     * shown.
     */
    public boolean toggle(WebWidgetEntity config) {
        String uid = config.getUid();
        TvWidgetView overlay = overlays.get(uid);
        if (shown.remove(uid)) {
            detach(overlay);
            return false;
        }
        shown.add(uid);
        if (overlay == null) {
            addView(config);
        } else {
            attach(overlay, config);
        }
        return true;
    }

    private void detach(TvWidgetView overlay) {
        if (overlay != null && onScreen.remove(overlay)) {
            windowManager().removeView(overlay);
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A window of the widget's size (the whole screen when fullscreen) at its gravity, over
     * other apps, with its background colour; it takes the remote's keys, and touches only when
     * the widget is touchable.
     */
    private void attach(TvWidgetView overlay, WebWidgetEntity config) {
        if (!onScreen.add(overlay)) {
            return;
        }
        boolean full = config.isFullscreen();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                full ? WindowManager.LayoutParams.MATCH_PARENT : config.getWidthPx(),
                full ? WindowManager.LayoutParams.MATCH_PARENT : config.getHeightPx(),
                TvActionUtils.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | (config.isTouchable() ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE),
                PixelFormat.TRANSLUCENT);
        params.gravity = config.getGravity();
        try {
            overlay.setBackgroundColor(Color.parseColor(config.getBackgroundColor()));
        } catch (RuntimeException e) {
            overlay.setBackgroundColor(Color.TRANSPARENT);
        }
        windowManager().addView(overlay, params);
    }

    /**
     * Keeps the config values under key; when persist is set they are also written, as JSON, to
     * the "web_widget_config" preferences under the same key.
     */
    public void set(String key, Map<String, Object> values, boolean persist) {
        configValues.put(key, values);
        if (persist) {
            SharedPreferences prefs = context.getSharedPreferences("web_widget_config", Context.MODE_PRIVATE);
            prefs.edit().putString(key, new JSONObject(values).toString()).apply();
        }
    }

    /**
     * The values of a widget config (config.json): each field of its "blocks" ("fields" with
     * "id" and "default") by id; a config without blocks gives its own top-level entries.
     */
    public static Map<String, Object> fromJson(JSONObject json) {
        Map<String, Object> values = new LinkedHashMap<>();
        JSONArray blocks = json.optJSONArray("blocks");
        if (blocks == null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, json.opt(key));
            }
            return values;
        }
        for (int i = 0; i < blocks.length(); i++) {
            JSONObject block = blocks.optJSONObject(i);
            JSONArray fields = block != null ? block.optJSONArray("fields") : null;
            for (int j = 0; fields != null && j < fields.length(); j++) {
                JSONObject field = fields.optJSONObject(j);
                if (field != null && field.has("id")) {
                    values.put(field.optString("id"), field.opt("default"));
                }
            }
        }
        return values;
    }

    /** Hands out the one instance. */
    public static final class Holder {
        public ConfigStore get(Context context) {
            return getInstance(context);
        }

        public ConfigStore getInstance(Context context) {
            return sessionProvider.getTaskQueue(context);
        }
    }
}
