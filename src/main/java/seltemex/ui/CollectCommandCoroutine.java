package seltemex.ui;

import D4.I_2;
import D4.z_2;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import app.entity.AdbCommandEntity;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

import e4.n_2;

import i4.c_2;

import k4.i_2;

import functions.p_2;

/**
 * Handles each command value collected from a flow. Every value starts a separate ActionRunner.
 */
public final class CollectCommandCoroutine extends i_2 implements p_2 {
    public Object command;
    public final ConfigAdbCommandFragment fragment;

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // The value may be null. ActionRunner receives it unchanged.
        AdbCommandEntity adbCommandEntity = (AdbCommandEntity) this.command;
        ConfigAdbCommandFragment configAdbCommandFragment = this.fragment;
        LifecycleCoroutineScopeImpl scope = h0_2.g(configAdbCommandFragment);
        K4.e_2 dispatcher = I_2.a;
        // The run is tied to the fragment's lifecycle scope. This block returns right after the
        // hand-off and does not wait for a result.
        z_2.v(scope, K4.d_2.n, new ActionRunner(configAdbCommandFragment, adbCommandEntity, null), 2);
        return n_2.a;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        CollectCommandCoroutine collectCommandCoroutine = new CollectCommandCoroutine(this.fragment, continuation);
        collectCommandCoroutine.command = obj;
        return collectCommandCoroutine;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        AdbCommandEntity adbCommandEntity = (AdbCommandEntity) obj;
        CollectCommandCoroutine collectCommandCoroutine = (CollectCommandCoroutine) m((c_2) continuation, adbCommandEntity);
        n_2 unit = n_2.a;
        collectCommandCoroutine.o(unit);
        return unit;
    }

    public CollectCommandCoroutine(ConfigAdbCommandFragment configAdbCommandFragment, c_2 continuation) {
        super(2, continuation);
        this.fragment = configAdbCommandFragment;
    }
}
