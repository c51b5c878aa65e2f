/*
 * Each extra type supplies name and description ids, parses text into a value, and writes that
 * value into an Intent.
 */
package app.config.ui;

import android.content.Intent;

public abstract class IntentExtraType
{
    public abstract int getNameRes();

    public abstract int getDescriptionRes();

    public abstract Object parseValue(String value);

    public abstract void putValueExtra(Intent intent, String name, String value);
}
