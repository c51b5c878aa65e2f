package dev.talbera.meldalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.provider.MediaStore;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.UpdatedActivity;
import dev.talbera.meldalin.fragments.preferences.BackupFragmentTest;
import dev.talbera.meldalin.fragments.preferences.MainSettingsFragment;

/**
 * About and log export: the About screen lists its rows with the version as "name (code)", and its
 * credits row shows the credits; the settings hub's "send log" row, with storage access granted,
 * copies the licence-check log (written by the main screen's refused check) into a new document in
 * Documents.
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
        about.findPreference("credits").performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Credits"));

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

        assertTrue(document.toString(StandardCharsets.UTF_8.name()).endsWith(" Licence check: NOT_LICENSED\n"));
    }

    /**
     * The changelog and the FAQ: About's changelog row opens UpdatedActivity (with "changelog"),
     * which shows this version's changes and closes when they are dismissed; the FAQ screen lists
     * its questions with their answers.
     */
    @Test
    public void changelogOpensAndClosesAndFaqListsItsQuestions() {
        Application context = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AboutFragment about = new AboutFragment();
        show(activity, about);
        about.findPreference("changelog").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        while (opened != null && !UpdatedActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(opened.getBooleanExtra("changelog", false));
        UpdatedActivity changelog = Robolectric.buildActivity(UpdatedActivity.class, opened).setup().get();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(changelog.isFinishing());

        FAQFragment faq = new FAQFragment();
        show(activity, faq);
        assertEquals(context.getString(R.string.faq_service_title), faq.findPreference("faq_service").getTitle().toString());
        assertEquals(context.getString(R.string.faq_actions_summary), faq.findPreference("faq_actions").getSummary().toString());
        assertTrue(faq.getListView().getAdapter().getItemCount() >= 2);
    }

    private static void show(SettingsActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }
}
