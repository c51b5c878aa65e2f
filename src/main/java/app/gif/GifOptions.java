package app.gif;

import load.DecodeFormat;
import load.Option;

/**
 * Options consulted when decoding GIFs. Each is created with a default value and a string key.
 */
public abstract class GifOptions {
    /**
     * Decoded frame pixel format.
     */
    public static final Option decodeFormat = Option.create(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    /**
     * Set to true to disable animations on gifs.
     */
    public static final Option disableAnimation = Option.create(Boolean.valueOf(false), "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
