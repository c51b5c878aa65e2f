/*
 * Handles taps on the gamepad overlay's editing controls, with the variant deciding whether the
 * button identified by buttonId is selected, deleted or changed. Deleting removes the button's row
 * for the current profile, drops it from the static buttons map and its view, clears the service's
 * selection state, and strips the overlay back to at most the menu before reopening the menu or
 * resetting the view.
 */
package app.background;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import app.debug.TaggedHolder;
import dev.talbera.meldalin.services.GamepadService;

public final class GamepadClickListener implements View.OnClickListener {
    public final int variant;
    public final GamepadService service;
    public final int buttonId;

    public GamepadClickListener(GamepadService gamepadService, int i, int i2) {
        this.variant = i2;
        this.service = gamepadService;
        this.buttonId = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        // Variant 0 selects, 1 deletes, 2 calls changeButton with false, and any other value calls
        // it with true.
        if (i == 0) {
            GamepadService instance = GamepadService.instance;
            this.service.selectButton(this.buttonId);
        } else if (i != 1) {
            if (i == 2) {
                GamepadService instance = GamepadService.instance;
                this.service.changeButton(this.buttonId, false);
            } else {
                GamepadService instance = GamepadService.instance;
                this.service.changeButton(this.buttonId, true);
            }
        } else {
            final int buttonId = this.buttonId;
            final GamepadService service = this.service;
            final int profileId = service.profileId;
            try {
                // The database is opened here and closed in finally, so it is closed whether the
                // delete removes rows, matches none or throws.
                service.openDatabase();
                SQLiteDatabase database = service.database;
                // Rows are matched on both profile_id and id, so the same button id in other
                // profiles is untouched; a count of 0 only logs.
                if (database.delete("cursor_data", "profile_id=? AND id=?", new String[]{String.valueOf(profileId), String.valueOf(buttonId)}) == 0) {
                    timber.log.Timber.Forest.tag("GamepadService");
                    TaggedHolder.logNothingDeleted();
                } else {
                    timber.log.Timber.Forest.tag("GamepadService");
                    TaggedHolder.logDeleted();
                }
            } catch (Exception unused) {
                timber.log.Timber.Forest.tag("GamepadService");
                TaggedHolder.logDeleteFailed();
            } finally {
                service.closeDatabase();
            }
            // This in-memory removal runs whatever the database step did, so a failed delete still
            // removes the button for this session.
            GamepadService.buttons.remove(Integer.valueOf(buttonId));
            if (buttonId != 23) {
                service.buttonViews.remove(buttonId);
                service.refreshButtons();
            }
            service.clearSelection();
            service.selectedView = null;
            service.editorView = null;
            service.sizeView = null;
            service.opacityView = null;
            service.labelView = null;
            service.buttonSelected = false;
            service.selectedButtonId = 0;
            if (service.overlayLayout != null) {
                // Remove every child except the menu view.
                for (int index = 0; index < service.overlayLayout.getChildCount(); index++) {
                    ViewGroup group = service.overlayLayout;
                    View viewChild = group.getChildAt(index);
                    if (viewChild != service.menuView) {
                        ViewGroup layout = service.overlayLayout;
                        layout.removeView(viewChild);
                        // Stepping index back after a removal is needed because later children
                        // shift down; with children [A, menu, B], A goes at 0, the menu stays at
                        // 0, and B goes at 1, leaving only the menu.
                        index--;
                    }
                }
                // With no menu or no buttons left, any menu is removed with its editing and moving
                // flags cleared and the view is reset; otherwise the menu is shown again.
                if (service.menuView == null || GamepadService.buttons.isEmpty()) {
                    if (service.menuView != null) {
                        ViewGroup layout = service.overlayLayout;
                        layout.removeView(service.menuView);
                        service.menuView = null;
                        service.editing = false;
                        service.moving = false;
                    }
                    service.resetView();
                } else {
                    service.showMenu();
                }
            }
            // Runs whether or not overlayLayout exists.
            service.updateOverlay();
        }
    }
}
