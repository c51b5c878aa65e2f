/*
 * Immutable list item describing one editable extra: its uid, type label, name, value text,
 * validity flag, example text and input type. Equality compares all seven fields, hashCode folds
 * the same fields, and getUid exposes uid to the list item base type.
 */
package app.config.ui;

import util.arrays.Checks;

public final class FormModel extends IntentExtraListItem
{
    public final String uid;
    public final String typeString; // Type of the extra
    public final String name;
    public final String value;
    public final boolean isValid;   // Validation status
    public final String exampleString;
    public final int inputType;

    public FormModel(String uid, String typeString, String name, String value, boolean isValid, String exampleString, int inputType)
    {
        this.uid = uid;
        this.typeString = typeString;
        this.name = name;
        this.value = value;
        this.isValid = isValid;
        this.exampleString = exampleString;
        this.inputType = inputType;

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
        // FormModel is final, so this instanceof check admits only FormModel objects, which keeps
        // equals symmetric.
        if (!(o instanceof FormModel)) return false;
        FormModel that = (FormModel) o;
        return Checks.areEqual(uid, that.uid) && Checks.areEqual(typeString, that.typeString) && Checks.areEqual(name, that.name) && Checks.areEqual(value, that.value) && isValid == that.isValid && Checks.areEqual(exampleString, that.exampleString) && inputType == that.inputType;
    }

    @Override
    public int hashCode()
    {
        // Folds each field as result = 31 * result + hash, in the same order that equals compares
        // them, so equal models hash alike; the boolean adds 1231 for true and 1237 for false.
        int result = uid.hashCode();
        result = 31 * result + typeString.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + value.hashCode();
        result = 31 * result + Boolean.hashCode(isValid);
        result = 31 * result + exampleString.hashCode();
        result = 31 * result + Integer.hashCode(inputType);

        return result;
    }

    @Override
    public String toString()
    {
        return "GenericIntentExtraListItem(uid=" + uid + ", typeString=" + typeString + ", name=" + name + ", value=" + value + ", isValid=" + isValid + ", exampleString=" + exampleString + ", inputType=" + inputType + ")";
    }
}
