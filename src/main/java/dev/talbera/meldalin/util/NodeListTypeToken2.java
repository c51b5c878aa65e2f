/*
 * Gson type token for ArrayList<TriggerActionsEntity>, keeping the element type past erasure.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.data.TriggerActionsEntity;

public final class NodeListTypeToken2 extends TypeToken<ArrayList<TriggerActionsEntity>> {}
