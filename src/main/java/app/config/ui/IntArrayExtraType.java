/*
 * Turns comma separated text into an int array extra; parseValue and putValueExtra both call
 * parseIntArray, so they accept the same input.
 */
package app.config.ui;

import android.content.Intent;

import java.util.ArrayList;

import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import app.text.StringUtils;

public final class IntArrayExtraType extends IntentExtraType
{



    // Parses a comma separated list; returns null if any item is not an int.
    public static int[] parseIntArray(String value)
    {
        String s = StringUtils.trim(value).toString();

        Iterable<String> parts = StringUtils.split(s, new char[]{','});
        ArrayList<Integer> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts)
        {
            try
            {
                // Each item is trimmed and parsed in decimal: "1, 2" gives {1, 2}, while
                // "2147483648" overflows int, throws, and makes the whole result null.
                list.add(Integer.parseInt(StringUtils.trim(part).toString()));
            }
            catch (NumberFormatException e)
            {
                // Returning from inside the loop discards any items already parsed.
                return null;
            }
        }
        int[] ints = CollectionExtensions.toIntArray(list);
        return ints;
    }

    @Override
    public int getNameRes()
    {
        return 2132083596;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083597;
    }

    @Override
    public Object parseValue(String value)
    {
        return parseIntArray(value);
    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {
        intent.putExtra(name, parseIntArray(value));
    }

}
