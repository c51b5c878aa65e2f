package navigation;

import java.util.HashMap;

// Stand-in for a library internal: navigation.NavigatorRegistry names the private cache of
// androidx.navigation.NavigatorProvider (Navigator class -> @Navigator.Name value). The first
// commit's AppUtils.getNavigatorName reads and fills it; this is that map, held here.
public final class NavigatorRegistry {
    private NavigatorRegistry() {
    }

    public static final HashMap<Class<?>, String> annotationNames = new HashMap<>();
}
