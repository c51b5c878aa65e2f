package a;

// Forwarding class: stands for an R8-merged static bag under the first commit's name a.a_2 (NavHostFragment,
// ...); hands each member on to the real library call.
public final class a_2 {
    private a_2() {
    }

    /** androidx.navigation.fragment.NavHostFragment.findNavController(Fragment) */
    public static androidx.navigation.NavController m(androidx.fragment.app.Fragment fragment) {
        return androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
    }

    /** androidx.databinding.adapters.TextViewBindingAdapter.setText(TextView, CharSequence) */
    public static void K(android.widget.TextView view, CharSequence text) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text);
    }

    /** androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(TextView, null, null, null, InverseBindingListener) */
    public static void L(android.widget.TextView view, androidx.databinding.InverseBindingListener textAttrChanged) {
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view, null, null, null, textAttrChanged);
    }

    /** androidx.databinding.adapters.TextViewBindingAdapter.getTextString(TextView) */
    public static String u(android.widget.TextView view) {
        return androidx.databinding.adapters.TextViewBindingAdapter.getTextString(view);
    }

    /** androidx.room.util.DBUtil.performBlocking(RoomDatabase, boolean, boolean, Function1) */
    public static <R> R A(androidx.room.RoomDatabase db, boolean readOnly, boolean inTransaction,
            kotlin.jvm.functions.Function1<? super androidx.sqlite.SQLiteConnection, ? extends R> block) {
        return androidx.room.util.DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }

    /** androidx.room.util.DBUtil.performSuspending(RoomDatabase, boolean, boolean, Function1, Continuation) (the first commit's order is db, continuation, block, readOnly, inTransaction) */
    public static <R> Object C(androidx.room.RoomDatabase db, kotlin.coroutines.Continuation<? super R> continuation,
            kotlin.jvm.functions.Function1<? super androidx.sqlite.SQLiteConnection, ? extends R> block, boolean readOnly, boolean inTransaction) {
        return androidx.room.util.DBUtil.performSuspending(db, readOnly, inTransaction, block, continuation);
    }

    /** androidx.viewbinding.ViewBindings.findChildViewById(View, int) */
    public static <T extends android.view.View> T l(android.view.View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
