/*
 * Forwards the two ints captured at construction to RemapFragment.applyChoice. The dialog and
 * button index given to onClick are ignored, so every button wired to one instance applies the
 * same choice.
 */
package remap.callbacks;

import android.content.DialogInterface;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final /* synthetic */ class RemapDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final /* synthetic */ RemapFragment fragment;
    public final /* synthetic */ int firstValue;
    public final /* synthetic */ int secondValue;
    public /* synthetic */ RemapDialogClickListener(RemapFragment fragment, int firstValue, int secondValue) {
        this.fragment = fragment;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RemapFragment f = this.fragment;
        int first = this.firstValue;
        int second = this.secondValue;
        f.applyChoice(first, second);
    }

}
