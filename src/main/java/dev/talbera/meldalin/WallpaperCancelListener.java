/*
 * Cancel listener that finishes the WallpaperChooserActivity when its dialog is cancelled. Both
 * kind branches read WallpaperChooserActivity.requestCode and then call finish, so kind does not
 * change the outcome.
 */
package dev.talbera.meldalin;

import android.app.Activity;
import android.content.DialogInterface;

public final class WallpaperCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final WallpaperChooserActivity activity;

    public WallpaperCancelListener(WallpaperChooserActivity wallpaperChooserActivity, int kind) {
        this.kind = kind;
        this.activity = wallpaperChooserActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        switch (this.kind) {
            case 0: {
                int i = WallpaperChooserActivity.requestCode;
                // This runs only when the dialog is cancelled, for example by back or an outside
                // touch where the dialog allows it; a plain dismiss does not call it.
                activity.finish();
                return;
            }
            default: {
                int i2 = WallpaperChooserActivity.requestCode;
                activity.finish();
                return;
            }
        }
    }
}
