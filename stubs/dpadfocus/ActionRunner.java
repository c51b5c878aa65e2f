// Stand-in (DpadRecyclerView library, not served here): a focus interceptor (FocusInterceptor in the library),
// under the name its callers use: picks the view that takes focus when focus leaves focusedView in direction.
package dpadfocus;

import android.view.View;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

public interface ActionRunner {
    View findFocus(DpadRecyclerView recyclerView, View focusedView, int position, int direction);
}
