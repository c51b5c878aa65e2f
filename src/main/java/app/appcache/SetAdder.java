/*
 * Function that adds an Integer to a shared LinkedHashSet and returns Unit; both kinds do the
 * same. The set keeps insertion order and ignores duplicates.
 */
package app.appcache;

import java.util.LinkedHashSet;

import kotlin.Unit;
import functions.Function;

public final class SetAdder implements Function {
    public final int kind;
    public final LinkedHashSet target;

    public SetAdder(LinkedHashSet linkedHashSet, int i) {
        this.kind = i;
        this.target = linkedHashSet;
    }

    @Override // functions.Function
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-Integer argument fails at this cast before the set changes.
                Integer num = (Integer) obj;
                this.target.add(num);
                return Unit.INSTANCE;
            default:
                Integer num2 = (Integer) obj;
                this.target.add(num2);
                return Unit.INSTANCE;
        }
    }
}
