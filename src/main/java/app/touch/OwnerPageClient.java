/*
 * Completes page loads for the owner. For each finished load other than about:blank, it runs and
 * removes the callback registered for that view in WebViewHelper.pendingCallbacks, then calls
 * setupPage.
 */
package app.touch;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.functions.Function1;

public final class OwnerPageClient extends WebViewClient {
    public final TvWidgetView owner;

    public OwnerPageClient(TvWidgetView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view == null || url == null || url.equals("about:blank")) {
            return;
        }
        // Removing the entry rather than reading it makes each registered callback run once. It
        // runs before setupPage, so config loaded by ConfigInjectingCallback is already stored.
        Function1 function = (Function1) WebViewHelper.pendingCallbacks.remove(view);
        if (function != null) {
            function.invoke(view);
        }
        this.owner.setupPage(view);
    }
}
