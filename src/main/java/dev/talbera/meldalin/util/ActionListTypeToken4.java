/*
 * Captures ArrayList of MacroVariableEntity as a full generic type so Gson can deserialize such
 * lists.
 */
package dev.talbera.meldalin.util;

import app.entity.MacroVariableEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ActionListTypeToken4 extends TypeToken<ArrayList<MacroVariableEntity>> {
}
