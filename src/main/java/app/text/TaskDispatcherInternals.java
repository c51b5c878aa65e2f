// Case 4 of the merged task class and the member it calls, which nothing makes (no code creates a
// TaskDispatcher of kind 4): kotlinx.serialization's internal JsonNamesMap builder (its descriptor,
// format and JsonNames annotation under the short names S4/P4/T4/N4), copied from the library.
// Moved here, left out of the build; they are the first commit's lines of
// src/main/java/app/text/TaskDispatcher.java, verbatim.
package app.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class TaskDispatcherInternals {
// The moved case and member, inside a class of the merged class's name.
final class TaskDispatcher implements kotlin.jvm.functions.Function0 {
    public Object argument;
    public Object target;

    @Override
    public Object invoke() {
        switch (4) {
            case 4:
                return deserialize((S4.b_2)argument);
            default:
                return null;
        }
    }

    // Maps every alternative name declared on the descriptor's elements to the element index.
    private Map deserialize(S4.b_2 format) {
        Map map = new LinkedHashMap();
        format.a.getClass();
        P4.d_2 descriptor = (P4.d_2) this.target;
        T4.h.f(descriptor, format);
        int count = descriptor.d();
        for (int i = 0; i < count; ++i) {
            Iterable annotations = descriptor.i(i);
            ArrayList list = new ArrayList();
            for (Object annotation : annotations) {
                if (annotation instanceof S4.e_2) {
                    list.add(annotation);
                }
            }
            // An element counts only if it carries exactly one names annotation. With none or
            // several it is skipped.
            S4.e_2 jsonNames = (S4.e_2) (list.size() == 1 ? list.get(0) : null);
            if (jsonNames != null) {
                String[] names = jsonNames.names();
                if (names != null) {
                    for (String name : names) {
                        // Enum descriptors are reported as enum values, and everything else as
                        // properties.
                        String string = t4.k_2.a(descriptor.c(), P4.e_2.k) ? "enum value" : "property";
                        // A name given to two elements throws, naming both. A name repeated on one
                        // element also throws, because its index is already stored.
                        if (map.containsKey(name)) {
                            String message = "The suggested name '" + name + "' for " + string + " " + descriptor.e(i)
                                    + " is already one of the names for " + string + " "
                                    + descriptor.e(((Number) f4.x_2.R(map, name)).intValue()) + " in " + descriptor;
                            t4.k_2.f(message, "message");
                            throw new N4.d_2(message);
                        }
                        map.put(name, i);
                    }
                }
            }
        }
        return map.isEmpty() ? kotlin.collections.MapsKt.emptyMap() : map;
    }
}
}
