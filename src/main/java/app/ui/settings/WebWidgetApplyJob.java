/*
 * Coroutine body used with a file name: it writes the name to the view model's headerState, clears
 * footerState and iconState, and calls reloadConfig with null settings and a null file. With a
 * null name it only shows a long toast. invoke builds a fresh instance through create with the
 * given continuation, runs invokeSuspend once and returns Unit.
 */
package app.ui.settings;

import android.widget.Toast;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

public final class WebWidgetApplyJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String fileNameForDialog;
    public final ConfigWebWidgetFragment fragment;

    public WebWidgetApplyJob(String str, ConfigWebWidgetFragment configWebWidgetFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fileNameForDialog = str;
        this.fragment = configWebWidgetFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        WebWidgetApplyJob job = (WebWidgetApplyJob) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new WebWidgetApplyJob(this.fileNameForDialog, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        String str2 = this.fileNameForDialog;
        if (str2 != null) {
            // All three states are set before reloadConfig is called.
            this.fragment.getViewModel().headerState.setValue(str2);
            this.fragment.getViewModel().footerState.setValue("");
            this.fragment.getViewModel().iconState.setValue("");
            // Null for both settings and file matches what WebWidgetSaveJob passes when it has no
            // settings object.
            ConfigWebWidgetFragment.reloadConfig(this.fragment, null, null);
        } else {
            // Toast duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.fragment.getContext(), 2132084069, 1).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
