/*
 * Gson type token that keeps the generic type ArrayList<TcpEntity> for deserializing.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.TcpEntity;

public final class ProfileListTypeToken2 extends TypeToken<ArrayList<TcpEntity>> {
    public ProfileListTypeToken2() {
    }
}
