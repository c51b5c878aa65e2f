package app.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Coroutine block that puts the loaded drawable into the holder's icon view.
 */
public final class IconSetLambda extends k4.i_2 implements s4.p_2 {
    public final ActionHolder holder;
    public final Drawable drawable;

    public IconSetLambda(ActionHolder holder, Drawable drawable, i4.c_2 continuation) {
        super(2, continuation);
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 coroutineScope = (D4.w_2) obj;
        IconSetLambda continuation = (IconSetLambda) m((i4.c_2) obj2, coroutineScope);
        e4.n_2 unit = e4.n_2.a;
        continuation.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        // Each new continuation gets a fresh instance carrying the same holder and drawable.
        return new IconSetLambda(this.holder, this.drawable, continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        ActionHolder actionHolder = this.holder;
        ImageView iconImageView = actionHolder.iconView;
        // FIT_CENTER keeps the drawable's aspect ratio inside the icon bounds.
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconImageView.setImageDrawable(this.drawable);
        return e4.n_2.a;
    }
}
