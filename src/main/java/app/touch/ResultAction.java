/*
 * Function0 whose result depends on kind. Kinds 0 and 1 rerun setupPage on the owner's web view
 * and return Unit, while any other kind returns a Boolean.
 */
package app.touch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultAction implements Function0 {
    public final int kind;
    public final TvWidgetView owner;

    public ResultAction(TvWidgetView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TvWidgetView tvWidgetView = this.owner;
                tvWidgetView.setupPage(tvWidgetView.webView);
                break;
            case 1:
                TvWidgetView tvWidgetView1 = this.owner;
                tvWidgetView1.setupPage(tvWidgetView1.webView);
                break;
            default:
                TvWidgetView tvWidgetView2 = this.owner;
                // True only while a double press is active and repeatOnDoublePress is set.
                return tvWidgetView2.doublePress && tvWidgetView2.config.repeatOnDoublePress;
        }
        return Unit.INSTANCE;
    }
}
