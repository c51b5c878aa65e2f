package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import app.entity.DorroVelEntity;

import java.util.ArrayList;

/**
 * Gson type token that keeps the generic type ArrayList<DorroVelEntity> at runtime.
 */
public final class DistanceListTypeToken extends TypeToken<ArrayList<DorroVelEntity>> {
}
