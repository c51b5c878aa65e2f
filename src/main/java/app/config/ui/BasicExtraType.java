/*
 * Handles five simple extra kinds in one class, with the kind number given at construction
 * choosing the behaviour. Each overridden method switches on kind: getNameRes and
 * getDescriptionRes pick a fixed id pair, parseValue turns text into a typed value or null, and
 * putValueExtra parses the same way and writes the result into the Intent under the given name.
 * The three static parsers trim the whole text and split it at commas, and they are public, so
 * callers can use them without an instance.
 */
package app.config.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import app.text.StringUtils;
import util.arrays.Checks;

public final class BasicExtraType extends IntentExtraType
{
    // 0 boolean array, 1 char array, 2 char, 3 string array, otherwise string
    public final int kind;

    /**
     * kind is not checked here; any value other than 0 to 3 falls to the plain string behaviour in
     * every switch below.
     */
    public BasicExtraType(int kind)
    {
        this.kind = kind;
    }

    @Override
    public int getNameRes()
    {
        // For each kind, the id from getDescriptionRes is the id returned here plus one.
        switch (kind)
        {
            case 0:
                return 2132083576;
            case 1:
                return 2132083584;
            case 2:
                return 2132083586;
            case 3:
                return 2132083608;
            default:
                return 2132083610;
        }
    }

    @Override
    public int getDescriptionRes()
    {
        switch (kind)
        {
            case 0:
                return 2132083577;
            case 1:
                return 2132083585;
            case 2:
                return 2132083587;
            case 3:
                return 2132083609;
            default:
                return 2132083611;
        }
    }

    @Override
    public Object parseValue(String value)
    {
        switch (kind)
        {
            case 0:
                return parseBooleanArray(value);

            case 1:
                return parseCharArray(value);

            case 2:
                // The char kind is not trimmed: "a" gives 'a', while " a", "ab" or an empty string
                // give null.
                if (value.length() == 1)
                {
                    return value.toCharArray()[0];
                }
                else
                {
                    return null;
                }

            case 3:
                return parseStringArray(value);
            case 4:
                return value;
        }
        return value;
    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {
        switch (kind)
        {
            case 0:
                intent.putExtra(name, parseBooleanArray(value));
                break;

            case 1:
                intent.putExtra(name, parseCharArray(value));
                break;

            case 2:
                // Uses the same single-character rule as parseValue; on failure the extra is still
                // written, holding a null Character.
                if (value.length() == 1)
                {
                    intent.putExtra(name, (Character) value.toCharArray()[0]);
                }
                else
                {
                    intent.putExtra(name, (Character) null);
                }
                break;

            case 3:
                intent.putExtra(name, parseStringArray(value));
                break;
            default:
                intent.putExtra(name, value);
                break;
        }
    }


    // Accepts only "true" or "false" items; returns null otherwise.
    public static boolean[] parseBooleanArray(String value)
    {
        // Items must match "true" or "false" exactly after trimming, so " true , false" gives
        // {true, false}, and the first other item returns null at once, so no partial array is
        // produced.
        String s = StringUtils.trim(value).toString();

        Iterable<String> parts = StringUtils.split(s, new char[]{','});
        ArrayList<Boolean> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts)
        {
            String item = StringUtils.trim(part).toString();
            if (Checks.areEqual(item, "true")) {
                list.add(true);
            } else if (Checks.areEqual(item, "false")) {
                list.add(false);
            } else {
                return null;
            }
        }
        return CollectionExtensions.toBooleanArray(list);


    }

    // Every item must be a single character; returns null otherwise.
    public static char[] parseCharArray(String value)
    {
        // Only the whole text is trimmed, not each item, so "a,b" gives {'a', 'b'} while "a, b"
        // returns null because " b" has length 2.
        Iterable<String> parts = StringUtils.split(StringUtils.trim(value).toString(), new char[]{','});
        ArrayList<Character> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts)
        {
            if (part.length() == 1) {
                list.add(part.toCharArray()[0]);
            } else {
                return null;
            }
        }
        char[] chars = new char[list.size()];
        int i = 0;
        Iterator<Character> iterator = list.iterator();
        while (iterator.hasNext())
        {
            chars[i] = iterator.next();
            i++;
        }
        return chars;

    }

    public static String[] parseStringArray(String value)
    {
        // Items are kept exactly as split, with no trimming and no rejection, so "x, y" gives
        // {"x", " y"} and the only return is an array, never null.
        String s = StringUtils.trim(value).toString();

        Iterable<String> parts = StringUtils.split(s, new char[]{','});
        ArrayList<String> list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts)
        {
            list.add(part);
        }
        return list.toArray(new String[0]);
    }
}
