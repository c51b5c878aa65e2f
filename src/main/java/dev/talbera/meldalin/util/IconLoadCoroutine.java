package dev.talbera.meldalin.util;

import android.graphics.drawable.Drawable;

/** Coroutine that loads an app icon and stores it encoded, or "" when missing. */
public final class IconLoadCoroutine extends k4.i_2 implements s4.p_2 {
    public final SystemInfoProvider owner;
    public final String packageName;

    public IconLoadCoroutine(SystemInfoProvider provider, i4.c_2 completion, String packageName) {
        super(2, completion);
        this.owner = provider;
        this.packageName = packageName;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        e4.n_2 unit = e4.n_2.a;
        ((IconLoadCoroutine) m((i4.c_2) completion, (D4.w_2) scope)).o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        return new IconLoadCoroutine(this.owner, completion, packageName);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // A null drawable means no icon is available for the package.
        Drawable drawable = this.owner.getAppIcon(this.packageName);
        SystemInfoProvider provider = this.owner;
        // fullIcon is always written, as "" when no icon was found, so readers never see a stale
        // value from another package.
        provider.fullIcon = drawable != null ? SystemInfoProvider.encodeDrawable(provider, drawable) : "";
        return e4.n_2.a;
    }
}
