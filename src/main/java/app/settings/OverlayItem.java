/*
 * Holds one overlay entry: a key, a label, a mutable visible flag and two flags set at
 * construction. Equality is by value over all five fields, and there is a text form for logging.
 */
package app.settings;

import app.data.support.DataClassSupport;
import app.resources.DimenUtils;

import util.arrays.Checks;

public final class OverlayItem {
    public final String key;
    public final String label;
    /**
     * This is the only mutable field, and it takes part in equals and hashCode. Changing it while
     * the item sits in a hash-based set or map breaks lookups.
     */
    public boolean visible;
    public final boolean isFixed;
    public final boolean isVerticalOnly;

    // Bits of defaultsMask choose the default values for isFixed and isVerticalOnly
    public OverlayItem(String key, String label, boolean visible, boolean isVerticalOnly, int defaultsMask) {
        // Worked cases: mask 0 gives isFixed true and keeps isVerticalOnly as passed. Mask 8 gives
        // isFixed false, mask 0x10 forces isVerticalOnly false, and mask 0x18 makes both false.
        boolean fixed = (defaultsMask & 8) == 0;
        boolean verticalOnly = (defaultsMask & 0x10) != 0 ? false : isVerticalOnly;
        this.key = key;
        this.label = label;
        this.visible = visible;
        this.isFixed = fixed;
        this.isVerticalOnly = verticalOnly;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OverlayItem)) {
            return false;
        }
        OverlayItem overlayItem = (OverlayItem) obj;
        return Checks.areEqual(this.key, overlayItem.key) && Checks.areEqual(this.label, overlayItem.label) && this.visible == overlayItem.visible && this.isFixed == overlayItem.isFixed && this.isVerticalOnly == overlayItem.isVerticalOnly;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isVerticalOnly) + DimenUtils.addBooleanHash(DimenUtils.addBooleanHash(DataClassSupport.addStringHash(this.key.hashCode() * 31, 31, this.label), this.visible, 31), this.isFixed, 31);
    }

    @Override
    public final String toString() {
        // The text begins with "StatItem(" rather than the class name.
        boolean z = this.visible;
        return androidx.datastore.preferences.protobuf.m_2.v(new StringBuilder("StatItem(key=").append(this.key)
                .append(", label=").append(this.label).append(", visible=").append(z).append(", isFixed=").append(this.isFixed)
                .append(", isVerticalOnly="), this.isVerticalOnly, ")");
    }
}
