// Stand-in (DpadRecyclerView library, not served here): a move of a child view still to be applied, as
// actiondb/ActionRepository.kt's trimByDirection reads it: the view, its adapter position and the sign of
// its direction (-1, 0 or 1).
package pending;

import android.view.View;

public final class PendingMove {
    public final View view;
    public final int position;
    public final int direction;

    public PendingMove(View view, int position, int direction) {
        this.view = view;
        this.position = position;
        this.direction = direction;
    }
}
