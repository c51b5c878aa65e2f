package emu;

import app.binding.SettingsBaseBinding;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import functions.p_2;
import util.arrays.k_2;

/**
 * Block taking a millisecond value and a continuation. It shows the value on the fragment's title
 * text and speed slider.
 */
public final class PendingCollectorBlock extends i_2 implements p_2 {
    public long millis;
    public final ConfigButtonEmuFragment fragment;

    public PendingCollectorBlock(ConfigButtonEmuFragment configButtonEmuFragment, c_2 continuation) {
        super(2, continuation);
        this.fragment = configButtonEmuFragment;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        // m makes a new block for each call, so each value lives in its own instance, not in this
        // one.
        PendingCollectorBlock block = (PendingCollectorBlock) m((c_2) obj2, longValue);
        n_2 unit = n_2.a;
        block.o(unit);
        return unit;
    }

    @Override
    public final c_2 m(c_2 continuation2, Object obj) {
        PendingCollectorBlock block = new PendingCollectorBlock(fragment, continuation2);
        block.millis = ((Number) obj).longValue();
        return block;
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        long j = millis;
        SettingsBaseBinding settingsBaseBinding = fragment.binding;
        k_2.c(settingsBaseBinding);
        // The label and the slider get the same value; e.g. 250 becomes "250 ms" and 250.0f.
        settingsBaseBinding.titleText.setText(j + " ms");
        SettingsBaseBinding settingsBaseBinding2 = fragment.binding;
        k_2.c(settingsBaseBinding2);
        // Narrowing long to float is exact for whole milliseconds up to 2^24.
        settingsBaseBinding2.speedSlider.setValue((float)j);
        return n_2.a;
    }
}
