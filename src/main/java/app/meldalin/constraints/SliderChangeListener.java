/*
 * Acts on slider changes, with kind selecting one of two behaviours. Kind 0 publishes the value as
 * an int to the constraint view model's selectedOption flow. Every other kind saves it as the
 * night-mode intensity in SharedPreferences and applies it as the overlay's alpha. onValueChange
 * forwards every change, from the user or from code, to c.
 */
package app.meldalin.constraints;

import kotlinx.coroutines.flow.MutableStateFlow;
import android.content.SharedPreferences;
import android.view.View;
import app.dispatch2.NightModeManager;
import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final int kind;
    public final Object target;

    public SliderChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onValueChange(Slider obj, float f, boolean bl) {
        int kind = this.kind;
        Slider slider = (Slider) obj;
        c(f, bl);
    }

    public final void c(float f, boolean z) {
        switch (this.kind) {
            case 0:
                LogcatTriggerViewModel viewModel = ((ConstraintEditFragment) this.target).getViewModel();
                // The cast truncates toward zero, so a value of 3.9 is published as 3.
                Integer count = (int) f;
                MutableStateFlow visibleCount = viewModel.selectedOption;
                visibleCount.setValue(count);
                return;
            default:
                NightModeManager nightModeManager = (NightModeManager) this.target;
                SharedPreferences.Editor editorEdit = nightModeManager.prefs.edit();
                // The preference stores the truncated int while the alpha uses the raw float; for
                // example, 37.5 is saved as 37 but applied as alpha 0.375.
                int i = (int) f;
                String str = nightModeManager.intensityPrefKey;
                editorEdit.putInt(str, i);
                // apply writes asynchronously, so repeated changes during a drag do not block the
                // UI thread.
                editorEdit.apply();
                // With no overlay view, only the preference is updated.
                View view = nightModeManager.overlayView;
                if (view != null) {
                    // Slider value is a percentage
                    view.setAlpha(f / 100.0f);
                    return;
                }
                return;
        }
    }
}
