/*
 * Parses a single float from trimmed text: "3.5" gives 3.5f, and anything Float.parseFloat
 * rejects, such as "abc", gives null.
 */
package app.config.ui;

import android.content.Intent;

import app.text.StringUtils;

public final class FloatExtraType extends IntentExtraType
{


    @Override
    public int getNameRes()
    {
        return 2132083594;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083595;
    }

    @Override
    public Object parseValue(String value)
    {
        try
        {
            return Float.parseFloat(StringUtils.trim(value).toString());
        }
        catch (NumberFormatException e)
        {
            return null;
        }

    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {

        // v stays null when parsing fails, and that null is still written under name.
        Float v = null;
        try
        {
            v = Float.parseFloat(StringUtils.trim(value).toString());
        }
        catch (NumberFormatException e)
        {
        }
        intent.putExtra(name, v);

    }
}
