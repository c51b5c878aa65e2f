package tv.preview;

import app.core.StyleHolder;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class UtcIsoDateBase extends StyleHolder {
    // Builds a UTC ISO-8601 formatter; the instance is not kept.
    static {
        // The literal 'Z' suffix matches only because "GMT-0" has zero offset.
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").setTimeZone(TimeZone.getTimeZone("GMT-0"));
    }

    public UtcIsoDateBase(int value, boolean flag) {
        super(value, flag);
    }
}
