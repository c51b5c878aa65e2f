/*
 * A suspending block that receives a duration in milliseconds and shows it in the fragment's
 * settings view, writing the number with an " ms" suffix to the title text and moving the speed
 * slider to it. invoke makes a new block for each value through create and runs its body at once.
 */
package emu;

import app.binding.SettingsBaseBinding;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import t4.k_2;

public final class PendingCollectorBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public long millis;
    public final ConfigButtonEmuFragment fragment;

    public PendingCollectorBlock(ConfigButtonEmuFragment configButtonEmuFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = configButtonEmuFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The incoming value may be any Number; it is reduced to a long before a fresh block is
        // made, so this instance's millis is left unchanged.
        long longValue = ((Number) obj).longValue();
        PendingCollectorBlock block = (PendingCollectorBlock) create(longValue, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Only the fragment is carried over; the new block gets the value and continuation of this
        // call.
        PendingCollectorBlock block = new PendingCollectorBlock(fragment, continuation2);
        block.millis = ((Number) obj).longValue();
        return block;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        long j = millis;
        SettingsBaseBinding settingsBaseBinding = fragment.binding;
        k_2.c(settingsBaseBinding);
        settingsBaseBinding.titleText.setText(j + " ms");
        SettingsBaseBinding settingsBaseBinding2 = fragment.binding;
        k_2.c(settingsBaseBinding2);
        // The slider takes a float, so the long count of milliseconds is widened to one.
        settingsBaseBinding2.speedSlider.setValue((float)j);
        return Unit.INSTANCE;
    }
}
