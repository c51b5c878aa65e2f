/*
 * Turns comma separated text into a float array extra; parseValue and putValueExtra both call
 * parseFloatArray, so their results agree.
 */
package app.config.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import app.collections.CollectionUtils;
import app.text.StringUtils;

public final class FloatArrayExtraType extends IntentExtraType
{
    // Parses a comma separated list; returns null if any item is not a float.
    public static float[] parseFloatArray(String value)
     {
        Iterable<String> parts = StringUtils.split(StringUtils.trim(value).toString(), new char[]{','});
        ArrayList<Float> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts)
        {
            try
            {
                // Each item is trimmed and parsed by Float.parseFloat, which also accepts forms
                // like "1e3" or "NaN"; "1.5, 2" gives {1.5f, 2.0f}, and one bad item such as "x"
                // makes the whole result null.
                list.add(Float.parseFloat(StringUtils.trim(part).toString()));
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        // Unboxes the list into a float array of the same length, keeping item order.
        float[] floats = new float[list.size()];
        int i = 0;
        Iterator<Float> iterator = list.iterator();
        while (iterator.hasNext())
        {
            floats[i] = iterator.next();
            i++;
        }
        return floats;
    }

    @Override
    public int getNameRes()
    {
        return 2132083592;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083593;
    }

    @Override
    public Object parseValue(String value)
    {
        return parseFloatArray(value);
    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {
        intent.putExtra(name, parseFloatArray(value));
    }
}
