package dev.talbera.meldalin;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.actions.SliderResetListener;
import app.dialogs.DialogClickListener;

/**
 * Picks one image from the device's media. Started without "BUCKET_ID" it lists the media folders
 * (buckets); a pick starts this screen again for that folder ("BUCKET_ID", "TITLE", "SUBTITLES"),
 * whose list picks one item (SliderResetListener kind 8). The chosen content URI comes back as the
 * result's data, handed up through each screen. With "SUBTITLES" the items are read from the Files
 * collection (subtitle files are no images), otherwise from the Images collection. Cancelling a
 * list closes the screen (WallpaperCancelListener).
 */
public class WallpaperChooserActivity extends AppCompatActivity {
    /** Request code of the folder screen started for a picked bucket. */
    public static final int requestCode = 0;

    public boolean subtitles;
    /** Whether the listed media ids are read from the Files collection instead of Images. */
    public boolean useFilesUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_chooser);
        Intent intent = getIntent();
        subtitles = intent.getBooleanExtra("SUBTITLES", false);
        useFilesUri = subtitles;
        Uri collection = useFilesUri ? MediaStore.Files.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (intent.hasExtra("BUCKET_ID")) {
            showItems(collection, intent.getIntExtra("BUCKET_ID", 0), intent.getStringExtra("TITLE"));
        } else {
            showBuckets(collection);
        }
    }

    /** One row per bucket, in the order of their names; a pick opens the bucket (DialogClickListener kind 4). */
    private void showBuckets(Uri collection) {
        LinkedHashMap<Integer, String> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(collection, projection, null, null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                if (!buckets.containsKey(cursor.getInt(0))) {
                    buckets.put(cursor.getInt(0), cursor.getString(1));
                }
            }
        }
        Integer[] ids = buckets.keySet().toArray(new Integer[0]);
        String[] titles = buckets.values().toArray(new String[0]);
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.wallpaper_chooser_title)
                .setItems(titles, new DialogClickListener(this, ids, titles, 4))
                .setOnCancelListener(new WallpaperCancelListener(this, 0))
                .show();
    }

    /** One row per item of the bucket; a pick ends the chooser with its URI (SliderResetListener kind 8). */
    private void showItems(Uri collection, int bucketId, String title) {
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME};
        String[] args = {String.valueOf(bucketId)};
        try (Cursor cursor = getContentResolver().query(collection, projection, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", args, MediaStore.MediaColumns.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
                names.add(cursor.getString(1));
            }
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), new SliderResetListener(8, this, ids.toArray(new Integer[0])))
                .setOnCancelListener(new WallpaperCancelListener(this, 1))
                .show();
    }

    /** The folder screen's answer is handed on as this screen's own. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
