package dev.talbera.meldalin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for the custom getevent codes stored under "custom_getevent_codes".
 */
public final class CustomGeteventCodesTypeToken extends TypeToken<ArrayList<Object>> {
}
