package platform;

// Stand-in for kotlin.internal.jdk7.JDK7PlatformImplementations.ReflectSdkVersion under the first commit's name
// platform.PlatformVersion (package-private in kotlin-stdlib): Android's SDK version read by reflection, null when
// not running on Android.
public final class PlatformVersion {
    public static final Integer majorVersion = readSdkVersion();

    private PlatformVersion() {
    }

    private static Integer readSdkVersion() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value instanceof Integer && ((Integer) value) > 0) {
                return (Integer) value;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
