/*
 * Suspend lambda that rebuilds the adapter's first row on the remap screen as the "main_keycode"
 * item showing currentKey. The fragment and the key are captured at construction and copied into
 * each instance that create makes.
 */
package remap.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;

import adapter.model.ModelAdapter;
import app.model.MappingItem;
import androidx.core.content.ContextCompat;
import concurrent.CoroutineScope;
import core.Unit;
import dev.talbera.meldalin.fragments.remap.RemapFragment;
import functions.SuspendFunction2;
import util.arrays.Checks;

public final class MainKeyOptionSetup extends suspension.SuspendLambdaBase implements SuspendFunction2 {
    public final RemapFragment fragment;
    public final String currentKey;

    public MainKeyOptionSetup(RemapFragment fragment, String str, coroutine.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.currentKey = str;

    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        // create takes the continuation first and the scope second, the reverse of invoke2's
        // arguments, and it ignores the scope.
        MainKeyOptionSetup $this$invoke2 = (MainKeyOptionSetup) create((coroutine.Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        $this$invoke2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final coroutine.Continuation create(coroutine.Continuation continuation, Object obj) {
        return new MainKeyOptionSetup(this.fragment, this.currentKey, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        RemapFragment remapFragment = this.fragment;
        ModelAdapter modelAdapter = remapFragment.getBinding().adapter;
        String string = remapFragment.getString(2132083150);
        Context requireContext = remapFragment.requireContext();
        Drawable drawable = ContextCompat.getDrawable(requireContext, 2131231477);
        // The icon drawable must resolve, because it is passed straight into the MappingItem.
        Checks.checkNotNull(drawable);
        // Two RemapCallback objects, built with codes 14 and 15 around the same fragment, go into
        // separate argument positions of the item.
        RemapCallback remapCallback = new RemapCallback(14, remapFragment);
        RemapCallback remapCallback2 = new RemapCallback(15, remapFragment);
        String str = this.currentKey;
        // Replaces the item at adapter position 0, passing currentKey between the label string and
        // the icon.
        modelAdapter.replaceItem(0, new MappingItem("main_keycode", string, str, drawable, true, false, remapCallback, null, null, null, 0, remapCallback2, 8032));
        return Unit.INSTANCE;
    }
}
