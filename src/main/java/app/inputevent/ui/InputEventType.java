package app.inputevent.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The key action an input-event action sends, in KeyEvent's action order (ACTION_DOWN 0, ACTION_UP
 * 1, ACTION_MULTIPLE 2): SettingsViewModel picks the entry at a stored event's getKeyAction(), and
 * emu.StringResourceMapper (case 5) maps the ordinal to its radio button.
 */
public enum InputEventType {
    ACTION_DOWN,
    ACTION_UP,
    ACTION_MULTIPLE;

    public static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
