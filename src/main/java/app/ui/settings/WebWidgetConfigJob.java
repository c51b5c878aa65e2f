/*
 * Coroutine body that installs a web widget config in the view model. The given WebWidgetEntity,
 * or a newly constructed one when null was passed, becomes currentConfig and is then passed to
 * applyConfig. invoke builds a fresh instance through create with the given continuation, runs
 * invokeSuspend once and returns Unit.
 */
package app.ui.settings;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import app.entity.WebWidgetEntity;

public final class WebWidgetConfigJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WebWidgetEntity renameConfig;
    public final ConfigWebWidgetFragment fragment;

    public WebWidgetConfigJob(ConfigWebWidgetFragment configWebWidgetFragment, WebWidgetEntity webWidgetEntity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.renameConfig = webWidgetEntity;
        this.fragment = configWebWidgetFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        WebWidgetConfigJob job = (WebWidgetConfigJob) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new WebWidgetConfigJob(this.fragment, this.renameConfig, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        WebWidgetEntity webWidgetEntity = this.renameConfig;
        if (webWidgetEntity != null) {
            // currentConfig is assigned before applyConfig, so the stored and the applied config
            // are the same object.
            this.fragment.getViewModel().currentConfig = webWidgetEntity;
            this.fragment.getViewModel().applyConfig(webWidgetEntity);
        } else {
            WebWidgetViewModel viewModel = this.fragment.getViewModel();
            // The null case stores a default-constructed entity and then reads currentConfig back,
            // so applyConfig receives exactly the object that was stored.
            viewModel.currentConfig = new WebWidgetEntity();
            this.fragment.getViewModel().applyConfig(this.fragment.getViewModel().currentConfig);
        }
        return kotlin.Unit.INSTANCE;
    }
}
