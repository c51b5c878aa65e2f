package app.appcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.ActionType;
import app.model.Action;
import app.rules.Option;
import app.rules.StateCache;
import app.rules.StateValues;
import app.variables.VariableStore;
import dev.talbera.meldalin.ChooseActionFragment;
import dev.talbera.meldalin.ChooseMenuActionActivity;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.MacroRunner;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Job 2, variables: on the global variables screen (opened from a trigger's action chooser) the user
 * defines a global variable (name and static value typed into the rule editor's input dialogs, then
 * Save). Checked: the variable is stored with its rule and the list shows it, and a macro action whose fields hold
 * {placeholders} gets them resolved from that global and from a local variable of the run.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalVariablesFragmentTest {

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types text into the newest dialog's input field and confirms it. */
    private static void typeIntoLatestDialog(String text) {
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(input.getWindow().getDecorView()).setText(text);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void definedGlobalIsListedAndResolvesPlaceholdersInActionFields() throws Exception {
        // The list as the app opens it: a trigger's action chooser, its logic tab, the global variables row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMenuActionActivity.class).putExtra("trigger", "trigger_uid");
        ChooseMenuActionActivity activity = Robolectric.buildActivity(ChooseMenuActionActivity.class, intent).setup().get();
        ChooseActionFragment chooser = (ChooseActionFragment) ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.choose_menu_host)).getChildFragmentManager().getPrimaryNavigationFragment();
        int tab = chooser.pagerAdapter.tabTitles.indexOf(R.string.choosemenu_logic);
        ((ViewPager) chooser.binding.pagerView).setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        View logic = ((ConfigSelectFragment) chooser.pagerAdapter.fragments.get(tab)).getView();
        ((View) findText(logic, activity.getString(R.string.choosemenu_logic_global_vars)).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        GlobalVariablesFragment list = (GlobalVariablesFragment) chooser.getParentFragmentManager().findFragmentByTag("global_variables");

        findText(list.container, activity.getString(R.string.vars_define_global)).performClick();
        ShadowLooper.idleMainLooper();
        RuleEditorFragment editor = (RuleEditorFragment) list.getParentFragmentManager().findFragmentByTag("define_global");
        assertNotNull(editor);

        editor.nameRow.performClick();
        ShadowLooper.idleMainLooper();
        typeIntoLatestDialog("greeting");
        editor.staticRow.performClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        findText(menu.getWindow().getDecorView(), activity.getString(R.string.vars_enter_value)).performClick();
        ShadowLooper.idleMainLooper();
        typeIntoLatestDialog("Hello {who}");

        ((AlertDialog) editor.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && findText(list.container, "greeting") == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(ActionType.STATIC, VariableStore.getConfig("greeting").getSource());
        assertEquals("Hello {who}", VariableStore.getConfig("greeting").getStaticValue());
        assertNotNull(findText(list.container, "greeting"));

        // A macro step's fields: the global's value is worked out from its rule, {who} from the run's local.
        StateCache state = new StateCache();
        state.cache.put("who", "world");
        Action step = new Action(0, "app", "com.example.{who}");
        step.label = "{greeting}!";
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        MacroRunner runner = new MacroRunner(activity.getApplicationContext(), service);
        Action resolved = (Action) BuildersKt.runBlocking(Dispatchers.getUnconfined(),
                (scope, continuation) -> runner.dispatchAction(step, state, continuation));
        assertEquals("Hello world!", resolved.label);
        assertEquals("com.example.world", resolved.packageName);
        assertEquals("{greeting}!", step.label);
    }

    /**
     * The screen's state-values toggle lists every built-in state value that takes no parameter,
     * each resolved as "token = value", and hides them again.
     */
    @Test
    public void stateValuesToggleListsEachBuiltInValue() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_Meldalin);
        AppCompatActivity activity = controller.setup().get();
        GlobalVariablesFragment list = new GlobalVariablesFragment();
        list.show(activity.getSupportFragmentManager(), "global_vars");
        ShadowLooper.idleMainLooper();
        int rows = list.container.getChildCount();

        List<String> tokens = new ArrayList<>();
        for (Object option : StateValues.buildStateKeys()) {
            if (!((Option) option).parameterized) {
                tokens.add(((Option) option).token);
            }
        }
        findText(list.container, activity.getString(R.string.vars_toggle_state_values)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(rows + tokens.size(), list.container.getChildCount());
        for (int i = 0; i < tokens.size(); i++) {
            String row = ((TextView) list.container.getChildAt(rows + i)).getText().toString();
            assertTrue(row, row.startsWith(tokens.get(i) + " = "));
        }

        findText(list.container, activity.getString(R.string.vars_toggle_state_values)).performClick();
        assertEquals(rows, list.container.getChildCount());
    }
}
