package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/** Gson type token helper for a Set of String */
public final class StringSetTypeToken extends TypeToken<Set<? extends String>> {}
