package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.InputEventEntity;

/**
 * Gson type token for deserializing an ArrayList of InputEventEntity.
 */
public final class ProfileListToken extends TypeToken<ArrayList<InputEventEntity>> {
}
