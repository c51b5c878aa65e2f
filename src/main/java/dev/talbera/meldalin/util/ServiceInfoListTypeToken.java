/*
 * Captures ArrayList of AdbCommandEntity as a full generic type so Gson can deserialize such
 * lists.
 */
package dev.talbera.meldalin.util;

import app.entity.AdbCommandEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ServiceInfoListTypeToken extends TypeToken<ArrayList<AdbCommandEntity>> {

}
