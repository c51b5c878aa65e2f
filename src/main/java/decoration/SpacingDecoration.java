package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around the items of the pickers' lists, by kind: 0 the key code grid of
 * KeycodeDialogFragment (the same space on every side of each cell), 1 the activity list of
 * ActivityPickerDialogFragment (a small gap between the rows of the dialog), 2 the app list of
 * AppPickerFragment (a wider gap between the rows of the full screen). The sizes are in dp.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int kind;

    public SpacingDecoration(int kind) {
        this.kind = kind;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        switch (kind) {
            case 0: {
                // Half the gap on each side, so neighbouring cells end up one full gap apart.
                int half = (int) (4 * density);
                outRect.set(half, half, half, half);
                return;
            }
            default: {
                // Rows after the first get the gap above them.
                int gap = (int) ((kind == 1 ? 4 : 8) * density);
                int position = parent.getChildAdapterPosition(view);
                outRect.set(0, position > 0 ? gap : 0, 0, 0);
            }
        }
    }
}
