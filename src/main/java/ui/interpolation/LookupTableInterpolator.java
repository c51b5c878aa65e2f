/*
 * Interpolator driven by a table of evenly spaced samples over 0 to 1: the input is clamped to
 * that range, then the value is interpolated linearly between the two nearest samples.
 */
package ui.interpolation;

import android.view.animation.Interpolator;

import app.data.support.DataClassSupport;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] values;
    public final float stepSize;

    public LookupTableInterpolator(float[] fArr) {
        this.values = fArr;
        // The table needs at least two entries, since one entry makes this a division by zero and
        // stepSize becomes infinite.
        this.stepSize = 1.0f / (fArr.length - 1);
    }

    @Override
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] fArr = this.values;
        // Capping at length minus two keeps min+1 in range; for example 11 samples and f=0.55 give
        // index 5 and fraction (0.55-0.5)/0.1 = 0.5.
        int min = Math.min((int) ((fArr.length - 1) * f), fArr.length - 2);
        float f2 = this.stepSize;
        float f3 = fArr[min];
        return DataClassSupport.lerp(fArr[min + 1], f3, (f - (min * f2)) / f2, f3);
    }
}
