/*
 * Intent-extra kind for double arrays written as comma-separated text. parseDoubleArray does all
 * the parsing; parseValue returns its result, and putValueExtra stores that result in the intent.
 */
package app.config.ui;

import android.content.Intent;

import app.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.text.StringUtils;

public final class DoubleArrayExtraType extends IntentExtraType {
    /**
     * Example: " 1.5, 2 " is trimmed, split on ',', and each part is trimmed again, giving {1.5,
     * 2.0}; any part that does not parse makes the whole result null.
     */
    public static double[] parseDoubleArray(String str) {
        String trimmed = StringUtils.trim(str).toString();
        char[] delimiters = new char[1];
        int i = 0;
        delimiters[0] = ',';
        Iterable parts = StringUtils.split(trimmed, delimiters);
        // Sized from the part count when that count is known, else 10.
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            double parseDouble;
            try {
                parseDouble = Double.parseDouble(StringUtils.trim(part).toString());
            } catch (NumberFormatException e) {
                return null;
            }
            arrayList.add(Double.valueOf(parseDouble));
        }
        double[] dArr = new double[arrayList.size()];
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            dArr[i] = ((Number) it.next()).doubleValue();
            i++;
        }
        return dArr;
    }

    @Override
    public final int getDescriptionRes() {
        return 2132083589;
    }

    @Override
    public final int getNameRes() {
        return 2132083588;
    }

    @Override
    public final Object parseValue(String str) {
        return parseDoubleArray(str);
    }

    @Override
    public final void putValueExtra(Intent intent, String key, String value) {
        // An unparsable value stores null under key.
        intent.putExtra(key, parseDoubleArray(value));
    }
}
