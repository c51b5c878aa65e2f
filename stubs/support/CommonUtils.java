package support;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Forwarding class: stands for a merged bag of library statics in the first commit's names (support.CommonUtils:
// ViewBindings, Room DBUtil); hands each member on to the real library call.
public final class CommonUtils {
    private CommonUtils() {
    }

    /** androidx.viewbinding.ViewBindings.findChildViewById(View, int) */
    public static <T extends android.view.View> T findChildViewById(android.view.View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }

    /** DBUtil.performBlocking(RoomDatabase, boolean, boolean, Function1) */
    public static <R> R performBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction,
            Function1<? super SQLiteConnection, ? extends R> block) {
        return DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }

    /** DBUtil.performSuspending(RoomDatabase, boolean, boolean, Function1, Continuation) (the first commit's order is db, continuation, block, readOnly, inTransaction) */
    public static <R> Object performSuspending(RoomDatabase db, Continuation<? super R> continuation,
            Function1<? super SQLiteConnection, ? extends R> block, boolean readOnly, boolean inTransaction) {
        return DBUtil.performSuspending(db, readOnly, inTransaction, block, continuation);
    }

    /** androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, width, height, config) */
    public static android.graphics.Bitmap toBitmap(android.graphics.drawable.Drawable drawable, int width, int height, android.graphics.Bitmap.Config config) {
        return androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, width, height, config);
    }

    /**
     * androidx.tvprovider ChannelLogoUtils.storeChannelLogo(context, channelId, bitmap) (tvprovider is not on the
     * classpath): the same platform calls, the bitmap written as PNG to TvContract.buildChannelLogoUri(channelId).
     */
    public static boolean storeChannelLogo(android.content.Context context, long channelId, android.graphics.Bitmap logo) {
        android.net.Uri logoUri = android.media.tv.TvContract.buildChannelLogoUri(channelId);
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(logoUri)) {
            return logo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
