/*
 * Suspension state for TvWidgetView.glideTouch, saving eight floats, a long, the view and an
 * ActionCallback across suspension. On resume it stores the result, sets label's top bit to mark a
 * resumption, and re-enters glideTouch with this object.
 */
package app.touch;

import base.ContinuationImpl;
import fn.ActionCallback;

public final class MoveCursorContinuation extends ContinuationImpl {
    public float F$0;
    public float F$1;
    public float F$2;
    public float F$3;
    public float F$4;
    public float F$5;
    public float F$6;
    public float F$7;
    public long J$0;
    public TvWidgetView L$0;
    public ActionCallback L$1;
    public Object result;
    public int label;
    public final TvWidgetView this$0;

    public MoveCursorContinuation(TvWidgetView tvWidgetView, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = tvWidgetView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TvWidgetView.glideTouch(this.this$0, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, this);
    }
}
