// Stand-in (DpadRecyclerView library, not served here): where the focused item (the pivot) is kept, as an
// offset in pixels from the list's start plus a ratio of the list's size (the stand-in layout keeps it centred).
package dpadlayout;

public class PivotSettings {
    public int offset;
    public float offsetRatio = 0.5f;
}
