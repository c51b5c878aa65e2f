package dev.talbera.meldalin.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.ITypeface;

import dev.talbera.meldalin.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Choosing an action's icon: the picker lists the icons of the icon fonts that App registers
 * (Google Material, Community Material), the search field narrows the list, and a tapped icon
 * comes back to the form as the "chosen_icon" result. Its button imports an image as a custom icon.
 */
@RunWith(RobolectricTestRunner.class)
public class IconsFragmentTest {
    @Test
    public void filtersAndReturnsTheChosenIcon() {
        FragmentActivity activity = themedActivity();
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("chosen_icon", activity, (key, bundle) -> result[0] = bundle);

        IconsFragment picker = IconsFragment.newInstance();
        picker.show(activity.getSupportFragmentManager().beginTransaction(), "IconsFragment");
        ShadowLooper.idleMainLooper();
        int icons = 0;
        List<String> prefixes = new ArrayList<>();
        for (ITypeface font : Iconics.getRegisteredFonts(activity)) {
            prefixes.add(font.getMappingPrefix());
            icons += font.getIcons().size();
        }
        assertTrue(prefixes.toString(), prefixes.containsAll(Arrays.asList("gmd", "cmd")));
        RecyclerView list = (RecyclerView) picker.binding.recyclerView;
        assertEquals(icons, list.getAdapter().getItemCount());

        ((TextInputEditText) picker.binding.searchInput).setText("gmd_laun");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("gmd_launch", result[0].getString("chosen_icon"));
        assertFalse(picker.isAdded());
    }

    /**
     * A custom icon: the picker's button (ClickListener kind 7) opens the system image picker;
     * the picked image is copied into the app's custom_icons folder (IconFilePickerCallback,
     * LoadIconsTask) and comes back as the "cachefile://" icon, and the picker closes.
     */
    @Test
    public void importedImageBecomesTheChosenIcon() throws Exception {
        FragmentActivity activity = themedActivity();
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("chosen_icon", activity, (key, bundle) -> result[0] = bundle);
        File image = new File(activity.getFilesDir(), "logo.png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        IconsFragment picker = IconsFragment.newInstance();
        picker.show(activity.getSupportFragmentManager().beginTransaction(), "IconsFragment");
        ShadowLooper.idleMainLooper();

        TextView button = (TextView) picker.binding.hideButton;
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertEquals("image/*", chooser.intent.getType());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(result[0]);
        assertEquals("cachefile://logo.png", result[0].getString("chosen_icon"));
        File copy = new File(activity.getExternalFilesDir(null), "custom_icons/logo.png");
        assertTrue(Arrays.equals(Files.readAllBytes(image.toPath()), Files.readAllBytes(copy.toPath())));
        assertFalse(picker.isAdded());
    }

    /**
     * Picks an icon as a user does, for the forms' tests: opener (the form's icon view) opens the
     * picker (tag "IconsFragment" in manager), the icon's name is typed into its search field and
     * its row is clicked.
     */
    public static void pickIcon(View opener, FragmentManager manager, String icon) {
        opener.performClick();
        ShadowLooper.idleMainLooper();
        IconsFragment picker = (IconsFragment) manager.findFragmentByTag("IconsFragment");
        ((TextInputEditText) picker.binding.searchInput).setText(icon);
        RecyclerView list = (RecyclerView) picker.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (icon.contentEquals(((TextView) row.findViewById(R.id.icons_row_name)).getText())) {
                row.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertFalse(icon, picker.isAdded());
    }

    private static FragmentActivity themedActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight);
        return activity;
    }
}
