package dev.talbera.meldalin.util;

import app.data.TriggerActionsEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type token helper for an ArrayList of TriggerActionsEntity */
public final class RuleListTypeToken extends TypeToken<ArrayList<TriggerActionsEntity>> {}
