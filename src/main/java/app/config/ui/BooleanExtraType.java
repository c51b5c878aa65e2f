/*
 * Parses one boolean from trimmed text: only "true" and "false" are accepted, and anything else
 * gives null in both parseValue and putValueExtra.
 */
package app.config.ui;

import android.content.Intent;

import app.text.StringUtils;
import util.arrays.Checks;

public final class BooleanExtraType extends IntentExtraType
{

    @Override
    public int getNameRes()
    {
        return 2132083578;
    }

    @Override
    public int getDescriptionRes()
    {
        return 2132083579;
    }

    @Override
    public Object parseValue(String value)
    {
        String s = StringUtils.trim(value).toString();
        if (Checks.areEqual(s, "true"))
        {
            return true;
        }
        else if (Checks.areEqual(s, "false"))
        {
            return false;
        }
        return null;

    }

    @Override
    public void putValueExtra(Intent intent, String name, String value)
    {
        String s = StringUtils.trim(value).toString();
        // b stays null for unrecognised text, and that null is still written under name instead of
        // the extra being skipped.
        Boolean b = null;
        if (Checks.areEqual(s, "true"))
        {
            b = true;
        }
        else if (Checks.areEqual(s, "false"))
        {
            b = false;
        }

        intent.putExtra(name, b);
    }
}
