package emu;

/**
 * ConfigSettingsSaver: the save step of the key-emulation form as a coroutine body, launched in
 * the view model's scope (the form's save button, and back while the form has changes). It runs
 * configSettingsSaver (ConfigSettingsSaver.kt), which copies the form into the settings and emits
 * them on savedSettings.
 */
public final class ConfigSettingsSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigButtonEmuViewModel viewModel;
    private int label;

    public ConfigSettingsSaver(ConfigButtonEmuViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConfigSettingsSaver) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ConfigSettingsSaver(this.viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = ConfigSettingsSaverKt.configSettingsSaver(this.viewModel, this);
            if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
