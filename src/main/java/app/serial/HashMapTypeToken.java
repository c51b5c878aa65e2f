/*
 * Subclassing Gson's TypeToken keeps the HashMap<Integer, Action> type arguments available at
 * runtime for deserialization.
 */
package app.serial;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import app.model.Action;

public final class HashMapTypeToken extends TypeToken<HashMap<Integer, Action>>
{
    public HashMapTypeToken()
    {
    }
}
