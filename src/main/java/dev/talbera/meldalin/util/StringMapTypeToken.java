/*
 * Gson type token keeping HashMap<String, ShortcutEntry> past erasure.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import app.model.ShortcutEntry;

import java.util.HashMap;

class StringMapTypeToken extends TypeToken<HashMap<String, ShortcutEntry>> {
    public StringMapTypeToken() {}
}
