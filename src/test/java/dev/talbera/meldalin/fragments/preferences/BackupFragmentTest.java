package dev.talbera.meldalin.fragments.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import actiondb.ActionDao;
import app.entity.ActionEntity;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * Backup and restore from the backup screen: the section checklist (only the actions), a file name,
 * and the archive written to the file MediaStore gives; it holds data.json with the saved remap.
 * Restoring that file (the "replace" choice, the file picked through the system picker) into an
 * emptied table brings the remap back.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {
    @Test
    public void backupOfTheActionsRestoresThemIntoAnEmptyTable() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The database singleton outlives each test's data folder; this test's file starts fresh.
        AppDatabase.instance = null;
        ActionDao actions = AppDatabase.getInstance(context).actionDao();
        // A new database holds the default back remap of the settings move (StartupTask kind 5).
        io(() -> { actions.clearActionTables(); return null; });
        ActionEntity remap = new ActionEntity();
        remap.setUid("remap-82");
        remap.setKeycode(82);
        remap.setLabel("Menu key");
        remap.setEnabled(true);
        io(() -> { actions.insertActions(remap); return null; });

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BackupFragment fragment = new BackupFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.optionMask = 2;

        fragment.findPreference("backup_create").performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        shadowOf(context.getContentResolver()).registerOutputStream(MediaFiles.CREATED, archive);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) nameDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> archive.size() > 0);

        String dataJson = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive.toByteArray()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().endsWith("data.json")) {
                    dataJson = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        assertNotNull(dataJson);
        assertTrue(dataJson.contains("remap-82"));
        assertTrue(!dataJson.contains("adb_commands"));

        io(() -> { actions.clearActionTables(); return null; });
        assertEquals(0, io(actions::getAllActions).size());
        File picked = Files.createTempFile("backup", ".zip").toFile();
        Files.write(picked.toPath(), archive.toByteArray());
        fragment.findPreference("backup_restore").performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> io(actions::getAllActions).size() == 1);

        ActionEntity restored = (ActionEntity) io(actions::getAllActions).get(0);
        assertEquals("remap-82", restored.getUid());
        assertEquals(82, restored.getKeycode());
    }

    /**
     * A backup of an older version, whose key actions lie in the "actions_settings" preferences (one
     * JSON object per "keycode_N" key) and its menus and shortcuts in "menu_settings", restored with
     * the "replace" choice: each comes back as a row of its table with its own data.
     */
    @Test
    public void olderBackupsKeyActionsMenusAndShortcutsComeBackAsRows() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        ActionDao actions = AppDatabase.getInstance(context).actionDao();
        io(() -> { actions.clearActionTables(); return null; });
        File picked = Files.createTempFile("legacy", ".zip").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(picked))) {
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write(("{\"actions_settings\":[{\"key\":\"keycode_85\",\"type\":\"string\","
                    + "\"value\":\"{\\\"keyCode\\\":85,\\\"label\\\":\\\"Play key\\\"}\"}],"
                    + "\"menu_settings\":[{\"key\":\"menu_1\",\"type\":\"string\",\"value\":"
                    + "\"{\\\"uid\\\":\\\"old-menu\\\",\\\"title\\\":\\\"Old menu\\\"}\"},"
                    + "{\"key\":\"shortcut_1\",\"type\":\"string\",\"value\":"
                    + "\"{\\\"uid\\\":\\\"old-shortcut\\\",\\\"title\\\":\\\"Old shortcut\\\"}\"}]}").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BackupFragment fragment = new BackupFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.findPreference("backup_restore").performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> io(actions::getAllActions).size() == 1);

        ActionEntity restored = (ActionEntity) io(actions::getAllActions).get(0);
        assertEquals(85, restored.getKeycode());
        assertEquals("Play key", restored.getLabel());
        AppDatabase db = AppDatabase.getInstance(context);
        await(() -> io(() -> db.shortcutDao().getById("old-shortcut")) != null);
        assertEquals("Old menu", io(() -> db.menuDao().findMenuFlow("old-menu")).getTitle());
        assertEquals("Old shortcut", io(() -> db.shortcutDao().getById("old-shortcut")).getTitle());
    }

    /**
     * A corrupt backup (a file that is no zip) picked for restore is refused as the code does:
     * the loading dialog shows the error icon, no "done" message appears, and the table keeps its
     * row even with the "replace" choice.
     */
    @Test
    public void aCorruptBackupIsRefusedAndLeavesTheTable() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        ActionDao actions = AppDatabase.getInstance(context).actionDao();
        // A new database holds the default back remap of the settings move (StartupTask kind 5).
        io(() -> { actions.clearActionTables(); return null; });
        ActionEntity remap = new ActionEntity();
        remap.setUid("remap-85");
        remap.setKeycode(85);
        remap.setEnabled(true);
        io(() -> { actions.insertActions(remap); return null; });

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BackupFragment fragment = new BackupFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        File picked = Files.createTempFile("corrupt", ".zip").toFile();
        Files.write(picked.toPath(), "not a zip archive".getBytes(StandardCharsets.UTF_8));
        fragment.findPreference("backup_restore").performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageView result = (ImageView) fragment.getDialogBinding().source;
        await(() -> result.getVisibility() == View.VISIBLE);

        assertEquals(dev.talbera.meldalin.R.drawable.ic_error, shadowOf(result.getDrawable()).getCreatedFromResId());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, io(actions::getAllActions).size());
        assertEquals("remap-85", ((ActionEntity) io(actions::getAllActions).get(0)).getUid());
    }

    /** MediaStore, as far as the backup uses it: a new document's uri. */
    public static class MediaFiles extends ContentProvider {
        public static final Uri CREATED = Uri.parse("content://media/external/file/7");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return CREATED;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Room refuses the main thread; the test reads and writes the table from a worker, as the app does. */
    private static <T> T io(Callable<T> work) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    /** The backup task works on a background thread and reports on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
        ShadowLooper.idleMainLooper();
    }
}
