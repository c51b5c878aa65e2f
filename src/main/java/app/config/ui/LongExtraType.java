/*
 * Parses a single long from trimmed text, and non-numeric or out-of-range text gives null.
 */
package app.config.ui;

import android.content.Intent;

import app.text.StringUtils;

public final class LongExtraType extends IntentExtraType
{


    @Override
    public int getNameRes()
    {
        return 2132083602;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083603;
    }

    @Override
    public Object parseValue(String value)
    {
        try
        {
            return Long.parseLong(StringUtils.trim(value).toString());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {

        // v stays null when parsing throws, so "9223372036854775808" writes a null Long under
        // name.
        Long v = null;
        try
        {
            v = Long.parseLong(StringUtils.trim(value).toString());
        }
        catch (NumberFormatException e)
        {
        }

        intent.putExtra(name, v);
    }
}
