package emu;

import app.binding.SettingsBaseBinding;

/**
 * KeyCodeLabelUpdater: the coroutine body that FieldTextWatcher case 0 launches in the view's
 * lifecycle scope when the key-code field holds a number. It runs keyCodeLabelUpdater
 * (KeyCodeLabelUpdater.kt), which shows the key's name on the label.
 */
public final class KeyCodeLabelUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int keyCode;
    public final SettingsBaseBinding binding;
    private int label;

    public KeyCodeLabelUpdater(int keyCode, SettingsBaseBinding binding, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.keyCode = keyCode;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((KeyCodeLabelUpdater) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new KeyCodeLabelUpdater(this.keyCode, this.binding, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = KeyCodeLabelUpdaterKt.keyCodeLabelUpdater(this.keyCode, this.binding, this);
            if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
