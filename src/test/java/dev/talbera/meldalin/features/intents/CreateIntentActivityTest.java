package dev.talbera.meldalin.features.intents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FormBinding2;
import app.entity.IntentEntity;
import app.model.ActionItem;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;
import dev.talbera.meldalin.icons.IconsFragmentTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Intent action with a typed extra: in CreateIntentActivity's form the user types name, action,
 * package and class, picks the Activity target, adds an Integer extra, then a String one (the add-extra dialog) and types
 * each one's name and value,
 * picks an icon (save stays disabled until then) and saves; the activity finishes with RESULT_OK
 * and the intents row holds the intent, whose component, action and both extras come back from its
 * URI. Mapped to a key, the saved row runs through the key service's TvActionUtils.runAction
 * (FetchHandleCoroutine, IntentActionHelper): the activity it names is started with the extra.
 * Opened again for editing, the form shows the stored fields. The flags button's dialog sets the
 * saved intent's flags (flagsDialogSetsTheSavedIntentsFlags).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateIntentActivityTest {
    @Test
    public void savesTheIntentWithItsTypedExtra() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CreateIntentActivity activity = Robolectric.buildActivity(CreateIntentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigIntentFragment form = (ConfigIntentFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(form);
        FormBinding2 binding = form.binding;
        binding.inputLayout.getEditText().setText("Open player");
        binding.inputLayout1.getEditText().setText("android.intent.action.VIEW");
        binding.inputLayout6.getEditText().setText("com.example.player");
        binding.inputLayout7.getEditText().setText("com.example.player.MainActivity");

        // SettingsViewModel.extraTypes: index 2 is the Integer extra, index 4 the String one. The
        // second row's arrival binds the first row again, which keeps its own value.
        addExtra(binding, 2, "level", "7");
        addExtra(binding, 4, "title", "Dune");

        // A new intent targets a broadcast receiver: the user picks Activity.
        binding.radioGroup.findViewById(R.id.config_intent_target_activity).performClick();
        ShadowLooper.idleMainLooper();

        // A new intent has no icon yet: the user picks one in the icon picker.
        IconsFragmentTest.pickIcon(binding.iconView, form.getParentFragmentManager(), "gmd_launch");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(binding.actionButton.isEnabled());
        binding.actionButton.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        String uid = form.getViewModel().intentInfo.getUid();
        IntentEntity saved = onIo(() -> AppDatabase.versionCallback.getInstance(context).intentDao().findIntentByUid(uid));
        assertNotNull(saved);
        Intent intent = Intent.parseUri(saved.getUri(), 0);
        assertEquals("android.intent.action.VIEW", intent.getAction());
        assertEquals("com.example.player.MainActivity", intent.getComponent().getClassName());
        assertEquals(saved.getUri(), 7, intent.getIntExtra("level", -1));
        assertEquals(saved.getUri(), "Dune", intent.getStringExtra("title"));

        // Mapped to a key (the action chooser's action for the library row, its uid as key), the key
        // service's runAction starts the saved activity with its typed extra.
        TvActionUtils.runAction(context, TvActionUtils.toActionModel(new ActionItem(null, "Open player", "intent", uid, "")), null);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && "com.example.player.MainActivity".equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull(started);
        assertEquals("android.intent.action.VIEW", started.getAction());
        assertEquals(7, started.getIntExtra("level", -1));
        assertEquals("Dune", started.getStringExtra("title"));

        // Opened again from the library (the "id" extra), the form shows the stored intent's fields.
        CreateIntentActivity edit = Robolectric.buildActivity(CreateIntentActivity.class,
                new Intent(context, CreateIntentActivity.class).putExtra("id", uid)).setup().get();
        NavHostFragment editHost = (NavHostFragment) edit.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        FormBinding2 shown = ((ConfigIntentFragment) editHost.getChildFragmentManager().getPrimaryNavigationFragment()).binding;
        for (int i = 0; i < 100 && !"com.example.player.MainActivity".equals(shown.inputLayout7.getEditText().getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("android.intent.action.VIEW", shown.inputLayout1.getEditText().getText().toString());
        assertEquals("com.example.player", shown.inputLayout6.getEditText().getText().toString());
        assertEquals("com.example.player.MainActivity", shown.inputLayout7.getEditText().getText().toString());
    }

    /**
     * The flags button: it opens the flags dialog (IntentChoiceDialog), where the user ticks
     * FLAG_ACTIVITY_NO_ANIMATION and presses done; the flags field shows the number, the saved intent's
     * URI carries the flag and runAction starts the activity with it.
     */
    @Test
    public void flagsDialogSetsTheSavedIntentsFlags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CreateIntentActivity activity = Robolectric.buildActivity(CreateIntentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigIntentFragment form = (ConfigIntentFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        FormBinding2 binding = form.binding;
        binding.inputLayout.getEditText().setText("Quiet player");
        binding.inputLayout6.getEditText().setText("com.example.quiet");
        binding.inputLayout7.getEditText().setText("com.example.quiet.MainActivity");
        binding.radioGroup.findViewById(R.id.config_intent_target_activity).performClick();

        binding.secondButton.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog flagsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView flagList = flagsDialog.getListView();
        int row = -1;
        for (int i = 0; i < flagList.getAdapter().getCount(); i++) {
            if ("FLAG_ACTIVITY_NO_ANIMATION".equals(String.valueOf(flagList.getAdapter().getItem(i)))) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        flagList.performItemClick(null, row, row);
        flagsDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String flags = String.valueOf(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        for (int i = 0; i < 100 && !flags.equals(binding.inputLayout9.getEditText().getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(flags, binding.inputLayout9.getEditText().getText().toString());

        IconsFragmentTest.pickIcon(binding.iconView, form.getParentFragmentManager(), "gmd_launch");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        binding.actionButton.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        String uid = form.getViewModel().intentInfo.getUid();
        IntentEntity saved = onIo(() -> AppDatabase.versionCallback.getInstance(context).intentDao().findIntentByUid(uid));
        assertEquals(saved.getUri(), Intent.FLAG_ACTIVITY_NO_ANIMATION, Intent.parseUri(saved.getUri(), 0).getFlags());

        TvActionUtils.runAction(context, TvActionUtils.toActionModel(new ActionItem(null, "Quiet player", "intent", uid, "")), null);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && "com.example.quiet.MainActivity".equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull(started);
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    /** Flags typed in a form save can't read as a number (hex here): save keeps the form open instead of crashing. */
    @Test
    public void unreadableFlagsKeepTheFormOpen() throws Exception {
        CreateIntentActivity activity = Robolectric.buildActivity(CreateIntentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigIntentFragment form = (ConfigIntentFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        FormBinding2 binding = form.binding;
        binding.inputLayout.getEditText().setText("Loud player");
        binding.inputLayout6.getEditText().setText("com.example.loud");
        binding.inputLayout9.getEditText().setText("0x10000000");
        IconsFragmentTest.pickIcon(binding.iconView, form.getParentFragmentManager(), "gmd_launch");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        binding.actionButton.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
    }

    private static void settle(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        list.measure(0, 0);
        list.layout(0, 0, 800, 800);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void collectEditTexts(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectEditTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Adds an extra through the add-extra dialog (type: its index in SettingsViewModel.extraTypes)
     * and types its name, then its value, into the new last row.
     */
    private static void addExtra(FormBinding2 binding, int type, String name, String value) throws InterruptedException {
        RecyclerView extras = binding.recyclerView;
        int row = extras.getAdapter().getItemCount();
        binding.thirdButton.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, type, type);
        for (int i = 0; i < 100 && extras.getAdapter().getItemCount() == row; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(row + 1, extras.getAdapter().getItemCount());
        // The row's bindings (and its text watchers) are applied on the next frame.
        settle(extras);
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(extras.getChildAt(row), fields);
        fields.get(0).setText(name);
        // The renamed extra comes back through the view model and rebinds the row: type the value then.
        settle(extras);
        fields.clear();
        collectEditTexts(extras.getChildAt(row), fields);
        fields.get(1).setText(value);
        settle(extras);
    }

    /** Room refuses queries on the main thread: reads the database on another one. */
    private static <T> T onIo(Callable<T> query) throws Exception {
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }
}
