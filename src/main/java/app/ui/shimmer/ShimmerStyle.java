package app.ui.shimmer;

import android.content.res.TypedArray;

import app.core.StyleHolderInternals.StyleHolder;

public final class ShimmerStyle extends StyleHolder {
    public final int kind;

    /**
     * Kind 1 keeps the payload defaults. Every other kind sets useTransparency on its
     * GradientConfig payload.
     */
    public ShimmerStyle(int i) {
        super(6);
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
    public final StyleHolder copy() {
        switch (this.kind) {
            case 1:
                return this;
            default:
                return this;
        }
    }

    @Override
    public StyleHolder readAttributes(TypedArray attrs) {
        switch (this.kind) {
            case 1:
                super.readAttributes(attrs);
                boolean hasBaseColor = attrs.hasValue(2);
                GradientConfig gradientConfig = (GradientConfig) this.payload;
                if (hasBaseColor) {
                    // takes the color bits from the attribute and keeps the existing alpha
                    gradientConfig.baseColor = attrs.getColor(2, gradientConfig.baseColor) & 16777215 | gradientConfig.baseColor & (-16777216);
                }
                if (attrs.hasValue(12)) {
                    gradientConfig.highlightColor = attrs.getColor(12, gradientConfig.highlightColor);
                }
                return this;
            default:
                return super.readAttributes(attrs);
        }
    }
}
