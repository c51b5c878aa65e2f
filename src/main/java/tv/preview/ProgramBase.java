package tv.preview;

import android.content.ContentValues;

/**
 * Base of a TV-provider program row (tvprovider's BaseProgram/BasePreviewProgram): the row's
 * column values, keyed by the column names of TvContract's program tables.
 */
public abstract class ProgramBase {
    /** Columns shared by all program rows; subclasses append their own table's columns. */
    public static final String[] BASE_COLUMNS = {
            "_id",
            "package_name",
            "title",
            "episode_title",
            "season_display_number",
            "episode_display_number",
            "short_description",
            "long_description",
            "poster_art_uri",
            "thumbnail_uri",
            "audio_language",
            "canonical_genre",
            "content_rating",
            "video_width",
            "video_height",
            "searchable",
            "internal_provider_data",
            "internal_provider_flag1",
            "internal_provider_flag2",
            "internal_provider_flag3",
            "internal_provider_flag4",
            "season_title",
            "review_rating_style",
            "review_rating",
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
            "interaction_type",
            "interaction_count",
            "author",
            "browsable",
            "content_id",
            "logo_content_description",
            "genre",
            "start_time_utc_millis",
            "end_time_utc_millis",
            "preview_audio_uri",
            "tv_series_item_type"
    };

    /** The row's values; toContentValues of a subclass hands out a copy. */
    protected final ContentValues contentValues;

    protected ProgramBase() {
        this.contentValues = new ContentValues();
    }
}
