/*
 * A Gson TypeToken subclass that records Map<Integer, Action> by its interface type, not a
 * concrete map class.
 */
package app.serial;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app.model.Action;

public final class MapTypeToken extends TypeToken<Map<Integer, Action>>
{
    public MapTypeToken()
    {
    }
}
