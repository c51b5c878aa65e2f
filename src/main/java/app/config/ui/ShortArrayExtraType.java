/*
 * Turns comma separated text into a short array extra; parseValue and putValueExtra both call
 * parseShortArray, so they accept and reject the same text.
 */
package app.config.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import app.collections.CollectionUtils;
import app.text.StringUtils;

public final class ShortArrayExtraType extends IntentExtraType
{
    // Parses a comma separated list; returns null if any item is not a short.
    public static short[] parseShortArray(String value)
    {
        String s = StringUtils.trim(value).toString();

        Iterable<String> parts = StringUtils.split(s, new char[]{','});
        ArrayList<Short> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts)
        {
            try
            {
                // Each item is trimmed and parsed in decimal within -32768 to 32767: "7, -8" gives
                // {7, -8}, while "40000" or "x" throws and turns the whole result into null.
                list.add(Short.parseShort(StringUtils.trim(part).toString()));
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        // Unboxes the list into a short array of the same length, keeping item order.
        short[] shorts = new short[list.size()];
        int i = 0;
        Iterator<Short> iterator = list.iterator();
        while (iterator.hasNext())
        {
            shorts[i] = iterator.next();
            i++;
        }
        return shorts;
    }

    @Override
    public int getNameRes()
    {
        return 2132083604;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083605;
    }

    @Override
    public Object parseValue(String value)
    {
        return parseShortArray(value);
    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {
        intent.putExtra(name, parseShortArray(value));
    }


}
