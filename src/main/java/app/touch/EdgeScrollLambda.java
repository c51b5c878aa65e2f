/*
 * Coroutine body that sends one scroll or swipe for the cursor layout through
 * CursorLayout.swipeSegment. When the layout is moving, it sends two opposite swipes along the
 * current direction, with length and duration derived from mouseScrollSize and the swipe settings.
 * Otherwise it sends a single swipe between the captured start and end points. create copies the
 * captured coordinates into a new instance bound to the given continuation, and invoke runs that
 * instance at once.
 */
package app.touch;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.ui.CursorLayout;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class EdgeScrollLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CursorLayout this$0;
    public final float $startX;
    public final float $startY;
    public final float $endX;
    public final float $endY;

    public EdgeScrollLambda(CursorLayout cursorLayout, float startX, float startY, float endX, float endY, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = cursorLayout;
        this.$startX = startX;
        this.$startY = startY;
        this.$endX = endX;
        this.$endY = endY;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        CursorLayout cursorLayout = this.this$0;
        Unit unit = Unit.INSTANCE;
        if (cursorLayout.moving) {
            // The scroll swipe length is half of mouseScrollSize but never under 20, so
            // mouseScrollSize 100 gives fMax 50.
            float fMax = Math.max(20.0f, cursorLayout.settings.mouseScrollSize / 2.0f);
            AppSettings appSettings = cursorLayout.settings;
            // Looping uses a fixed 50 ms duration. Otherwise the duration is (200 / fMax - 1) *
            // screenDurationSwipe, so fMax 50 with screenDurationSwipe 300 gives 3 * 300 = 900 ms,
            // and fMax 200 gives 0.
            int screenDurationSwipe = appSettings.swipeInLoop ? 50 : (int) ((200.0f / fMax - 1) * appSettings.screenDurationSwipe);
            int ordinal = cursorLayout.direction.ordinal();
            // Ordinals 0 and 1 take the vertical path and 2 and 3 the horizontal one. Any other
            // direction returns without swiping.
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2 && ordinal != 3) {
                    return unit;
                }
                // Horizontal scroll: swipe forward from the start point, then back
                float f12 = cursorLayout.direction == ScrollDirection.RIGHT ? 200.0f : 0.0f;
                float startX = this.$startX;
                float f13 = startX + f12;
                float startY = this.$startY;
                // The first segment travels fMax toward smaller x and the second travels fMax
                // toward larger x, passing 0 and -2 respectively as the sixth argument.
                CursorLayout.swipeSegment(cursorLayout, f13, startY, f13 - fMax, startY, 0, screenDurationSwipe, 64);
                float f14 = startX - f12;
                float startY2 = this.$startY;
                CursorLayout.swipeSegment(this.this$0, f14, startY2, f14 + fMax, startY2, -2, screenDurationSwipe, 64);
                return unit;
            }
            // Vertical scroll: swipe forward from the start point, then back
            float f = cursorLayout.direction == ScrollDirection.DOWN ? 200.0f : 0.0f;
            float startY3 = this.$startY;
            float f2 = startY3 + f;
            float startX2 = this.$startX;
            CursorLayout.swipeSegment(cursorLayout, startX2, f2, startX2, f2 - fMax, 0, screenDurationSwipe, 64);
            float f7 = startY3 - f;
            float startX3 = this.$startX;
            CursorLayout.swipeSegment(this.this$0, startX3, f7, startX3, f7 + fMax, -2, screenDurationSwipe, 64);
            return unit;
        }
        // When not moving, a single swipe covers exactly the captured start and end points.
        CursorLayout.swipeSegment(cursorLayout, this.$startX, this.$startY, this.$endX, this.$endY, 0, 0, 240);
        return unit;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Casts the first argument to a CoroutineScope, builds a new instance bound to the
        // completion, and runs its body straight away.
        return ((EdgeScrollLambda) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new EdgeScrollLambda(this.this$0, this.$startX, this.$startY, this.$endX, this.$endY, continuation2);
    }
}
