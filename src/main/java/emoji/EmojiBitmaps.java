package emoji;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The emoji that the info overlay has already sent to the cursor controller as bitmaps, and the
 * scope their sends run on (one background scope, so a failed send doesn't cancel the others).
 */
public final class EmojiBitmaps {
    public static final Set<Integer> sentCodePoints = ConcurrentHashMap.newKeySet();
    public static final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));

    private EmojiBitmaps() {
    }
}
