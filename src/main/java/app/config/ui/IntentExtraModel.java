package app.config.ui;

import java.util.UUID;

import util.arrays.Checks;

/**
 * One user-entered extra: its type, name, raw text value and row uid.
 */
public final class IntentExtraModel
{
    public final IntentExtraType type;
    public final String name;
    public final String value;
    public final String uid;

    public IntentExtraModel(IntentExtraType type,  String name,  String value, String uid)
    {
        this.type = type;
        this.name = name;
        this.value = value;
        this.uid = uid;
    }

    /** The extra's name (MultiKeyComparator orders extras by it). */
    public String getName()
    {
        return name;
    }

    // Bit 2 of the mask replaces the name with an empty string; a new random uid is assigned.
    public IntentExtraModel(IntentExtraType type, String name, String value, int defaultsMask)
    {
        // The uid is random on every call, so two models built from the same arguments still
        // compare unequal.
        this(type,  (defaultsMask & 2) != 0 ? "" : name,  value,  UUID.randomUUID().toString());
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof IntentExtraModel)) return false;
        IntentExtraModel that = (IntentExtraModel) o;
        return Checks.areEqual(type, that.type) && Checks.areEqual(name, that.name) && Checks.areEqual(value, that.value) && Checks.areEqual(uid, that.uid);
    }

    @Override
    public int hashCode()
    {
        // hashCode dereferences type, name, value and uid, so none of them may be null.
        int result = type.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + value.hashCode();
        result = 31 * result + uid.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "IntentExtraModel(type=" + type + ", name=" + name + ", value=" + value + ", uid=" + uid + ")";
    }

    // Bits 2 and 4 of the mask keep the model's current name and value instead of the given ones.
    public static IntentExtraModel copy(IntentExtraModel model, String name,  String value, int defaultsMask)
    {
        String newName = (defaultsMask & 2) != 0 ? model.name : name;
        String newValue = (defaultsMask & 4) != 0 ? model.value : value;
        // Type and uid always come from the original. For example, mask 6 keeps both the old name
        // and the old value.
        return new IntentExtraModel(model.type, newName, newValue, model.uid);

    }
}
