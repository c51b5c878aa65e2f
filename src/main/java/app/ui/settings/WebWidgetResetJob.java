/*
 * Coroutine body used with a file name: it writes the name to footerState and clears headerState
 * and iconState. It then hands a lambda that runs a WidgetConfigLoader for that name to D4.z_2.v,
 * with the IO dispatcher, under the fragment's LifecycleCoroutineScope. A null name only shows a
 * long toast. Unlike WebWidgetApplyJob it fills footer rather than header and loads through
 * WidgetConfigLoader instead of calling reloadConfig. invoke builds a fresh instance through
 * create and runs invokeSuspend once.
 */
package app.ui.settings;

import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

public final class WebWidgetResetJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String fileNameForDialog;
    public final ConfigWebWidgetFragment fragment;

    public WebWidgetResetJob(String str, ConfigWebWidgetFragment configWebWidgetFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fileNameForDialog = str;
        this.fragment = configWebWidgetFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        WebWidgetResetJob job = (WebWidgetResetJob) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new WebWidgetResetJob(this.fileNameForDialog, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        String str = this.fileNameForDialog;
        if (str != null) {
            this.fragment.getViewModel().footerState.setValue(str);
            this.fragment.getViewModel().headerState.setValue("");
            this.fragment.getViewModel().iconState.setValue("");
            ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
            // The three states are set before the loader is handed off, so they already hold the
            // new values when WidgetConfigLoader is created.
            androidx.lifecycle.LifecycleCoroutineScope scope = h0_2.g(configWebWidgetFragment);
            kotlinx.coroutines.CoroutineDispatcher dispatchers = kotlinx.coroutines.Dispatchers.getDefault();
            // The lambda ignores its scope argument and creates a new WidgetConfigLoader on every
            // call, passing the continuation to its run method.
            D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), (kotlin.jvm.functions.Function2) (scope2, continuation) -> new WidgetConfigLoader(str, configWebWidgetFragment).run((kotlin.coroutines.Continuation) continuation), 2);
        } else {
            // Toast duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.fragment.getContext(), 2132084069, 1).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
