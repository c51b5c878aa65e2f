/*
 * Plain holder of first and last views, their positions and offsets, and extra layout space;
 * toString prints every field except the two views.
 */
package app.layout;

import android.view.View;

public final class PreLayoutRequest {
    public View firstView;
    public View lastView;
    public int firstPosition;
    public int lastPosition;
    public int startOffset;
    public int endOffset;
    public int extraLayoutSpace;

    @Override
    public String toString() {
        return "PreLayoutRequest("
                + "firstPosition="
                + firstPosition
                + ", lastPosition="
                + lastPosition
                + ", startOffset="
                + startOffset
                + ", endOffset="
                + endOffset
                + ", extraLayoutSpace="
                + extraLayoutSpace
                + ")";
    }
}
