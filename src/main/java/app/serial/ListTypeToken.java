/*
 * Subclassing Gson's TypeToken keeps the ArrayList<ConstraintEntity> type arguments visible at
 * runtime despite generic erasure.
 */
package app.serial;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.data.ConstraintEntity;

public final class ListTypeToken extends TypeToken<ArrayList<ConstraintEntity>>
{
    public ListTypeToken()
    {
    }
}
