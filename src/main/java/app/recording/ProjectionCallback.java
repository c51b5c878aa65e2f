/*
 * Media projection callback with no overrides, so every callback keeps the default behaviour of
 * MediaProjection.Callback.
 */
package app.recording;

import android.media.projection.MediaProjection;

public final class ProjectionCallback extends MediaProjection.Callback {
}
