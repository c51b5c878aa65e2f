/*
 * Intent-extra kind for a single double parsed from trimmed text; unparsable text yields null in
 * both parseValue and putValueExtra.
 */
package app.config.ui;

import android.content.Intent;

import app.text.StringUtils;

public final class DoubleExtraType extends IntentExtraType {
    @Override
    public final int getDescriptionRes() {
        return 2132083591;
    }

    @Override
    public final int getNameRes() {
        return 2132083590;
    }

    @Override
    public final Object parseValue(String str) {
        try {
            return Double.valueOf(Double.parseDouble(StringUtils.trim(str).toString()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public final void putValueExtra(Intent intent, String key, String value) {
        Double d = null;
        try {
            d = Double.valueOf(Double.parseDouble(StringUtils.trim(value).toString()));
        } catch (NumberFormatException e) {
        }
        // d is a boxed Double, so the Serializable overload is used and a failed parse stores null
        // instead of throwing.
        intent.putExtra(key, d);
    }
}
