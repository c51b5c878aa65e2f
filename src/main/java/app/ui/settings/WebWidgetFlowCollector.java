package app.ui.settings;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import app.entity.WebWidgetEntity;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import core.Unit;
import continuation.Continuation2;
import scheduling.DispatcherHolder;
import scheduling.IoDispatcher;
import lambda.SuspendLambdaBase;
import functions.SuspendFunction2;

/**
 * Runs for each widget config emitted by a flow and starts loading its preview off the main
 * thread.
 */
public final class WebWidgetFlowCollector extends SuspendLambdaBase implements SuspendFunction2 {
    public Object value;
    public final ConfigWebWidgetFragment fragment;
    public WebWidgetFlowCollector(ConfigWebWidgetFragment fragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object entity, Object image) {
        return ((WebWidgetFlowCollector) create((Continuation2) image, (WebWidgetEntity) entity)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object entity) {
        // A fresh instance per emission keeps each emitted entity in its own coroutine.
        WebWidgetFlowCollector webWidgetFlowCollector = new WebWidgetFlowCollector(fragment, continuation);
        webWidgetFlowCollector.value = entity;
        return webWidgetFlowCollector;
    }

    @Override
    public final  Object invokeSuspend(Object image) {
        android.support.v4.media.session.a_2.Q(image);
        WebWidgetEntity webWidgetEntity = (WebWidgetEntity) value;
        ConfigWebWidgetFragment configWebWidgetFragment = fragment;
        WebWidgetEntity webWidgetEntity2 = webWidgetEntity;
        LifecycleCoroutineScopeImpl coroutineScope = h0_2.g(configWebWidgetFragment);
        DispatcherHolder dispatcher = Dispatchers.main;
        // Launched in the fragment's lifecycle scope, so the preview load is cancelled when the
        // fragment's lifecycle ends.
        CoroutineLauncher.launch(coroutineScope, IoDispatcher.INSTANCE, new WidgetPreviewLoader(configWebWidgetFragment, webWidgetEntity2, null), 2);
        return Unit.INSTANCE;
    }
}
