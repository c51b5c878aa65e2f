/*
 * Drawable that paints a gradient band sliding across its bounds. onBoundsChange records the size
 * at the origin, builds the shader from config through updateShader, and then starts the animator
 * through startAnimation. draw reads the animator's fraction and moves the shader with a
 * rotate-then-translate matrix. config and animator are public fields set from outside, and
 * nothing is drawn until both config and a shader exist.
 */
package app.ui.shimmer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import listeners.IndexedCallback;

import app.data.support.DataClassSupport;

public final class ShimmerDrawable extends Drawable {
    public ValueAnimator animator;
    public GradientConfig config;
    /**
     * Bounds copied to start at (0,0), since the shader and matrix work in local coordinates.
     */
    public final Rect bounds = new Rect();
    /**
     * Reused for every frame and reset in draw.
     */
    public final Matrix matrix = new Matrix();
    public final IndexedCallback updateListener = new IndexedCallback(3, this);
    public final Paint paint = new Paint();

    public ShimmerDrawable() {
        this.paint.setAntiAlias(true);
    }

    public final void startAnimation() {
        ValueAnimator valueAnimator = this.animator;
        // Does nothing without an animator or when the animator has already started.
        if (valueAnimator == null || valueAnimator.isStarted()) {
            return;
        }
        GradientConfig gradientConfig = this.config;
        // Starts only when config asks for auto start and a Callback is set, as a View sets when
        // it hosts the drawable.
        if (gradientConfig != null && gradientConfig.autoStart && getCallback() != null) {
            this.animator.start();
        }
    }

    public final void updateShader() {
        GradientConfig gradientConfig;
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (width == 0 || height == 0 || (gradientConfig = this.config) == null) {
            return;
        }
        int gradientWidth = gradientConfig.width;
        // A positive fixed size wins; otherwise the ratio is applied, e.g. widthRatio 0.5 on 200
        // px bounds gives 100.
        if (gradientWidth <= 0) {
            gradientWidth = Math.round(gradientConfig.widthRatio * width);
        }
        GradientConfig gradientConfig2 = this.config;
        int gradientHeight = gradientConfig2.height;
        if (gradientHeight <= 0) {
            gradientHeight = Math.round(gradientConfig2.heightRatio * height);
        }
        GradientConfig gradientConfig3 = this.config;
        int gradientType = gradientConfig3.gradientType;
        // directions 1 and 3 sweep vertically, all others horizontally
        boolean vertical = gradientConfig3.direction == 1 || gradientConfig3.direction == 3;
        // gradientType 1 gives a radial gradient centred in the band with radius max/√2, e.g.
        // about 70.7 for 100x100; any other type gives a linear gradient along x or y.
        Shader linearGradient = gradientType != 1 ? new LinearGradient(0.0f, 0.0f, vertical ? 0 : gradientWidth, vertical ? gradientHeight : 0, gradientConfig3.colors, gradientConfig3.positions, Shader.TileMode.CLAMP) : new RadialGradient(gradientWidth / 2.0f, gradientHeight / 2.0f, (float) (Math.max(gradientWidth, gradientHeight) / Math.sqrt(2.0d)), gradientConfig3.colors, gradientConfig3.positions, Shader.TileMode.CLAMP);
        this.paint.setShader(linearGradient);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.config == null || this.paint.getShader() == null) {
            return;
        }
        // Travel covers the rectangle plus the extra span the tilt adds; e.g. tilt 20 on 200x100
        // bounds gives tan ≈ 0.364 and horizontalTravel ≈ 200 + 36.4 = 236.4.
        float tan = (float) Math.tan(Math.toRadians(this.config.tilt));
        Rect rect = this.bounds;
        float height = rect.height();
        float verticalTravel = (rect.width() * tan) + height;
        float width = rect.width();
        float horizontalTravel = (tan * rect.height()) + width;
        ValueAnimator valueAnimator = this.animator;
        float dx = 0.0f;
        float animatedFraction;
        if (valueAnimator != null) {
            animatedFraction = valueAnimator.getAnimatedFraction();
        } else {
            animatedFraction = 0.0f;
        }
        int direction = this.config.direction;
        float dy;
        // Directions 1 and 3 move along y, while 2 and every other value move along x. Direction 1
        // and the default pass +travel then -travel to interpolate; 2 and 3 pass them the other
        // way round.
        if (direction != 1) {
            if (direction != 2) {
                if (direction == 3) {
                    dy = DataClassSupport.interpolate(-verticalTravel, verticalTravel, animatedFraction, verticalTravel);
                } else {
                    float end = -horizontalTravel;
                    dx = DataClassSupport.interpolate(horizontalTravel, end, animatedFraction, end);
                    dy = 0.0f;
                }
            } else {
                dx = DataClassSupport.interpolate(-horizontalTravel, horizontalTravel, animatedFraction, horizontalTravel);
                dy = 0.0f;
            }
        } else {
            float end = -verticalTravel;
            dy = DataClassSupport.interpolate(verticalTravel, end, animatedFraction, end);
        }
        this.matrix.reset();
        // The rotation about the centre is set first and the translation is applied after it, so
        // the band slides along screen axes whatever the tilt.
        this.matrix.setRotate(this.config.tilt, rect.width() / 2.0f, rect.height() / 2.0f);
        this.matrix.postTranslate(dx, dy);
        this.paint.getShader().setLocalMatrix(this.matrix);
        canvas.drawRect(rect, this.paint);
    }

    @Override
    public final int getOpacity() {
        GradientConfig gradientConfig = this.config;
        return (gradientConfig == null || !(gradientConfig.translucent || this.config.useTransparency)) ? -1 : -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int width = bounds.width();
        int height = bounds.height();
        this.bounds.set(0, 0, width, height);
        // The shader is rebuilt before the animator starts, so the first animated frame has a
        // shader to draw with.
        updateShader();
        startAnimation();
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
