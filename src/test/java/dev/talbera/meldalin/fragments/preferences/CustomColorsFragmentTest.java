package dev.talbera.meldalin.fragments.preferences;

import static dev.talbera.meldalin.fragments.LoadingScreens.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pes.androidmaterialcolorpickerdialog.c_2;

import java.util.HashMap;

import app.data.MenuEntity;
import app.dispatch2.OverlayController;
import app.model.Action;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The hub's custom colours screen (MainSettingsClickListener case 3): a colour chosen in the picker its row opens is
 * stored under the row's key and read by the menu rows (MenuAdapter, built by OverlayController.showMenu).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomColorsFragmentTest {
    /**
     * The menu row highlight row shows MenuAdapter's default; choosing #FF336699 in its picker stores it, and the rows
     * of a menu shown afterwards take it as their focused background (at 70% of its alpha).
     */
    @Test
    public void aColourChosenOnTheScreenColoursTheMenuRows() {
        AppSettings.instance = null;
        OverlayController.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().remove("menu_item_background_color").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CustomColorsFragment colors = (CustomColorsFragment) openFromHub(activity, "main_settings_custom_colors");
        Preference row = colors.findPreference("menu_item_background_color");
        assertEquals("#D0BCFF", row.getSummary());

        row.performClick();
        ShadowLooper.idleMainLooper();
        c_2 picker = (c_2) ShadowDialog.getLatestDialog();
        picker.setColor(0xFF336699);
        picker.chooseButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picker.isShowing());
        assertEquals("#FF336699", prefs.getString("menu_item_background_color", null));
        assertEquals("#FF336699", row.getSummary());

        MenuEntity menu = new MenuEntity(0);
        menu.setType(1);
        Action back = new Action();
        back.actionKey = "accessibility";
        back.packageName = "back";
        HashMap<Integer, Action> actions = new HashMap<>();
        actions.put(0, back);
        menu.setActions(actions);
        OverlayController overlay = OverlayController.helper.getInstance(context);
        overlay.showMenu(menu, Robolectric.setupService(KeyAccessibilityService.class));
        RecyclerView list = (RecyclerView) ((ViewGroup) overlay.dialog.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        Drawable background = list.findViewHolderForAdapterPosition(0).itemView.getBackground();
        background.setState(new int[]{android.R.attr.state_focused});
        GradientDrawable focused = (GradientDrawable) ((LayerDrawable) background.getCurrent()).findDrawableByLayerId(R.id.menu_item_bg_layer);
        assertEquals(Color.argb(179, 0x33, 0x66, 0x99), focused.getColor().getDefaultColor());
    }
}
