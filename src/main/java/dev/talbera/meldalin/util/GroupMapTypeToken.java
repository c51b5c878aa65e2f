/*
 * Gson type token for HashMap<String, ArrayList<PreferenceEntry>>, keeping the nested generic
 * types past erasure.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.PreferenceEntry;

public final class GroupMapTypeToken
        extends TypeToken<HashMap<String, ArrayList<PreferenceEntry>>> {
}
