/*
 * Builder for shimmer settings on top of the shimmer library's Builder, filling its own
 * GradientConfig payload. The kind chosen at construction decides the defaults and the attribute
 * reading. Kind 1 keeps the payload's defaults and reads the base and highlight colours; any other
 * kind turns on useTransparency and reads nothing.
 */
package app.ui.shimmer;

import android.content.res.TypedArray;

import com.facebook.shimmer.Shimmer;

public final class ShimmerStyle extends Shimmer.Builder<ShimmerStyle> {
    public final int kind;
    /** The shimmer settings this builder fills: the project's GradientConfig (the library keeps its own Shimmer private). */
    public final GradientConfig payload = new GradientConfig();

    public ShimmerStyle(int i) {
        super();
        this.kind = i;
        switch (i) {
            case 1:
                return;
            default:
                ((GradientConfig) this.payload).useTransparency = true;
                return;
        }
    }

    @Override
    protected ShimmerStyle getThis() {
        return this;
    }

    /**
     * Every kind returns this same builder, not a new one.
     */
    public final ShimmerStyle copy() {
        switch (this.kind) {
            case 1:
                return this;
            default:
                return this;
        }
    }

    public ShimmerStyle readAttributes(TypedArray attrs) {
        switch (this.kind) {
            case 1:
                boolean hasBaseColor = attrs.hasValue(2);
                GradientConfig gradientConfig = (GradientConfig) this.payload;
                // Only the colour bits change; e.g. an existing 0x80FFFFFF with attribute
                // 0xFF336699 becomes 0x80336699.
                if (hasBaseColor) {
                    // takes the color bits from the attribute and keeps the existing alpha
                    gradientConfig.baseColor = attrs.getColor(2, gradientConfig.baseColor) & 16777215 | gradientConfig.baseColor & (-16777216);
                }
                if (attrs.hasValue(12)) {
                    // The highlight colour replaces the old value whole, alpha included.
                    gradientConfig.highlightColor = attrs.getColor(12, gradientConfig.highlightColor);
                }
                return this;
            default:
                return this;
        }
    }
}
