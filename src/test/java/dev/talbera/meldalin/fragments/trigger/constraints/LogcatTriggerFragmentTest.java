package dev.talbera.meldalin.fragments.trigger.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.meldalin.constraints.ConstraintEditFragment;
import dev.talbera.meldalin.SettingsActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The logcat trigger screen, opened to edit the constraint at index 2: on its editor page the
 * pattern, the tag, the match mode (tag only, its button labelled so) and the debounce are entered;
 * Save hands back a "logcat_entry" constraint carrying them, with the index, under
 * "LogcatTriggerRequest". Without a tag, Save hands nothing back.
 */
@RunWith(RobolectricTestRunner.class)
public class LogcatTriggerFragmentTest {
    @Test
    public void savingTheEditorHandsBackThePatternTagModeAndDebounce() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("LogcatTriggerRequest", activity,
                (key, bundle) -> result[0] = bundle);
        LogcatTriggerFragment fragment = new LogcatTriggerFragment();
        Bundle args = new Bundle();
        args.putInt("index", 2);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Navigation.setViewNavController(fragment.requireView(), new NavController(activity));
        View root = fragment.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        ShadowLooper.idleMainLooper();

        ConstraintEditFragment editor = null;
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page instanceof ConstraintEditFragment) {
                editor = (ConstraintEditFragment) page;
            }
        }
        assertNotNull(editor);
        editor.binding.queryInput.setText("connected");
        // Without a tag nothing is handed back.
        fragment.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(result[0]);
        editor.binding.tagInput.setText("BluetoothHeadset");
        // The second mode button reads as the mode it picks (TAG_ONLY: the message starts with the text).
        assertEquals(activity.getString(dev.talbera.meldalin.R.string.logcat_mode_starts_with),
                editor.binding.secondRadioButton.getText().toString());
        editor.binding.secondRadioButton.performClick();
        editor.binding.countSlider.setValue(1f);
        ShadowLooper.idleMainLooper();
        fragment.binding.button.performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(result[0]);
        assertEquals(2, result[0].getInt("index"));
        ConstraintEntity constraint = new Gson().fromJson(result[0].getString("constraint"), ConstraintEntity.class);
        assertEquals("logcat_entry", constraint.getType());
        assertEquals(4, constraint.getExtras().size());
        assertExtra(constraint, 0, "extra_logcat_entry_tag", "BluetoothHeadset");
        assertExtra(constraint, 1, "extra_logcat_entry_filter", "connected");
        assertExtra(constraint, 2, "extra_logcat_entry_filter_type", "TAG_ONLY");
        assertExtra(constraint, 3, "logcat_entry_debounce", "1");
    }

    /**
     * Job 6, editing a saved logcat trigger, from the side menu (Triggers, a macro saved with a
     * logcat_entry constraint, its constraints): the constraint's row, then Edit, open the logcat
     * trigger screen; its editor page shows the saved pattern, tag, match mode and debounce (30 s,
     * within the slider's range of seconds), and Save without a change hands the same constraint
     * back for index 0, so the macro keeps that one constraint.
     */
    @Test
    public void editingASavedLogcatTriggerShowsItAndSavesItUnchanged() throws Exception {
        dev.talbera.meldalin.data.db.AppDatabase.instance = null;
        app.dispatch2.KeyHandler.instance = null;
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        ConstraintEntity saved = new ConstraintEntity("logcat_entry", new java.util.ArrayList<>(java.util.Arrays.asList(
                new Extra("extra_logcat_entry_tag", "BluetoothHeadset"), new Extra("extra_logcat_entry_filter", "disconnected"),
                new Extra("extra_logcat_entry_filter_type", "TAG_ENDS_WITH"), new Extra("logcat_entry_debounce", "30"))));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = MacrosConstraintsFragmentTest.openMacroConstraints(activity, "macro_logcat_edit",
                new java.util.ArrayList<>(java.util.Collections.singletonList(saved)));

        MacrosConstraintsFragmentTest.chooseOnTheRow(constraints, 0);
        assertEquals(dev.talbera.meldalin.R.id.logcatConstraintFragment, activity.navController.getCurrentDestination().getId());
        androidx.navigation.fragment.NavHostFragment host = (androidx.navigation.fragment.NavHostFragment)
                activity.getSupportFragmentManager().findFragmentById(dev.talbera.meldalin.R.id.nav_host_fragment);
        LogcatTriggerFragment trigger = (LogcatTriggerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        View root = trigger.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        ShadowLooper.idleMainLooper();
        ConstraintEditFragment editor = null;
        for (Fragment page : trigger.getChildFragmentManager().getFragments()) {
            if (page instanceof ConstraintEditFragment) {
                editor = (ConstraintEditFragment) page;
            }
        }
        assertEquals("disconnected", editor.binding.queryInput.getText().toString());
        assertEquals("BluetoothHeadset", editor.binding.tagInput.getText().toString());
        org.junit.Assert.assertTrue(editor.binding.fourthRadioButton.isChecked());
        assertEquals(30f, editor.binding.countSlider.getValue(), 0f);
        // The slider's range is in seconds: drawing it checks the saved 30 lies within it.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1280, 720, android.graphics.Bitmap.Config.ARGB_8888)));

        trigger.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(dev.talbera.meldalin.R.id.macrosConstraintsFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(java.util.Collections.singletonList(saved), constraints.macros.getConstraintList());
    }

    private static void assertExtra(ConstraintEntity constraint, int position, String id, String data) {
        Extra extra = (Extra) constraint.getExtras().get(position);
        assertEquals(id, extra.getId());
        assertEquals(data, extra.getData());
    }
}
