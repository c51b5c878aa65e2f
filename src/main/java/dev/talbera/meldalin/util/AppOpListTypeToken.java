/*
 * Gson type token that keeps List<? extends AppOpEntity> available as a runtime generic type.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import dev.talbera.meldalin.server.models.AppOpEntity;

import java.util.List;

public final class AppOpListTypeToken extends TypeToken<List<? extends AppOpEntity>> {
}
