package dev.talbera.meldalin.fragments.trigger.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.ConstraintEntity;
import app.data.TriggerActionsEntity;
import app.model.Action;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.fragments.remap.constraints.ChooseAppForConstraintFragment;

/**
 * Job 3, an app constraint on a macro: the macro's constraints screen (started directly behind the
 * licence check, for the macro's uid) and the app picker on the same fragment manager; "app in
 * front" and a click on an app hand the result back under "app_constraint", and the constraints
 * screen's listener (ConstraintResultListener) adds a constraint_app_foreground constraint with the
 * app's package, saves it to the macro's row and reads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MacrosConstraintsFragmentTest {

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    private static List<ConstraintEntity> stored(Context context, String uid) throws Exception {
        Object[] row = new Object[1];
        Thread read = new Thread(() -> row[0] = AppDatabase.getInstance(context).getIntentDao().getByUid(uid));
        read.start();
        read.join();
        return ((TriggerActionsEntity) row[0]).getConstraintList();
    }

    @Test
    public void chosenAppIsSavedAsTheMacrosAppConstraint() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<Integer, Action> steps = new HashMap<>();
        steps.put(1, new Action(0, "accessibility", "go_home"));
        TriggerActionsEntity macro = new TriggerActionsEntity(null, true, steps, "App macro", "", new ArrayList(), "macro_app");
        Thread insert = new Thread(() -> AppDatabase.getInstance(context).getIntentDao().insert(macro));
        insert.start();
        insert.join();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConstraintsFragment constraints = new MacrosConstraintsFragment();
        Bundle args = new Bundle();
        args.putString("uid", "macro_app");
        constraints.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, constraints).commitNow();
        waitFor(() -> "macro_app".equals(constraints.macros.getUid()));

        ChooseAppForConstraintFragment picker = new ChooseAppForConstraintFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        Navigation.setViewNavController(picker.requireView(), new NavController(activity));
        RecyclerView list = picker.binding.recyclerView;
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1280, 720);
        }
        assertTrue(list.getChildCount() > 0);

        picker.binding.optionOne.performClick();
        list.getChildAt(0).performClick();
        waitFor(() -> {
            try {
                return stored(context, "macro_app").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });

        ConstraintEntity saved = stored(context, "macro_app").get(0);
        assertEquals("constraint_app_foreground", saved.getType());
        assertEquals("extra_package_name", saved.getExtras().get(0).getId());
        assertEquals(context.getPackageName(), saved.getExtras().get(0).getData());
        waitFor(() -> constraints.binding.progressIndicator.getVisibility() == View.GONE);
    }
}
