package app.appcache;

import android.content.Context;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * The rule editor's entry loader (RuleEditorFragment.onCreateDialog, launched on the IO
 * dispatcher): loads the local variable names of the function being edited (its uid,
 * editActionUid) and hands them to the editor on the main thread (StoreVariablesSuspend), as
 * LoadAppsCoroutine does for the settings screen.
 */
public final class ItemLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RuleEditorFragment fragment;
    public final Context context;
    public int label;

    public ItemLoader(RuleEditorFragment fragment, Context context, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemLoader(this.fragment, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                obj = VariableDialogs.INSTANCE.loadLocalVariableNames(this.context, this.fragment.editActionUid, this);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List names = (List) obj;
        this.label = 2;
        if (BuildersKt.withContext(Dispatchers.getMain(), new StoreVariablesSuspend(this.fragment, names, null), this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
