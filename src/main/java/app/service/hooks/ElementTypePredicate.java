/*
 * Tests whether a ValueWrapper holds exactly one expected instance, comparing by reference, with
 * kind selecting the expected object's type.
 */
package app.service.hooks;

import java.util.function.Predicate;

import app.background.AdbLibStarter;
import app.background.AdbServiceStopper;
import app.settings.AdbActivityResultHandler;

public final class ElementTypePredicate implements Predicate {
    public final int kind;
    public final Object expectedValue;

    public ElementTypePredicate(int i, Object obj) {
        this.kind = i;
        this.expectedValue = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        // Any argument that is not a ValueWrapper throws ClassCastException here.
        ValueWrapper valueWrapper = (ValueWrapper) obj;
        boolean z = false;
        // kind 0 casts the expected value to AdbServiceStopper, 1 to AdbActivityResultHandler,
        // anything else to AdbLibStarter; a mismatched type throws.
        switch (i) {
            case 0:
                // Uses ==, so an equal but distinct object returns false.
                if (valueWrapper.value == ((AdbServiceStopper) this.expectedValue)) {
                    z = true;
                    break;
                }
                break;
            case 1:
                if (valueWrapper.value == ((AdbActivityResultHandler) this.expectedValue)) {
                    z = true;
                    break;
                }
                break;
            default:
                if (valueWrapper.value == ((AdbLibStarter) this.expectedValue)) {
                    z = true;
                    break;
                }
                break;
        }
        return z;
    }
}
