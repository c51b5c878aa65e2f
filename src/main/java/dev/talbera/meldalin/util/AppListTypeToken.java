/*
 * Gson type token that keeps ArrayList<RequestEntity> available as a runtime generic type.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import app.entity.RequestEntity;

import java.util.ArrayList;

public final class AppListTypeToken extends TypeToken<ArrayList<RequestEntity>> {
}
