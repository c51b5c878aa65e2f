/*
 * Comparator with two orderings chosen by kind. Kind 0 orders Map.Entry objects by their Integer
 * keys; kinds 1 through 4 and every other value order kotlin Pairs by their first String
 * component, ignoring letter case. The case-insensitive branches are identical, so kind only
 * decides between entries and pairs.
 */
package app.appcache;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import app.util.AppUtils;
import kotlin.Pair;
import util.arrays.Checks;

public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Keys must be Integer; another key type fails at the cast.
                return AppUtils.compareNullable((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 1:
                // Locale.ROOT gives a fixed case mapping, so the order does not shift with the
                // device language; under a Turkish default locale, for example, "I" would
                // lowercase to a dotless "ı".
                String lowerCase = ((String) ((Pair) obj).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((String) ((Pair) obj2).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase2, "toLowerCase(...)");
                // Example: Pair("Beta", x) against Pair("beta", y) compares "beta" with "beta", so
                // items that differ only in case become equal strings here.
                return AppUtils.compareNullable(lowerCase, lowerCase2);
            case 2:
                String lowerCase3 = ((String) ((Pair) obj).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase3, "toLowerCase(...)");
                String lowerCase4 = ((String) ((Pair) obj2).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase4, "toLowerCase(...)");
                return AppUtils.compareNullable(lowerCase3, lowerCase4);
            case 3:
                String lowerCase5 = ((String) ((Pair) obj).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase5, "toLowerCase(...)");
                String lowerCase6 = ((String) ((Pair) obj2).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase6, "toLowerCase(...)");
                return AppUtils.compareNullable(lowerCase5, lowerCase6);
            case 4:
                String lowerCase7 = ((String) ((Pair) obj).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase7, "toLowerCase(...)");
                String lowerCase8 = ((String) ((Pair) obj2).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase8, "toLowerCase(...)");
                return AppUtils.compareNullable(lowerCase7, lowerCase8);
            // Any kind above 4 lands here and behaves like kinds 1 to 4.
            default:
                String lowerCase9 = ((String) ((Pair) obj).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase9, "toLowerCase(...)");
                String lowerCase10 = ((String) ((Pair) obj2).getFirst()).toLowerCase(Locale.ROOT);
                Checks.checkExpression(lowerCase10, "toLowerCase(...)");
                return AppUtils.compareNullable(lowerCase9, lowerCase10);
        }
    }
}
