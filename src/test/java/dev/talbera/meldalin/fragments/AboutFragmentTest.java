package dev.talbera.meldalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.provider.MediaStore;

import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.preferences.BackupFragmentTest;
import dev.talbera.meldalin.fragments.preferences.MainSettingsFragment;

/**
 * About and log export: the About screen lists its rows with the version as "name (code)"; the
 * settings hub's "send log" row, with storage access granted, copies the licence-check log into a
 * new document in Documents.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Test
    public void aboutListsItsRowsAndSendLogWritesTheLog() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AboutFragment about = new AboutFragment();
        show(activity, about);
        assertEquals("2.3.1 (30)", about.findPreference("version").getSummary().toString());
        assertTrue(about.findPreference("credits").getOnPreferenceClickListener() != null);
        assertTrue(about.findPreference("changelog").getOnPreferenceClickListener() != null);

        Files.write(new File(context.getFilesDir(), "license_validation.log").toPath(),
                "check 1: not licensed\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(BackupFragmentTest.MediaFiles.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        shadowOf(context.getContentResolver()).registerOutputStream(BackupFragmentTest.MediaFiles.CREATED, document);
        MainSettingsFragment settings = new MainSettingsFragment();
        show(activity, settings);
        settings.findPreference("main_settings_send_log").performClick();
        for (int i = 0; i < 200 && document.size() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("check 1: not licensed\n", document.toString(StandardCharsets.UTF_8.name()));
    }

    private static void show(SettingsActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }
}
