package app.actions5;

import android.content.Context;

import androidx.preference.Preference;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Fills in one action row of a MenuPreferenceFragment: its icon and title, as
 * QuickActionIconLoaderKt.loadQuickActionIcon works them out from the menu entry's action.
 */
public final class QuickActionIconCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map.Entry entry;
    public final Context context;
    public final MenuPreferenceFragment fragment;
    public final Preference preference;
    public int label;

    public QuickActionIconCoroutine(Map.Entry entry, Context context, MenuPreferenceFragment fragment, Preference preference, Continuation continuation) {
        super(2, continuation);
        this.entry = entry;
        this.context = context;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new QuickActionIconCoroutine(this.entry, this.context, this.fragment, this.preference, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((QuickActionIconCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (QuickActionIconLoaderKt.loadQuickActionIcon(this.entry, this.context, this.fragment, this.preference, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
