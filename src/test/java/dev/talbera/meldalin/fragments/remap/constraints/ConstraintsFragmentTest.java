package dev.talbera.meldalin.fragments.remap.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * Job 3, the constraints screen of a remap (started directly behind the licence check, for the
 * remap's uid): "Add constraint", then an input and its state in the two choice dialogs, adds an
 * HDMI-input constraint that is saved to the remap's row; a row's delete takes it out of the row again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstraintsFragmentTest {

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    /** Picks the item at position in the newest list dialog. */
    private static void choose(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static List<ConstraintEntity> stored(Context context, String uid) throws Exception {
        Object[] row = new Object[1];
        Thread read = new Thread(() -> row[0] = AppDatabase.getDatabase(context).getActionDao().getActionById(uid));
        read.start();
        read.join();
        return ((ActionEntity) row[0]).getConstraintList();
    }

    @Test
    public void addedInputConstraintIsSavedToTheRemapAndDeletedFromIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity remap = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null, home, null, null, true, "Red", 0);
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).getActionDao().insertAction(remap));
        insert.start();
        insert.join();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ConstraintsFragment fragment = new ConstraintsFragment();
        Bundle args = new Bundle();
        args.putString("uid", remap.getUid());
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> remap.getUid().equals(fragment.item.getUid()));

        fragment.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        choose(0);  // any input
        choose(0);  // connected
        waitFor(() -> fragment.binding.recyclerView.getAdapter() != null
                && fragment.binding.recyclerView.getAdapter().getItemCount() == 1);

        List<ConstraintEntity> constraints = stored(context, remap.getUid());
        assertEquals(1, constraints.size());
        assertEquals("hdmi_input", constraints.get(0).getType());
        Extra state = (Extra) constraints.get(0).getExtras().get(0);
        assertEquals("hdmi_input_state", state.getId());
        assertEquals("connected", state.getData());

        // The row's menu: delete.
        fragment.binding.recyclerView.measure(0, 0);
        fragment.binding.recyclerView.layout(0, 0, 1000, 1000);
        fragment.binding.recyclerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        choose(1);
        waitFor(() -> fragment.binding.recyclerView.getAdapter().getItemCount() == 0);
        assertTrue(stored(context, remap.getUid()).isEmpty());
    }
}
