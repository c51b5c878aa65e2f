/*
 * Immutable list item for a boolean extra, holding uid, name, the chosen true or false value and a
 * validity flag. equals compares all four fields, hashCode folds them with multiplier 31, and
 * getUid returns uid.
 */
package app.config.ui;

import util.arrays.Checks;

public final class RadioConfig extends IntentExtraListItem
{
    public final String uid;
    public final String name;
    public final boolean value;
    public final boolean isValid;

    public RadioConfig(String uid, String name, boolean value, boolean isValid)
    {
        this.uid = uid;
        this.name = name;
        this.value = value;
        this.isValid = isValid;

    }

    @Override
    public String getUid()
    {
        return uid;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof RadioConfig)) return false;
        RadioConfig that = (RadioConfig) o;
        return Checks.areEqual(uid, that.uid) && Checks.areEqual(name, that.name) && value == that.value && isValid == that.isValid;
    }

    @Override
    public int hashCode()
    {
        // Fields are folded in the order equals compares them: with uid hash u, name hash n, value
        // true and isValid false, the result is ((31*u + n)*31 + 1231)*31 + 1237.
        int result = uid.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + Boolean.hashCode(value);
        result = 31 * result + Boolean.hashCode(isValid);

        return result;
    }

    @Override
    public String toString()
    {
        return "BoolIntentExtraListItem(uid=" + uid + ", name=" + name + ", value=" + value + ", isValid=" + isValid + ")";
    }
}
