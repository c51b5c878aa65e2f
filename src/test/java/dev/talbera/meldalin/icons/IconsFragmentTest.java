package dev.talbera.meldalin.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Choosing an action's icon: the picker lists the icons of the registered icon fonts, the search
 * field narrows the list, and a tapped icon comes back to the form as the "chosen_icon" result.
 */
@RunWith(RobolectricTestRunner.class)
public class IconsFragmentTest {
    @Test
    public void filtersAndReturnsTheChosenIcon() {
        Iconics.registerFont(new TestFont());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight);
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("chosen_icon", activity, (key, bundle) -> result[0] = bundle);

        IconsFragment picker = IconsFragment.newInstance();
        picker.show(activity.getSupportFragmentManager().beginTransaction(), "IconsFragment");
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) picker.binding.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());

        ((TextInputEditText) picker.binding.searchInput).setText("lan");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("tst_lan", result[0].getString("chosen_icon"));
        assertFalse(picker.isAdded());
    }

    private static final class TestFont implements ITypeface {
        private final Map<String, Character> characters = new LinkedHashMap<>();

        TestFont() {
            characters.put("tst_home", 'a');
            characters.put("tst_lan", 'b');
            characters.put("tst_tv", 'c');
        }

        @Override public Typeface getRawTypeface() { return Typeface.DEFAULT; }
        @Override public int getFontRes() { return 0; }
        @Override public Map<String, Character> getCharacters() { return characters; }
        @Override public String getMappingPrefix() { return "tst"; }
        @Override public String getFontName() { return "Test"; }
        @Override public String getVersion() { return "1"; }
        @Override public int getIconCount() { return characters.size(); }
        @Override public List<String> getIcons() { return Arrays.asList(characters.keySet().toArray(new String[0])); }
        @Override public String getAuthor() { return ""; }
        @Override public String getUrl() { return ""; }
        @Override public String getDescription() { return ""; }
        @Override public String getLicense() { return ""; }
        @Override public String getLicenseUrl() { return ""; }

        @Override
        public IIcon getIcon(String key) {
            TestFont font = this;
            char character = characters.get(key);
            return new IIcon() {
                @Override public String getFormattedName() { return "{" + key + "}"; }
                @Override public String getName() { return key; }
                @Override public char getCharacter() { return character; }
                @Override public ITypeface getTypeface() { return font; }
            };
        }
    }
}
