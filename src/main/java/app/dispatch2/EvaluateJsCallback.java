/*
 * Callback for a WebView script evaluation that makes a verbose log call with an empty argument
 * array and does not use the value.
 */
package app.dispatch2;

import android.webkit.ValueCallback;

import app.debug.TaggedHolder;

/**
 * JavaScript evaluation callback.
 */
public final class EvaluateJsCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        Object[] msg = {};
        TaggedHolder.logVerbose(msg);
    }
}
