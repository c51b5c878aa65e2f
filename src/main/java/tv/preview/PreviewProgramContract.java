/*
 * Holds the content URI of the TV provider's preview program table.
 */
package tv.preview;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class PreviewProgramContract implements BaseColumns{
    static public final Uri CONTENT_URI = Uri.parse("content://android.media.tv/preview_program");
}
