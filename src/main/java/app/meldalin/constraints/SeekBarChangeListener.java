/*
 * SeekBar listener whose mode sets the meaning of owner and label. Mode 0 writes the progress into
 * a Ref.IntRef and shows it in the TextView held by a Ref.ObjectRef. Any other mode resizes a
 * GamepadService cursor view to a square twice the progress wide, keeping its center, and prints
 * the progress.
 */
package app.meldalin.constraints;

import util.arrays.Checks;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import dev.talbera.meldalin.services.GamepadService;
import kotlin.jvm.internal.Ref;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * A Ref.IntRef in mode 0 and a GamepadService in other modes.
     */
    public final Object owner;
    /**
     * A Ref.ObjectRef holding a TextView in mode 0 and a TextView directly in other modes.
     */
    public final Object label;

    public final int mode;

    private final void onBarReset(SeekBar seekBar) {
    }

    private final void onBarSync(SeekBar seekBar) {
    }

    private final void onBarClear(SeekBar seekBar) {
    }

    private final void onBarUpdated(SeekBar seekBar) {
    }

    public SeekBarChangeListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.owner = obj;
        this.label = obj2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int i2 = this.mode;
        switch (i2) {
            case 0:
                // The ObjectRef's element is read on every change, so it must hold a TextView by
                // the first progress event. Progress 30 stores 30 and shows "30S".
                Ref.ObjectRef valueChangeCallback = (Ref.ObjectRef) (this.label);
                ((Ref.IntRef) this.owner).element = i;
                // Zero means no limit
                ((TextView) valueChangeCallback.element).setText(i == 0 ? "∞" : i + "S");
                return;
            default:
                int i4 = i;
                GamepadService gamepadService = (GamepadService) this.owner;
                TextView textView = (TextView) this.label;
                View convertView = (gamepadService.cursorView);
                int i5 = 2;
                // Resize the cursor around its current center
                if (convertView != null) {
                    // The center is taken from the current position plus half the current size
                    // before anything changes. Example: x 100 and width 40 give center 120;
                    // progress 30 sets width 60 and x 90, so the center stays at 120, and the same
                    // applies vertically.
                    float x = convertView.getX();
                    View view = gamepadService.cursorView;
                    Checks.checkNotNull(view);
                    float width = (view.getWidth() / 2.0f);
                    float f = x + width;
                    float y = view.getY();
                    View view2 = gamepadService.cursorView;
                    Checks.checkNotNull(view2);
                    float height = (view2.getHeight() / 2.0f);
                    float f2 = (y + height);
                    View view3 = gamepadService.cursorView;
                    Checks.checkNotNull(view3);
                    ViewGroup.LayoutParams layoutParams = view3.getLayoutParams();
                    layoutParams.width = (i5 * i4);
                    layoutParams.height = (i5 * i4);
                    View view4 = gamepadService.cursorView;
                    Checks.checkNotNull(view4);
                    view4.setLayoutParams(layoutParams);
                    View view5 = gamepadService.cursorView;
                    Checks.checkNotNull(view5);
                    view5.setX(f - (i4));
                    View view6 = gamepadService.cursorView;
                    Checks.checkNotNull(view6);
                    view6.setY(f2 - (i4));
                }
                // The label is updated even when there is no cursor view.
                textView.setText(String.valueOf(i4));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.mode;
    }
}
