package layout;

// Stand-in for androidx.gridlayout.widget.GridLayout.Bounds under the first commit's name layout.LayoutSpec
// (package-private in gridlayout): the bounds object that GridLayout.Alignment.getBounds() hands out, here made by
// app.shared.RegexUtils.createLayoutSpec(). Nothing reads it yet, so it has only its constructor.
public class LayoutSpec {
    public LayoutSpec() {
    }
}
