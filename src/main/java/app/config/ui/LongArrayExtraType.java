/*
 * Turns comma separated text into a long array extra; parseValue and putValueExtra share
 * parseLongArray, so both give null for the same bad input.
 */
package app.config.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import app.collections.CollectionUtils;
import app.text.StringUtils;

public final class LongArrayExtraType extends IntentExtraType
{

    // Parses a comma separated list; returns null if any item is not a long.
    public static long[] parseLongArray(String value)
    {
        String s = StringUtils.trim(value).toString();

        Iterable<String> parts = StringUtils.split(s, new char[]{','});
        ArrayList<Long> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts)
        {
            try
            {
                // Each trimmed item is parsed as a decimal long: "5, -6" gives {5, -6}, and an
                // item outside the long range or with a suffix such as "5L" throws and makes the
                // whole result null.
                list.add(Long.parseLong(StringUtils.trim(part).toString()));
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        // Unboxes the list into a primitive array of the same length, keeping item order.
        long[] longs = new long[list.size()];
        int i = 0;
        Iterator<Long> iterator = list.iterator();
        while (iterator.hasNext())
        {
            longs[i] = iterator.next();
            i++;
        }
        return longs;
    }

    @Override
    public int getNameRes()
    {
        return 2132083600;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083601;
    }

    @Override
    public Object parseValue(String value)
    {
        return parseLongArray(value);
    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {
        intent.putExtra(name, parseLongArray(value));
    }

}
