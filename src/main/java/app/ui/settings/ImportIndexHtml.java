package app.ui.settings;

import android.net.Uri;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that IconPickerCallback starts for a picked file: brings the picked HTML file into the widget's folder
 * (WebWidgetPageFiles.importHtmlPage).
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
        return WebWidgetPageFilesKt.importHtmlPage(fragment, uri, (Continuation) continuation);
    }
}
