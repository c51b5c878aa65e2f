/*
 * Gson type token that keeps HashMap<String, ArrayList<PreferenceEntry>> past erasure.
 */
package dev.talbera.meldalin.util;

import app.model.PreferenceEntry;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeviceMapTypeToken extends TypeToken<HashMap<String, ArrayList<PreferenceEntry>>> { }
