/*
 * Converts comma separated text into a byte array extra; parseValue and putValueExtra both go
 * through parseByteArray, so they accept and reject the same input.
 */
package app.config.ui;

import android.content.Intent;

import java.util.ArrayList;

import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import app.text.StringUtils;

public final class ByteArrayExtraType extends IntentExtraType
{
    // Parses a comma separated list; returns null if any item is not a byte.
    public static byte[] parseByteArray(String value)
    {
        String s = StringUtils.trim(value).toString();

        Iterable<String> parts = StringUtils.split(s, new char[]{','});
        ArrayList<Byte> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts)
        {
            try
            {
                // Each item is trimmed and then parsed as a decimal byte in -128 to 127: "1, -2"
                // gives {1, -2}, while "200" or "x" throws and turns the whole result into null.
                list.add(Byte.parseByte(StringUtils.trim(part).toString()));
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        return CollectionExtensions.toByteArray(list);


    }

    @Override
    public int getNameRes()
    {
        return 2132083580;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083581;
    }

    @Override
    public Object parseValue(String value)
    {
        return parseByteArray(value);

    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {
        intent.putExtra(name, parseByteArray(value));
    }


}
