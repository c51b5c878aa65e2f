/*
 * Value object pairing a menu id with the isAfr flag; equals checks the id through t4.k_2.a and
 * then the flag, and hashCode combines both.
 */
package dev.talbera.meldalin;

public final class MenuEntry {
    public final String id;
    public final boolean isAfr;

    public MenuEntry(String str, boolean z) {
        this.id = str;
        this.isAfr = z;
    }

    @Override
    public final boolean equals(Object obj) {
        MenuEntry other;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuEntry) || !t4.k_2.a(this.id, (other = (MenuEntry) obj).id)) {
            return false;
        }
        return this.isAfr == other.isAfr;
    }

    @Override
    public final int hashCode() {
        // Multiplies the id hash by 31 and adds the flag's hash; a null id throws
        // NullPointerException here.
        return Boolean.hashCode(this.isAfr) + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MenuEntry(id=" + this.id + ", isAfr=" + this.isAfr + ")";
    }
}
