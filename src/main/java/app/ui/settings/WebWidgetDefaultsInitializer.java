/*
 * Coroutine body launched by WebWidgetViewModel's constructor. invoke creates a fresh instance
 * bound to the same view model and runs invokeSuspend on it.
 */
package app.ui.settings;

import dev.talbera.meldalin.util.TvActionUtils;

import app.entity.WebWidgetEntity;
import helpers.DefaultLocale;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.data.support.DataClassSupport;
import kotlin.jvm.functions.Function2;

/** Creates a new widget config with a generated name and applies it to the view model. */
public final class WebWidgetDefaultsInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebWidgetViewModel viewModel;
    public WebWidgetDefaultsInitializer(WebWidgetViewModel webWidgetViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = webWidgetViewModel;
    }

    @Override
    public final Object invoke(Object assetName, Object assetManager) {
        return ((WebWidgetDefaultsInitializer) create((CoroutineScope) assetName, (Continuation) assetManager)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object assetName, Continuation continuation) {
        return new WebWidgetDefaultsInitializer(viewModel, continuation);
    }

    @Override
    public final  Object invokeSuspend(Object assetManager) {
        android.support.v4.media.session.a_2.Q(assetManager);
        WebWidgetViewModel webWidgetViewModel = viewModel;
        // The title is "Web Widget #" followed by the random alphanumeric suffix.
        String str = DataClassSupport.concat("Web Widget #", TvActionUtils.randomAlphanumeric());
        String normalize = DefaultLocale.normalize(webWidgetViewModel.getApplication());
        // currentConfig is replaced before applyConfig runs, so code reading it afterwards sees
        // the same entity the flows were filled from.
        webWidgetViewModel.currentConfig = new WebWidgetEntity(str, normalize);
        webWidgetViewModel.applyConfig(webWidgetViewModel.currentConfig);
        return Unit.INSTANCE;
    }
}
