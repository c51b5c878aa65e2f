/*
 * Captures Set of String subtypes as a full generic type for Gson.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class StringSetTypeToken2 extends TypeToken<Set<? extends String>> {
}
