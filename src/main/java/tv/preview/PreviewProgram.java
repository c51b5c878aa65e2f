/*
 * Turns a preview program's stored column values into ContentValues ready for the TV provider,
 * dropping some columns depending on the platform level. toContentValues works on a copy, so the
 * held values stay untouched, and equals compares the held values directly.
 */
package tv.preview;

import android.content.ContentValues;
import android.os.Build;

public final class PreviewProgram extends ProgramBase {

    public PreviewProgram() {
        super();
    }

    public final ContentValues toContentValues() {
        // Copying first keeps the removals below from affecting the object's own values or later
        // calls.
        ContentValues cv = new ContentValues(contentValues);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            cv.remove("review_rating_style");
            cv.remove("review_rating");
        }
        // Below Android O, these listed columns are stripped as well, along with the review rating
        // columns above; remove does nothing for keys that are absent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String[] tempRemove = {
                    "internal_provider_id",
                    "preview_video_uri",
                    "last_playback_position_millis",
                    "duration_millis",
                    "intent_uri",
                    "transient",
                    "type",
                    "poster_art_aspect_ratio",
                    "poster_thumbnail_aspect_ratio",
                    "logo_uri",
                    "availability",
                    "starting_price",
                    "offer_price",
                    "release_date",
                    "item_count",
                    "live",
                    "interaction_count",
                    "author",
                    "content_id",
                    "logo_content_description",
                    "genre",
                    "start_time_utc_millis",
                    "end_time_utc_millis",
                    "preview_audio_uri",
                    "tv_series_item_type"
            };
            for(String temp : tempRemove){
                cv.remove(temp);
            }
        }
        // Dropped on every platform level, unlike the other removals.
        cv.remove("browsable");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            cv.remove("channel_id");
            cv.remove("weight");
        }
        return cv;
    }

    @Override
    public final boolean equals(Object other) {
        // Null or any other type yields false; equality depends only on the held column values.
        if (!(other instanceof PreviewProgram)) {
            return false;
        }
        ContentValues otherContentValues = ((PreviewProgram) other).contentValues;
        return contentValues.equals(otherContentValues);
    }

    @Override
    public final String toString() {
        return "PreviewProgram{" + contentValues.toString() + "}";
    }

    // Base columns with the channel columns appended; the result is not kept.
    static {
        String[][] extraColumns = {{"channel_id", "weight"}};
        String[] projection = (String[]) kotlin.collections.ArraysKt.plus(ProgramBase.BASE_COLUMNS, extraColumns[0]);
    }
}
