package dev.talbera.meldalin.models;

import kotlin.jvm.functions.Function0;

/**
 * A row that can be ticked: CheckChangeListener (default kind) stores the new state in checked
 * and then calls onChanged, when one is set.
 */
public class SelectableItem {
    public boolean checked;
    public Function0 onChanged;
}
