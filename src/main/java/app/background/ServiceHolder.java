/*
 * Holds a single KeyAccessibilityService reference, fixed at construction.
 */
package app.background;

import dev.talbera.meldalin.KeyAccessibilityService;

public final class ServiceHolder {
    public final KeyAccessibilityService service;

    public ServiceHolder(KeyAccessibilityService keyAccessibilityService) {
        this.service = keyAccessibilityService;
    }
}
