/*
 * Handles results of page scripts for the owner. Kind 0 stores the returned string as navMode,
 * which KeyEventWebView switches on. Every other kind ignores the value and posts a nav-mode
 * refresh 50 ms later.
 */
package app.touch;

import android.webkit.ValueCallback;

import B4.l_2;

public final class NavTypeCallback implements ValueCallback<String> {
    public final int kind;
    public final TvWidgetView owner;

    public NavTypeCallback(TvWidgetView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(String obj) {
        switch (this.kind) {
            case 0:
                String result = (String) obj;
                TvWidgetView tvWidgetView = this.owner;
                // A null result, or a null from l_2.M0, sets navMode to NAV. That value matches
                // none of the special cases in KeyEventWebView, so arrows then just move focus.
                if (result != null) {
                    String unquoted = l_2.M0(result, '\"');
                    if (unquoted != null) {
                        tvWidgetView.navMode = unquoted;
                        return;
                    }
                }
                tvWidgetView.navMode = "NAV";
                return;
            default:
                this.owner.webView.postDelayed(new DeferredAction(this.owner, 3), 50L);
                return;
        }
    }
}
