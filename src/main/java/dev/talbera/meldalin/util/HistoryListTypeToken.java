/*
 * Gson type token that keeps the generic type ArrayList<WebWidgetEntity> for deserializing.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.WebWidgetEntity;

public final class HistoryListTypeToken extends TypeToken<ArrayList<WebWidgetEntity>> {
    public HistoryListTypeToken() {
    }
}
