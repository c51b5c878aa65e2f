// Members of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/app/meldalin/constraints/DelegatingTextWatcher.java, verbatim: the
// onTextChanged() case 6 (appcompat SearchView's own query watcher, reading and calling SearchView's private members;
// no caller makes kind 6).
package app.meldalin.constraints;

import android.text.TextUtils;
import androidx.appcompat.widget.SearchView;

final class DelegatingTextWatcherInternals {
// The moved members, inside a class of the merged class's name.
static final class DelegatingTextWatcher {
    public final int kind;
    public final Object target;

    DelegatingTextWatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 6:
                SearchView searchView = (SearchView) this.target;
                // Stores the current query before the visibility updates below, which read it.
                searchView.l0 = searchView.C.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.l0);
                searchView.x(!isEmpty);
                int visibility = 8;
                // The hint view is shown only when nothing has been typed and the flags allow it;
                // otherwise it stays gone (8).
                if (searchView.k0 && !searchView.d0 && isEmpty) {
                    searchView.H.setVisibility(8);
                    visibility = 0;
                }
                searchView.J.setVisibility(visibility);
                searchView.t();
                searchView.w();
                charSequence.toString();
                return;
        }
    }
}
}
