/*
 * Loads one package's icon via SystemInfoProvider.getAppIcon and stores the drawableToDataUrl
 * result in the provider's currentAppIconData field. The same provider supplies the icon and
 * receives the string, so currentAppIconData keeps its previous value until invokeSuspend
 * completes. The only difference from IconCacheCoroutine is the target field, which is nowAppIcon
 * there.
 */
package dev.talbera.meldalin.util;

import android.graphics.drawable.Drawable;

/** Coroutine that loads an app icon and stores it encoded, or "" when missing. */
public final class IconLoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SystemInfoProvider owner;
    public final String packageName;

    public IconLoadCoroutine(SystemInfoProvider provider, kotlin.coroutines.Continuation completion, String packageName) {
        super(2, completion);
        this.owner = provider;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((IconLoadCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new IconLoadCoroutine(this.owner, completion, packageName);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        Drawable drawable = this.owner.getAppIcon(this.packageName);
        SystemInfoProvider provider = this.owner;
        // When getAppIcon returns null the field is set to an empty string, never null, so a
        // package without an icon wipes out whatever was stored before.
        provider.currentAppIconData = drawable != null ? SystemInfoProvider.drawableToDataUrl(provider, drawable) : "";
        return kotlin.Unit.INSTANCE;
    }
}
