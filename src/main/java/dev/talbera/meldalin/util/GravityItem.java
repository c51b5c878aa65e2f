/*
 * Value type for one gravity choice: the cell view id, the Gravity flags it stands for and the
 * string resource of its label. equals compares all three fields, and hashCode mixes them with
 * factor 31; for resId 1, gravity 2 and labelRes 3 it gives (1*31 + 2)*31 + 3 = 1026.
 */
package dev.talbera.meldalin.util;

public final class GravityItem {
    public final int resId;
    public final int gravity;
    public final int labelRes;

    public GravityItem(int resId, int gravity, int labelRes) {
        this.resId = resId;
        this.gravity = gravity;
        this.labelRes = labelRes;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.resId) * 31;
        int combined = (result + Integer.hashCode(this.gravity)) * 31;
        return Integer.hashCode(this.labelRes) + combined;
    }

    @Override
    public final String toString() {
        return new StringBuilder("GravityItem(resId=").append(this.resId).append(", gravity=").append(this.gravity)
                .append(", labelRes=").append(this.labelRes).append(")").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof GravityItem) && this.resId == ((GravityItem) other).resId && this.gravity == ((GravityItem) other).gravity && this.labelRes == ((GravityItem) other).labelRes;
        }
        return true;
    }
}
