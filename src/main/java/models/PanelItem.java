package models;

import items.ListItem;

/**
 * A row of a panel's item list as QuickActionUtils' DiffCallback compares it: the text, icon and
 * value it shows (title, description, icon, value, extra) and its place and state in the list
 * (position, selected, type). Only these fields are read; subclasses bind the row.
 */
public abstract class PanelItem extends ListItem {
    public String title;
    public String description;
    public String icon;
    public int position;
    public boolean selected;
    public String type;
    public String value;
    public String extra;
}
