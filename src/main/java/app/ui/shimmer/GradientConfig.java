package app.ui.shimmer;

/**
 * The shimmer's settings (the shimmer library's Shimmer), read by ShimmerDrawable and filled in
 * by ShimmerStyle from the view's attributes. Defaults are the library's.
 */
public final class GradientConfig {
    /** 0 left to right, 1 top to bottom, 2 right to left, 3 bottom to top. */
    public int direction;
    /** 0 linear, 1 radial. */
    public int gradientType;
    /** Fixed band size in px; 0 or less means widthRatio/heightRatio of the bounds. */
    public int width;
    public int height;
    public float widthRatio = 1.0f;
    public float heightRatio = 1.0f;
    /** Tilt of the band in degrees. */
    public float tilt = 20.0f;
    /** Width of the highlight's solid core, 0..1 of the band. */
    public float intensity = 0.0f;
    /** Width of the fade from highlight to base, 0..1 of the band. */
    public float dropoff = 0.5f;
    /** The animation's repeats (ValueAnimator.INFINITE), mode (RESTART), length and pause, in ms. */
    public int repeatCount = -1;
    public int repeatMode = 1;
    public long animationDuration = 1000L;
    public long repeatDelay = 0L;
    public int baseColor = 0x4cffffff;
    public int highlightColor = 0xffffffff;
    /** The gradient's colors and their positions, four stops. */
    public final int[] colors = new int[4];
    public final float[] positions = new float[4];
    public boolean autoStart = true;
    /** Clips the shimmer to the children; drawn translucent. */
    public boolean translucent = true;
    /** Shimmers the children's alpha rather than their color; drawn translucent. */
    public boolean useTransparency = true;
}
