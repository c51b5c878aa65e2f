/*
 * Captures the generic HashMap<String, ShortcutEntry> type for Gson, so value types survive
 * deserialization.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;
import app.model.ShortcutEntry;

import java.util.HashMap;

class ItemMapTypeTokenCopy extends TypeToken<HashMap<String, ShortcutEntry>> {
    public ItemMapTypeTokenCopy() {
    }
}
