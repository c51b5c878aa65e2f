package reflect;

import java.lang.reflect.Method;

// Stand-in for kotlin.internal.PlatformImplementations.ReflectThrowable under the first commit's name
// reflect.SuppressedMethodHolder (package-private in kotlin-stdlib): Throwable.addSuppressed looked up by
// reflection, null where the platform lacks it.
public final class SuppressedMethodHolder {
    public static final Method addSuppressed = find();

    private SuppressedMethodHolder() {
    }

    private static Method find() {
        for (Method method : Throwable.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals("addSuppressed") && types.length == 1 && types[0] == Throwable.class) {
                return method;
            }
        }
        return null;
    }
}
