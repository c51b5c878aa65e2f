/*
 * Follows the SuspendLambda shape: invoke makes a fresh instance through create, with the same
 * fragment and config, and runs invokeSuspend on it. The WebView cache comes from
 * ConfigStore.sessionProvider using the fragment's context. The result goes to the activity's
 * fragment manager, so a listener must be registered there under the fragment's requestKey to
 * receive it.
 */
package app.ui.settings;

import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import app.dispatch2.ConfigStore;
import app.dispatch2.SingletonProvider;
import app.entity.WebWidgetEntity;
import app.bundles.BundleFactory;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import util.arrays.Checks;

/** Recreates the widget's cached WebView, if there is one, and posts an empty result under the fragment's request key. */
public final class WebWidgetClearCacheAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigWebWidgetFragment fragment;
    public final WebWidgetEntity config;
    public WebWidgetClearCacheAction(ConfigWebWidgetFragment fragment, WebWidgetEntity config, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public final Object invoke(Object alreadyRemoveScript, Object androidWebkitGetFaviconUrl) {
        return ((WebWidgetClearCacheAction) create((CoroutineScope) alreadyRemoveScript, (Continuation) androidWebkitGetFaviconUrl)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object alreadyRemoveScript, Continuation continuation) {
        // The scope argument is not kept; only the continuation differs between instances.
        return new WebWidgetClearCacheAction(fragment, config, continuation);
    }

    @Override
    public final  Object invokeSuspend(Object superAssociateWebView) {
        android.support.v4.media.session.a_2.Q(superAssociateWebView);
        SingletonProvider provider = ConfigStore.sessionProvider;
        ConfigWebWidgetFragment configWebWidgetFragment = fragment;
        // requireContext and requireActivity throw IllegalStateException if the fragment is no
        // longer attached.
        ConfigStore uiWebViewCache = provider.getTaskQueue(configWebWidgetFragment.requireContext());
        String str = config.getKey();
        // Only a widget that already has a cached view under its key is rebuilt. The old entry is
        // removed before addView is called with the config.
        if (((WebView) uiWebViewCache.webViews.get(str)) != null) {
            uiWebViewCache.removeView(config.getKey());
            uiWebViewCache.addView(config);
        }
        FragmentManager supportFragmentManager = configWebWidgetFragment.requireActivity().getSupportFragmentManager();
        String str2 = configWebWidgetFragment.requestKey;
        if (str2 != null) {
            // The bundle is empty; the arrival of the result under the key is the signal.
            supportFragmentManager.setFragmentResult(str2, BundleFactory.empty());
            return Unit.INSTANCE;
        }
        // A requestKey that is still null here is reported through Checks.throwUninitialized.
        Checks.throwUninitialized("requestKey");
        throw null;
    }
}
