/*
 * Copies each multi-choice toggle into the shared checked array at the clicked position. Every
 * index value, default included, performs the same write, so index does not change the result. The
 * position must lie inside the array or the write throws ArrayIndexOutOfBoundsException.
 */
package app.meldalin.constraints;

import android.content.DialogInterface;

public final class CheckedItemListener implements DialogInterface.OnMultiChoiceClickListener {

    public final boolean[] checked;
    public final int index;

    public CheckedItemListener(boolean[] checked, int index) {
        this.index = index;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        switch (index) {
            case 0:
                checked[which] = isChecked;
                break;
            case 1:
                checked[which] = isChecked;
                break;
            case 2:
                checked[which] = isChecked;
                break;
            default:
                checked[which] = isChecked;
                break;
        }
    }
}
