/*
 * Suspension state for TvWidgetView.dragAlongPath. The L$, F$ and J$ fields keep that function's
 * locals across suspension points, and label records where to resume. On resume, invokeSuspend
 * stores the result, sets the top bit of label to mark the call as a resumption, and re-enters
 * dragAlongPath with this object, which carries the saved locals.
 */
package app.touch;

import android.view.MotionEvent;

import base.ContinuationImpl;
import coroutine.CoroutineScope;

public final class InjectTouchContinuation extends ContinuationImpl {
    public TvWidgetView L$0;
    public CoroutineScope L$1;
    public MotionEvent.PointerProperties[] L$2;
    public MotionEvent.PointerCoords[] L$3;
    public float F$0;
    public float F$1;
    public float F$2;
    public float F$3;
    public float F$4;
    public float F$5;
    public float F$6;
    public float F$7;
    public long J$0;
    public Object result;
    public int label;
    public final TvWidgetView this$0;

    public InjectTouchContinuation(TvWidgetView tvWidgetView, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = tvWidgetView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TvWidgetView.dragAlongPath(this.this$0, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, this);
    }
}
