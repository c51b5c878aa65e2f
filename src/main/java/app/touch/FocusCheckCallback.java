/*
 * Receives the result of a focus query run in the page and picks the follow-up. When nothing is
 * focused and the direction is UP or DOWN, it asks the page to focus the first visible focusable
 * element. Otherwise it schedules a nav-mode refresh 50 ms later.
 */
package app.touch;

import android.webkit.ValueCallback;

import B4.l_2;

public final class FocusCheckCallback implements ValueCallback<String> {
    public final String direction;
    public final TvWidgetView owner;

    public FocusCheckCallback(TvWidgetView owner, String direction) {
        this.direction = direction;
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(String obj) {
        String result = (String) obj;
        String focusType;
        // A null result, or a null from l_2.M0, counts as NONE.
        if (result == null || (focusType = l_2.M0(result, '"')) == null) {
            focusType = "NONE";
        }
        TvWidgetView owner = this.owner;
        // With no focus reported, Up/Down focuses the first visible focusable element.
        if (focusType.equals("NONE")) {
            String direction = this.direction;
            if (direction.equals("DOWN") || direction.equals("UP")) {
                owner.webView.evaluateJavascript("(function() {\n    var focusable = Array.from(document.querySelectorAll(\n        'a, button, input, select, textarea, [tabindex]:not([tabindex=\"-1\"])'\n    )).filter(function(el) { return el.offsetParent !== null; });\n    if (focusable.length > 0) { focusable[0].focus(); return true; }\n    return false;\n})();",
                        new NavTypeCallback(owner, 1));
                return;
            }
        }
        // Reached for any focus other than NONE, and for NONE with LEFT or RIGHT.
        owner.webView.postDelayed(new DeferredAction(owner, 2), 50L);
    }
}
