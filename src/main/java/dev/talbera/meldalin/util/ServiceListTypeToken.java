/*
 * Captures ArrayList of ActionEntity as a full generic type for Gson deserialization.
 */
package dev.talbera.meldalin.util;

import app.entity.ActionEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ServiceListTypeToken extends TypeToken<ArrayList<ActionEntity>> {

}
