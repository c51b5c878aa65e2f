/*
 * Gives Gson the full HashMap<String, ShortcutEntry> type, so map values deserialize as
 * ShortcutEntry.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;
import app.model.ShortcutEntry;

import java.util.HashMap;

class ItemMapTypeToken extends TypeToken<HashMap<String, ShortcutEntry>> {
    public ItemMapTypeToken() {
    }
}
