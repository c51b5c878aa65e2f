package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type token helper for an ArrayList of Object */
public final class ObjectListTypeToken extends TypeToken<ArrayList<Object>> {}
