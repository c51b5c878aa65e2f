package app.ui.settings;

import android.net.Uri;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that IconPickerCallback starts for a picked zip: the archive, unpacked, becomes
 * the widget's page folder (UnzipWebArchive.kt).
 */
public final class UnzipWebArchive implements Function2<Object, Object, Object> {
    public final ConfigWebWidgetFragment fragment;
    public final Uri uri;

    public UnzipWebArchive(ConfigWebWidgetFragment fragment, Uri uri, Continuation continuation) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return UnzipWebArchiveKt.unzipWebArchive(fragment, uri, (Continuation) continuation);
    }
}
