package app.actions5;

import app.data.MenuEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads the menu a MenuPreferenceFragment shows, by its uid, from the menus table; an unknown uid
 * leaves the fragment without a menu (its page stays empty).
 */
public final class MenuLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuPreferenceFragment fragment;
    public final String menuId;
    public int label;

    public MenuLoadCoroutine(MenuPreferenceFragment fragment, String menuId, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.menuId = menuId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MenuLoadCoroutine(this.fragment, this.menuId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MenuLoadCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                result = this.fragment.menuViewModel.getRepository().findMenuByName(this.menuId, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        this.fragment.menuSource = (MenuEntity) result;
        return Unit.INSTANCE;
    }
}
