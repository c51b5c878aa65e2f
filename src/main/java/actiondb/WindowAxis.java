package actiondb;

/**
 * One axis of a window alignment (the app's copy of leanback's WindowAlignment.Axis, which the
 * library keeps package-private): the scroll range's edges, unbounded until a layout sets them.
 * MenuActionController's kind 4 holds one for each direction and prints both.
 */
public final class WindowAxis {
    public int minEdge = Integer.MIN_VALUE;
    public int maxEdge = Integer.MAX_VALUE;
    public int minScroll;
    public int maxScroll;

    @Override
    public String toString() {
        return " min:" + minEdge + " " + minScroll + " max:" + maxEdge + " " + maxScroll;
    }
}
