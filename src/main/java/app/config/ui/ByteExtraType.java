/*
 * Parses one byte from trimmed text in the range -128 to 127; text that is out of range or not a
 * number gives null.
 */
package app.config.ui;

import android.content.Intent;

import app.text.StringUtils;

public final class ByteExtraType extends IntentExtraType
{
    @Override
    public int getNameRes()
    {
        return 2132083582;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083583;
    }

    @Override
    public Object parseValue(String value)
    {
        try
        {
            return Byte.parseByte(StringUtils.trim(value).toString());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {
        Byte v = null;
        // A failed parse is swallowed, so v stays null and a null Byte is written, for example for
        // "128".
        try
        {
            v = Byte.parseByte(StringUtils.trim(value).toString());
        }
        catch (NumberFormatException e)
        {
        }
        intent.putExtra(name, v);
    }
}
