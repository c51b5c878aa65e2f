/*
 * Captures ArrayList of TriggerActionsEntity as a full generic type so Gson can deserialize such
 * lists.
 */
package dev.talbera.meldalin.util;

import app.data.TriggerActionsEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class EntryListTypeToken extends TypeToken<ArrayList<TriggerActionsEntity>> {
}
