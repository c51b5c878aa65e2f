/*
 * Gson type token that keeps ArrayList<InputEventEntity> available as a runtime generic type.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import app.entity.InputEventEntity;

import java.util.ArrayList;

public final class GroupListTypeToken2 extends TypeToken<ArrayList<InputEventEntity>> {
}
