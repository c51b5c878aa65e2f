/*
 * Handles taps in two overlay lists whose rows map by position to SparseArray keys. Variant 0 is
 * the profile list: it closes the list and loads the tapped profile, creating one first for the -1
 * entry. Any other variant is the button list, which resolves the key to a button and switches the
 * service into editing it.
 */
package app.background;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import dev.talbera.meldalin.services.GamepadService;

import java.util.UUID;

public final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    public final int variant;
    public final SparseArray items;
    public final GamepadService service;

    public ProfileItemClickListener(SparseArray sparseArray, GamepadService gamepadService, int i) {
        this.variant = i;
        this.items = sparseArray;
        this.service = gamepadService;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (this.variant == 0) {
            GamepadService instance = GamepadService.instance;
            // Positions at or past items.size() are ignored, so keyAt is never asked for a missing
            // index.
            if (i < this.items.size()) {
                View profileListView = this.service.profileListView;
                if (profileListView != null) {
                    ViewGroup group = this.service.overlayLayout;
                    group.removeView(profileListView);
                    this.service.profileListView = null;
                }
                int keyAt = this.items.keyAt(i);
                if (keyAt == -1) {
                    GamepadService gamepadService = this.service;
                    // The name uses the first four characters of a random UUID, for example
                    // "Profile #3f9c", and the new id is recorded in profileNames before loading.
                    String suffix = UUID.randomUUID().toString().substring(0, 4);
                    String profileName = "Profile #".concat(suffix);
                    int profileId = gamepadService.createProfile(profileName);
                    GamepadService.profileNames.put(profileId, profileName);
                    gamepadService.loadProfile(profileId);
                } else {
                    this.service.loadProfile(keyAt);
                }
            }
            return;
        }
        GamepadService instance = GamepadService.instance;
        if (i < this.items.size()) {
            int keyAt = this.items.keyAt(i);
            // Ids in the reserved range [-10010, -10000) are shifted to their button ids.
            if (-10010 <= keyAt && keyAt < -10000) {
                // Adding 20011 maps -10010 to 10001 and -10001 to 10010, so this range reverses
                // into 10001 through 10010.
                keyAt += 20011;
            }
            ControllerButton button = (ControllerButton) GamepadService.buttons.get(keyAt);
            // A key with no entry in buttons leaves the menu and the editing state unchanged.
            if (button != null) {
                View menuView = this.service.menuView;
                // 8 is View.GONE; the menu is hidden while the button's editor is shown, and
                // editStep restarts at 0.
                menuView.setVisibility(8);
                this.service.editing = true;
                this.service.buttonSelected = true;
                this.service.moving = false;
                this.service.selectedButtonId = keyAt;
                this.service.editStep = 0;
                this.service.focusButton(keyAt);
                this.service.showButtonEditor(keyAt, button);
            }
        }
    }
}
