/*
 * Pairs a scroll offset with a pending flag; both start at 0 and false.
 */
package app.layout;

public final class PendingScroll {
    public int offset;
    public boolean pending;
}
