/*
 * Coroutine body that shows a long toast on the context passed in. With isJsonConfig true the text
 * is string resource 2132084848, a newline and the file name; otherwise it is resource 2132084847
 * alone. invoke builds a fresh instance through create with the given continuation, runs
 * invokeSuspend once and returns Unit.
 */
package app.ui.settings;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

public final class WebWidgetToastJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean isJsonConfig;
    public final ConfigWebWidgetFragment fragment;
    public final String fileNameForDialog;
    public final Context context;

    public WebWidgetToastJob(boolean z7, ConfigWebWidgetFragment configWebWidgetFragment, String str, Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.isJsonConfig = z7;
        this.fragment = configWebWidgetFragment;
        this.fileNameForDialog = str;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        WebWidgetToastJob job = (WebWidgetToastJob) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new WebWidgetToastJob(this.isJsonConfig, this.fragment, this.fileNameForDialog, this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Fragment fragment = this.fragment;
        // For the name "widget.json" the text is the resource string, then a line break, then
        // widget.json. A null name is appended as the text "null" by StringBuilder.
        String string = this.isJsonConfig ? new StringBuilder().append(fragment.getString(2132084848)).append("\n").append(this.fileNameForDialog).toString() : fragment.getString(2132084847);
        // The toast uses the context captured at construction, not one taken from the fragment at
        // this point.
        Toast.makeText(this.context, string, 1).show();
        return kotlin.Unit.INSTANCE;
    }
}
