/*
 * Loads local HTML files into a KeyEventWebView and arranges work to run once the load finishes.
 * Each loader reads the file as UTF-8 and skips loading when it is empty. Otherwise it registers a
 * callback in pendingCallbacks keyed by the view, then calls loadDataWithBaseURL so relative
 * references resolve against baseUrl. OwnerPageClient later takes and runs that callback.
 * loadHtmlWithConfig also injects the dispatcher.js asset after the head tag and wraps its
 * callback so config.json is loaded first.
 */
package app.touch;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import emu.DaoQuery;
import app.resources.DimenUtils;
import app.logging.AppLogger;
import java.util.regex.Pattern;
import app.data.support.DataClassSupport;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public abstract class WebViewHelper {
    // Callbacks run once the matching web view has finished loading its page.
    public static final LinkedHashMap pendingCallbacks = new LinkedHashMap();

    // Inserts the script right after the <head> tag, or in front of the page when there is none.
    public static String injectScript(String html, String script) {
        // An empty script, which readDispatcherScript returns on failure, leaves the page
        // unchanged.
        if (script.length() == 0) {
            return html;
        }
        // The script body is placed inside an immediately invoked function within a script
        // element, built by DimenUtils.wrap, so its variables stay local to that function.
        String scriptTag = DimenUtils.wrap("<script>\n(function(){\n", script, "\n})();\n</script>");
        Pattern pattern = Pattern.compile("<head([^>]*)>", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(html);
        MatchResult headMatch = new kotlin.text.Regex(pattern.pattern(), kotlin.text.RegexOption.IGNORE_CASE).find(html, 0);
        // Without any head tag, the script tag, a newline and the page are joined by
        // DataClassSupport.prepend.
        if (headMatch == null) {
            return DataClassSupport.prepend(scriptTag, "\n", html);
        }
        // Only the first case-insensitive match counts. For example, <html><HEAD lang=x><title>
        // splits right after <HEAD lang=x>, giving that prefix, a newline, the script tag, a
        // newline and then <title>.
        String head = html.substring(0, headMatch.getRange().getLast() + 1);
        String rest = html.substring(headMatch.getRange().getLast() + 1);
        return head + "\n" + scriptTag + "\n" + rest;
    }

    /**
     * Reads the dispatcher.js asset line by line, ending every line with a newline, and returns an
     * empty string on any error.
     */
    public static String readDispatcherScript(Context context) {
        try {
            InputStream stream = context.getAssets().open("dispatcher.js");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append("\n");
            }
            bufferedReader.close();
            stream.close();
            String string = sb.toString();
            // A leading U+FEFF byte order mark is dropped so it does not end up at the start of
            // the injected script.
            if (!StringsKt.startsWith(string, "\ufeff", false)) {
                return string;
            }
            String withoutBom = string.substring(1);
            return withoutBom;
        } catch (Exception e) {
            AppLogger.INSTANCE.tag("WebViewHelper");
            AppLogger.logFatal();
            return "";
        }
    }

    /**
     * Loads the file unchanged, registering the callback wrapped in DaoQuery with 8. An empty or
     * unreadable file is only logged: no callback is registered and nothing is loaded.
     */
    public static void loadHtmlFile(KeyEventWebView webView, String htmlPath, String baseUrl, Function0 callback) {
        try {
            String text = FilesKt.readText(new File(htmlPath), Charsets.UTF_8);
            if (text.length() == 0) {
                AppLogger.INSTANCE.tag("WebViewHelper");
                AppLogger.logFatal();
            } else {
                // Registered before loading so it is in place when OwnerPageClient sees the page
                // finish. A later load on the same view replaces a callback that has not run yet.
                pendingCallbacks.put(webView, new DaoQuery(8, callback));
                webView.loadDataWithBaseURL(baseUrl, text, "text/html", "UTF-8", null);
                AppLogger.INSTANCE.tag("WebViewHelper");
                AppLogger.logVerbose();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.tag("WebViewHelper");
            AppLogger.logFatal();
        }
    }

    /**
     * Works like loadHtmlFile, but the page gets the dispatcher script and the callback runs
     * through ConfigInjectingCallback. That callback first stores config.json from configDir under
     * configKey.
     */
    public static void loadHtmlWithConfig(KeyEventWebView webView, String configKey, String htmlPath, String baseUrl, File configDir, Context context, Function1 callback) {
        try {
            String text = FilesKt.readText(new File(htmlPath), Charsets.UTF_8);
            if (text.length() == 0) {
                AppLogger.INSTANCE.tag("WebViewHelper");
                AppLogger.logFatal();
            } else {
                String html = injectScript(text, readDispatcherScript(context));
                pendingCallbacks.put(webView, new ConfigInjectingCallback(context, configKey, configDir, callback));
                webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                AppLogger.INSTANCE.tag("WebViewHelper");
                AppLogger.logVerbose();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.tag("WebViewHelper");
            AppLogger.logFatal();
        }
    }
}
