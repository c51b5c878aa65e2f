package features.requests.config;

import android.support.v4.media.session.ResultSupport;

import androidx.fragment.app.FragmentManager;

import dev.talbera.meldalin.features.requests.ConfigRequestFragment;

import base.Unit;

import support.BundleFactory;

import continuations.Continuation2;

import lambdas.SuspendLambdaBase;

import functions.SuspendFunction2;

import jobs.CoroutineScope;

import util.arrays.Checks;

public final class SendResultContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final ConfigRequestFragment this$0;

    public SendResultContinuation(ConfigRequestFragment configRequestFragment, Continuation2 continuation) {
        this.this$0 = configRequestFragment;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new SendResultContinuation(this.this$0, continuation2);
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        SendResultContinuation sendResultContinuation = (SendResultContinuation) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        sendResultContinuation.invokeSuspend(unit);
        return unit;
    }

    /**
     * requestKey must be assigned before this runs. Otherwise
     * throwUninitializedPropertyAccessException is called instead of posting.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultSupport.throwOnFailure(obj);
        ConfigRequestFragment configRequestFragment = this.this$0;
        FragmentManager supportFragmentManager = configRequestFragment.requireActivity().getSupportFragmentManager();
        String str = configRequestFragment.requestKey;
        if (str != null) {
            // The result bundle is empty. Only the arrival of a result under requestKey carries
            // meaning.
            supportFragmentManager.setFragmentResult(str, BundleFactory.empty());
            return Unit.INSTANCE;
        }
        Checks.throwUninitializedPropertyAccessException("requestKey");
        throw null;
    }
}
