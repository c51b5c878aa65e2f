/*
 * A coroutine body that, when run, posts an empty result bundle on the activity's support
 * FragmentManager under the fragment's requestKey. invoke builds a fresh instance through create
 * and runs invokeSuspend on it, so each invocation gets its own continuation.
 */
package app.config.ui;

import androidx.fragment.app.FragmentManager;

import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

public final class FragmentResultContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigIntentFragment fragment;

    public FragmentResultContinuation(ConfigIntentFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FragmentResultContinuation) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new FragmentResultContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
        String requestKey = this.fragment.requestKey;
        // With requestKey still null, nothing is posted; t4.k_2.m is called and the throw of null
        // raises NullPointerException, ending the coroutine with an exception.
        if (requestKey == null) {
            t4.k_2.m("requestKey");
            throw null;
        }

        // The bundle carries no data, so listeners for this key learn only that the event
        // happened.
        fragmentManager.setFragmentResult(requestKey, androidx.core.os.BundleKt.bundleOf());
        return kotlin.Unit.INSTANCE;
    }
}
