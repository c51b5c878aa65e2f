/*
 * Posts an empty result Bundle under the fragment's requestKey on the host activity's support
 * fragment manager, so whatever listens on that key is notified. invoke makes a new instance for
 * the same fragment and runs the body at once. The body needs an attached fragment, because
 * requireActivity is called before anything else.
 */
package app.inputevent.ui;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;

import app.bundles.BundleFactory;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import util.arrays.Checks;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

public final class ResultListenerContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ConfigInputEventFragment fragment;

   public ResultListenerContinuation(ConfigInputEventFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ResultListenerContinuation(this.fragment, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      ResultListenerContinuation next = (ResultListenerContinuation) this.create(coroutineScope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      FragmentManager manager = this.fragment.requireActivity().getSupportFragmentManager();
      String requestKey = this.fragment.requestKey;
      // requestKey must be set on the fragment before this runs. A null key throws through
      // Checks.throwUninitialized and posts nothing.
      if (requestKey == null) {
         Checks.throwUninitialized("requestKey");
         throw null;
      }

      // The Bundle has no entries, so the request key alone is the signal.
      manager.setFragmentResult(requestKey, BundleFactory.empty());
      return Unit.INSTANCE;
   }
}
