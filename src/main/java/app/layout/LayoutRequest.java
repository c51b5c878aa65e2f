/*
 * Mutable state for one layout pass: the adapter position to fill next, the space left to fill,
 * and the direction and looping settings that steer advance. reset clears only positions, fill
 * space and checkpoint; direction, scroll and looping fields keep their values.
 */
package app.layout;

import app.dpad.LoopDirection;

public final class LayoutRequest {
    public int currentPosition;
    public int lastPosition;
    public int pendingPosition;
    public int fillSpace;
    public int lastDpadCheckpoint;
    public int layoutOffset;
    public Direction checkpointDirection;
    public Edge direction;
    public boolean isScrolling;
    public Direction scrollDirection;
    public boolean isRecycling;
    public boolean isLooping;
    public boolean isPreLayout;
    public int loopPosition;
    public LoopDirection loopDirection;
    public boolean loopingStart;
    public boolean loopingAllowed;
    public boolean loopAdjusted;

    public void reset() {
        currentPosition = -1;
        lastPosition = 0;
        pendingPosition = 0;
        fillSpace = 0;
        lastDpadCheckpoint = 0;
    }

    public boolean hasReachedEnd() {
        return direction == Edge.END;
    }

    public void advance() {
        // checkpointDirection must be set before advance, or this throws NullPointerException.
        currentPosition += checkpointDirection.step;

        if (loopDirection == LoopDirection.NONE || !isRecycling) {
            return;
        }

        // Wraps around the loop: with loopPosition 10, stepping from 9 gives 10 and becomes 0;
        // stepping back from 0 gives -1, which becomes 9 under MIN_MAX or once while loopAdjusted
        // is set, and otherwise stays -1.
        if (currentPosition == loopPosition) {
            currentPosition = 0;
        } else if (currentPosition == -1) {
            if (loopDirection == LoopDirection.MIN_MAX) {
                currentPosition = loopPosition - 1;
            } else if (loopAdjusted) {
                currentPosition = loopPosition - 1;
                loopAdjusted = false;
            }
        }
    }

    public void setFillSpace(int fillSpace) {
        // Negative space is stored as 0, e.g. -15 becomes 0.
        this.fillSpace = Math.max(0, fillSpace);
    }

    @Override
    public String toString() {
        return "LayoutRequest("
                + "direction="
                + direction
                + ", fillSpace="
                + fillSpace
                + ", currentPosition="
                + currentPosition
                + ", checkpoint="
                + lastDpadCheckpoint
                + ", ";
    }
}
