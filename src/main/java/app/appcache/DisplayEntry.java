package app.appcache;

import app.data.support.DataClassSupport;

/**
 * Item for the variable picker dialog.
 * display       — how it appears in the list
 * token         — value passed on when the item is picked
 * parameterized — whether picking it opens a nested picker
 */
public final class DisplayEntry {

    public final String display;
    public final String token;
    public final boolean parameterized;

    public DisplayEntry(String display, String token, boolean parameterized) {
        this.display = display;
        this.token = token;
        this.parameterized = parameterized;
    }

    /**
     * Equal only when display, token and parameterized all match.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DisplayEntry) {
                DisplayEntry entry = (DisplayEntry)other;
                if (t4.k_2.a(this.display, entry.display) && t4.k_2.a(this.token, entry.token) && this.parameterized == entry.parameterized) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The hash uses the same three fields equals compares, so equal entries hash alike.
        // display must not be null, or this throws.
        return DataClassSupport.combineHash(this.display.hashCode() * 31, 31, this.token) + Boolean.hashCode(this.parameterized);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Entry(display=");
        builder.append(this.display);
        builder.append(", token=");
        builder.append(this.token);
        builder.append(", parameterized=");
        return androidx.datastore.preferences.protobuf.m_2.v(builder, this.parameterized, ")");
    }
}
