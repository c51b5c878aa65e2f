package dev.talbera.meldalin.fragments.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.actions.BackPressedCallback;
import app.actions.ClickListener;
import app.actions5.BaseLoadingFragment;
import app.actions6.MenuBackAction;
import app.actions6.MenuDeleteCoroutine;
import app.actions6.MenuItemAction;
import app.actions6.MenuRefreshCoroutine;
import app.actions6.MenuResetCoroutine;
import app.actions6.MenuShareCoroutine;
import app.actions6.MenuToggleCoroutine;
import app.coroutines.CoroutineLauncher;
import app.data.MenuEntity;
import app.model.MappingItem;
import bindings.ButtonBinding;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.QuickActionUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

/**
 * The list of custom menus, one row per saved menu (its uid as the row's key). A click opens the
 * menu's settings (MenuConfigFragment, uid as "uid"), a long click offers copy, delete and export
 * (SliderResetListener kind 14 runs them on the IO dispatcher with the loading dialog shown); the
 * add button opens the settings of a new menu. Each finished job shows its outcome in the loading
 * dialog and loads the list again (MenuRefreshCoroutine, MenuResetCoroutine, MenuToggleCoroutine).
 */
public final class MenuFragment extends BaseLoadingFragment {
    /** The add button under the list; it hides the base screen's binding under this name. */
    public ButtonBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(8, this));
    }

    @Override
    public final void onPrepareAdapter() {
        getViewModel().itemCallback = new MenuItemAction(this, 0);
        getViewModel().longPressCallback = new MenuItemAction(this, 1);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout buttonBar = (LinearLayout) super.binding.buttonBar;
        ((Button) super.binding.button).setVisibility(8);
        buttonBar.setVisibility(0);
        this.binding = ButtonBinding.inflate(getLayoutInflater(), buttonBar, true);
        this.binding.button.setText(R.string.menus_add);
        this.binding.button.setOnClickListener(new ClickListener(27, this));
    }

    /** One row per saved menu; with none, the add button takes the focus. */
    @Override
    public final Object loadItems(Continuation continuation) {
        Context context = requireContext();
        List<MenuEntity> menus = AppDatabase.getDatabase(context).menuActionController().getAll();
        ArrayList<MappingItem> rows = new ArrayList<>();
        for (MenuEntity menu : menus) {
            // A menu has no second line: the value text stays hidden (no bit 1024), not an empty line under the title.
            rows.add(new MappingItem(menu.getUid(), menu.getTitle(), "", QuickActionUtils.INSTANCE.getMenuIcon(context, menu.getUid()), true,
                    false, null, "", null, null, 0, null, 64 | 128 | 256 | 512 | 2048 | 4096 | 8192));
        }
        if (rows.isEmpty()) {
            requireActivity().runOnUiThread(() -> new MenuBackAction(this, 1).invoke());
        }
        return rows;
    }

    /** The dialog shown while a menu is copied, deleted or exported. */
    public final AlertDialog getProgressDialog() {
        return getLoadingDialog();
    }

    /** The same dialog under the name the export dialog reads. */
    public final AlertDialog loadingDialog() {
        return getLoadingDialog();
    }

    /** Copies a menu under a new uid (no TV channel of its own yet), then reloads the list. */
    public final Object copyMenu(String uid, Continuation continuation) {
        AppDatabase database = AppDatabase.getDatabase(requireContext());
        MenuEntity menu = database.menuActionController().findMenuFlow(uid);
        if (menu != null) {
            menu.setId(null);
            menu.setUid(UUID.randomUUID().toString());
            menu.setChannelId(0L);
            database.menuActionController().insertMenu(menu);
        }
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), new MenuResetCoroutine(this, null), 2);
        return Unit.INSTANCE;
    }

    /** Deletes a menu with its TV channel; MenuDeleteCoroutine calls deleteMenu() when done. */
    public final Object deleteMenu(String uid, Continuation continuation) {
        return new MenuDeleteCoroutine(this, uid).invoke(continuation);
    }

    /** A menu was deleted (on the main thread): shows success and reloads the list. */
    public final void deleteMenu() {
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new MenuRefreshCoroutine(this, null), 3);
    }

    /** A menu was created (on the main thread): shows success and reloads the list. */
    public final void afterCreate() {
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new MenuRefreshCoroutine(this, null), 3);
    }

    /** Exports one menu into the file at folderUri (a content uri from the media store). */
    public final Object exportToUri(String uid, String folderUri, Continuation continuation) {
        return new MenuShareCoroutine(this, uid, folderUri).invoke(continuation);
    }

    /** Exports one menu as filename into the chosen folder. */
    public final void exportToFolder(String uid, String filename, String folder) {
        loadingDialog().show();
        String fileUri = Uri.fromFile(new File(folder, filename)).toString();
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), (scope, continuation) -> new MenuShareCoroutine(this, uid, fileUri).invoke((Continuation) continuation), 2);
    }

    /** The folder chooser was cancelled: nothing is exported. */
    public final void onExportCancelled() {
        if (loadingDialog().isShowing()) {
            loadingDialog().dismiss();
        }
    }

    /** An export finished (on the main thread): shows its outcome in the loading dialog. */
    public final void shareMenuExportResult(boolean exported) {
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new MenuToggleCoroutine(this, exported, null), 3);
    }
}
