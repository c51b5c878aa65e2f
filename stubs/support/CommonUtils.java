package support;

// Stand-in: support.CommonUtils.storeChannelLogo stands for androidx.tvprovider's
// ChannelLogoUtils.storeChannelLogo, and tvprovider is not on the classpath. (The class's other members, which
// forwarded to ViewBindings, Room's DBUtil and core-ktx's toBitmap, went: their calls name those directly.)
public final class CommonUtils {
    private CommonUtils() {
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
