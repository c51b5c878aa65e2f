/*
 * Gson type token for ArrayList<TcpEntity>, keeping the element type past erasure.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.TcpEntity;

public final class ActionListTypeToken3 extends TypeToken<ArrayList<TcpEntity>> {}
