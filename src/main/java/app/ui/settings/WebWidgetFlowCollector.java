/*
 * Coroutine body called for each WebWidgetEntity a flow emits. create stores the emitted entity in
 * value, so every call works on its own instance and entity. The body starts a WidgetPreviewLoader
 * for that entity in a separate coroutine on the IO dispatcher, in the fragment's lifecycle scope,
 * and returns at once.
 */
package app.ui.settings;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import app.entity.WebWidgetEntity;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WebWidgetFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; holds the entity for this one invocation.
     */
    public Object value;
    public final ConfigWebWidgetFragment fragment;
    public WebWidgetFlowCollector(ConfigWebWidgetFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object entity, Object image) {
        return ((WebWidgetFlowCollector) create((WebWidgetEntity) entity, (Continuation) image)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object entity, Continuation continuation) {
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
        androidx.lifecycle.LifecycleCoroutineScope coroutineScope = h0_2.g(configWebWidgetFragment);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Launching instead of calling run directly lets the collector return while loading
        // continues. Each emission starts its own load, none is cancelled here, and the lifecycle
        // scope ends them with the fragment.
        CoroutineLauncher.launch(coroutineScope, Dispatchers.getIO(), (Function2) (scope, continuation) -> new WidgetPreviewLoader(configWebWidgetFragment, webWidgetEntity2).run((Continuation) continuation), 2);
        return Unit.INSTANCE;
    }
}
