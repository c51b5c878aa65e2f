package app.inputevent.ui;

import androidx.fragment.app.FragmentManager;

import base.UnitValue;

import bundles.BundleFactory;

import coroutine.Continuation2;

import functions.Function2;

import util.arrays.Checks;

import launch.CoroutineScope;

import suspend.SuspendLambdaBase;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

/**
 * Sends an empty result under requestKey through the activity's fragment manager.
 */
public final class ResultListenerContinuation extends SuspendLambdaBase implements Function2 {
   public final ConfigInputEventFragment fragment;

   public ResultListenerContinuation(ConfigInputEventFragment fragment, Continuation2 continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      return new ResultListenerContinuation(this.fragment, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      ResultListenerContinuation next = (ResultListenerContinuation) this.create((Continuation2) continuation, coroutineScope);
      UnitValue unit = UnitValue.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // The activity's manager is used, so listeners registered at activity level receive the
      // result.
      FragmentManager manager = this.fragment.requireActivity().getSupportFragmentManager();
      String requestKey = this.fragment.requestKey;
      // requestKey must be set before this runs. An unset key fails here instead of sending the
      // result.
      if (requestKey == null) {
         Checks.throwUninitialized("requestKey");
         throw null;
      }

      // The bundle carries no data. The arrival of the result is the whole signal.
      manager.setFragmentResult(requestKey, BundleFactory.empty());
      return UnitValue.INSTANCE;
   }
}
