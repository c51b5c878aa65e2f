/*
 * Gson type token that keeps the full generic type HashMap<String, ArrayList<PreferenceEntry>> for
 * deserializing.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.PreferenceEntry;

public final class CategoryMapTypeToken extends TypeToken<HashMap<String, ArrayList<PreferenceEntry>>> {
    public CategoryMapTypeToken() {
    }
}
