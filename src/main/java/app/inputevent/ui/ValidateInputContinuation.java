/*
 * The three-argument step that SettingsViewModel combines into uiState. It takes the title text,
 * the icon text and a continuation, and returns a Boolean. invoke copies the two texts onto a new
 * instance and returns that instance's invokeSuspend result directly.
 */
package app.inputevent.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;

import kotlin.text.StringsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ValidateInputContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public final SettingsViewModel viewModel;
   public String name;
   public String shortcut;

   public ValidateInputContinuation(SettingsViewModel viewModel, Continuation continuation) {
      super(3, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      String nameValue = (String) first;
      String shortcutValue = (String) second;
      Continuation continuation = (Continuation) third;
      // A new instance per call keeps each pair of texts apart from the next.
      ValidateInputContinuation next = new ValidateInputContinuation(this.viewModel, continuation);
      next.name = nameValue;
      next.shortcut = shortcutValue;
      return next.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      String nameValue = this.name;
      String shortcutValue = this.shortcut;
      // True only if name, shortcut and keyCodeState's text are all non-empty and that text parses
      // as an int. For example, "66" passes, while "" and "6a" fail.
      return Boolean.valueOf(nameValue.length() != 0 && shortcutValue.length() != 0 && ((CharSequence)this.viewModel.keyCodeState.getValue()).length() != 0 && StringsKt.toIntOrNull((String)this.viewModel.keyCodeState.getValue()) != null);
   }
}
