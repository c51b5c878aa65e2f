/*
 * Gson type token that keeps ArrayList<AdbCommandEntity> available as a runtime generic type.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import app.entity.AdbCommandEntity;

import java.util.ArrayList;

public final class SettingListTypeToken2 extends TypeToken<ArrayList<AdbCommandEntity>> {
}
