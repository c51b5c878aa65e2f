package app.appcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.ComparisonOperator;
import app.config.ConditionGroup;
import app.config.ConditionItem;
import app.config.LogicOperator;
import dev.talbera.meldalin.R;

/**
 * The if-block condition editor of a macro: rows are swapped through a locked tab, bracketed and the
 * bracket moved, a row's ignore-case flag toggled, and the saved condition carries the rows, their
 * brackets and the formula that QueryEvaluator reads; the D-pad goes round the tabs, the rows and the buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionEditorDialogTest {

    @Test
    public void editedConditionIsSavedWithItsRowsBracketsAndFormula() {
        AppCompatActivity activity = themedActivity();
        List<ConditionItem> rows = new ArrayList<>();
        rows.add(new ConditionItem(LogicOperator.AND, "{a}", ComparisonOperator.EQUALS, "1", false, 0, 0));
        rows.add(new ConditionItem(LogicOperator.AND, "{b}", ComparisonOperator.CONTAINS, "x", false, 0, 0));
        rows.add(new ConditionItem(LogicOperator.OR, "{c}", ComparisonOperator.IS_EMPTY, "", false, 0, 0));
        String[] saved = new String[1];
        activity.getSupportFragmentManager().setFragmentResultListener("edit_logic_action", activity,
                (key, result) -> saved[0] = result.getString("config"));

        ConditionEditorDialog dialog = showEditor(activity, "1 AND 2 OR 3", rows);
        assertEquals(3, dialog.conditionRows.size());

        // A long press locks the first tab; a click on the third swaps the two rows.
        assertTrue(dialog.tabsContainer.findViewWithTag("tab_0").performLongClick());
        assertEquals(0, dialog.lockedIndex);
        dialog.tabsContainer.findViewWithTag("tab_2").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, dialog.lockedIndex);
        assertEquals("{c}", dialog.conditionRows.get(0).getLhs());
        assertEquals("{a}", dialog.conditionRows.get(2).getLhs());

        // Brackets around the first two rows, then the closing bracket moves on to the third row.
        dialog.tabsContainer.findViewWithTag("tab_0").performClick();
        dialog.container.findViewWithTag("add_brackets").performClick();
        assertEquals(1, dialog.parenSpans.size());
        TabEntry span = dialog.parenSpans.get(0);
        assertEquals(1, span.end);
        View moveClose = dialog.container.findViewWithTag("close_" + span.key);
        assertNotNull(moveClose);
        moveClose.performClick();
        assertEquals(2, span.end);

        // The selected row's ignore-case flag flips.
        dialog.container.findViewWithTag("ignore_case").performClick();
        assertTrue(dialog.conditionRows.get(0).isIgnoreCase());
        ShadowLooper.idleMainLooper();

        // The comparison row's list (DeferredAction kind 1) sets the row's comparison.
        dialog.container.findViewWithTag("operator").performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        TextView notEquals = (TextView) ((ViewGroup) ((ViewGroup) custom.getChildAt(0)).getChildAt(0))
                .getChildAt(ComparisonOperator.NOT_EQUALS.ordinal());
        assertEquals(activity.getString(R.string.log_op_NOT_EQUALS), notEquals.getText().toString());
        notEquals.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ComparisonOperator.NOT_EQUALS, dialog.conditionRows.get(0).getOperator());

        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(saved[0]);
        ConditionGroup group = new Gson().fromJson(saved[0], ConditionGroup.class);
        assertEquals("block_1", group.getBlockId());
        assertEquals("(1 AND 2 AND 3)", group.getFormula());
        assertEquals(3, group.getConditions().size());
        ConditionItem first = group.getConditions().get(0);
        assertEquals("{c}", first.getLhs());
        assertEquals(ComparisonOperator.NOT_EQUALS, first.getOperator());
        assertTrue(first.isIgnoreCase());
        assertEquals(1, first.getOpenParens());
        assertEquals(1, group.getConditions().get(2).getCloseParens());
        assertFalse(group.getConditions().get(2).isIgnoreCase());
    }

    /**
     * D-pad round the editor (TabKeyListener): right on "+" wraps to the first tab, up on the first row
     * goes to the selected tab, and on a dialog button up goes to the last row and down to the selected tab.
     */
    @Test
    public void dpadGoesRoundTheTabsRowsAndButtons() {
        List<ConditionItem> rows = new ArrayList<>();
        rows.add(new ConditionItem(LogicOperator.AND, "{a}", ComparisonOperator.EQUALS, "1", false, 0, 0));
        rows.add(new ConditionItem(LogicOperator.AND, "{b}", ComparisonOperator.EQUALS, "2", false, 0, 0));
        ConditionEditorDialog dialog = showEditor(themedActivity(), "1 AND 2", rows);
        dialog.tabsContainer.findViewWithTag("tab_1").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        View firstTab = dialog.tabsContainer.findViewWithTag("tab_0");
        View selectedTab = dialog.tabsContainer.findViewWithTag("tab_1");

        assertTrue(dialog.tabsContainer.findViewWithTag("add_btn").requestFocusFromTouch());
        alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(firstTab.isFocused());

        assertTrue(dialog.container.getChildAt(0).requestFocus());
        alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(selectedTab.isFocused());

        View save = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(save.requestFocus());
        alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(selectedTab.isFocused());
        assertTrue(save.requestFocus());
        alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(dialog.container.findViewWithTag("delete").isFocused());
    }

    /** An activity in the app's theme, for the editor to show in. */
    private static AppCompatActivity themedActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_Meldalin);
        return controller.setup().get();
    }

    /** The editor of an existing if block (block_1 of macro_1, no else branch) with this formula and these rows, shown. */
    private static ConditionEditorDialog showEditor(AppCompatActivity activity, String formula, List<ConditionItem> rows) {
        Bundle args = new Bundle();
        args.putString("uid", "macro_1");
        args.putString("config", new Gson().toJson(new ConditionGroup("block_1", formula, rows)));
        args.putBoolean("edit", true);
        args.putBoolean("include_else", false);
        ConditionEditorDialog dialog = new ConditionEditorDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "edit_condition");
        ShadowLooper.idleMainLooper();
        return dialog;
    }
}
