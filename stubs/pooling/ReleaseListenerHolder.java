package pooling;

import java.util.ArrayList;

// Stand-in for a library internal: pooling.ReleaseListenerHolder names
// androidx.customview.poolingcontainer's internal PoolingContainerListenerHolder, the object kept
// in a view's tag that lists its release listeners. Only the list the first commit reads is here.
public final class ReleaseListenerHolder {
    public final ArrayList<Object> listeners = new ArrayList<>();
}
