package app.ui.settings;

import android.net.Uri;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that IconPickerCallback starts for a picked HTML file: the file becomes the
 * widget's page (ImportIndexHtml.kt).
 */
public final class ImportIndexHtml implements Function2<Object, Object, Object> {
    public final ConfigWebWidgetFragment fragment;
    public final Uri uri;

    public ImportIndexHtml(ConfigWebWidgetFragment fragment, Uri uri, Continuation continuation) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ImportIndexHtmlKt.importIndexHtml(fragment, uri, (Continuation) continuation);
    }
}
