/*
 * Dialog click listener that stores the which value from each click (an item position for list
 * rows) in a shared Ref.IntRef so its creator can read the last choice; mode 0 and every other
 * mode run the same code.
 */
package app.meldalin.constraints;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Ref.IntRef target;
    public final int mode;

    public DialogClickListener(Ref.IntRef target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int row) {
        switch (this.mode) {
            case 0:
                this.target.element = row;
                return;
            default:
                this.target.element = row;
                return;
        }
    }
}
