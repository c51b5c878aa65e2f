package app.dispatch2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adapters.MenuAdapter;
import app.data.MenuEntity;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.ui.CursorLayout;

/**
 * Keeps track of the overlays the key service shows over other apps: the action panel (menus,
 * the media and frame-rate panels, quick menus), the menu dialog, the dialpad, the mouse cursor,
 * the pin overlay of locked apps and the night-mode layer. {@link KeyHandler} asks it which
 * overlay is on top, so that a key goes to that overlay before it is remapped, and closes
 * overlays through it on back.
 */
public final class OverlayController {

    /** The one controller of the process, made with the application context. */
    public static volatile OverlayController instance;
    public static final Helper Companion = new Helper();
    public static final Helper helper = Companion;
    /** Whether the info overlay window is shown, and whether it is drawn natively. */
    public static final AtomicBoolean overlayShown = new AtomicBoolean(false);
    public static final AtomicBoolean nativeShown = new AtomicBoolean(false);

    public final Context context;
    public final WindowManager windowManager;
    /** Open overlays, oldest first; the last one takes the keys. */
    public final ArrayList<PanelType> overlays = new ArrayList<>();

    // The action panel and what it shows
    public View panelView;
    public boolean panelVisible;
    public boolean menuShown;
    public boolean infoShown;
    public boolean actionShown;
    public boolean quickMenuShown;
    /** The quick menu shown in the panel, or null. */
    public MenuEntity panelStyle;
    /** What the media panel's keys do: 1 media keys through the audio service, 2 key codes. */
    public int panelAction;
    /** Meta-state flags of keys the panel lets through. */
    public int overlayFlags;

    // Dialogs shown over other apps
    public Dialog menu;
    public Dialog dialog;
    public Dialog dialpadDialog;
    public boolean dialogPending;
    public boolean dialogShown;
    public boolean dialogPinned;
    public boolean dialpadShown;
    public boolean dialpadOpen;

    // Cursor, pin overlay and other layers
    public CursorLayout cursorLayout;
    public boolean cursorShown;
    public View lockView;
    public boolean lockViewShown;
    public boolean pinOverlayShown;
    public boolean overlayAdded;
    /** The clock and weather widget while overlayAdded (toggleClock). */
    public View clockView;
    public boolean mapApplied;
    public boolean globalMapApplied;
    public kotlinx.coroutines.Job statusPollJob;

    public OverlayController(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Creates the bitmap an overlay draws into; at least one pixel each way. */
    public static Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    public static Helper getHelper() {
        return helper;
    }

    /** The night-mode layer (its tint and black screen), as the state values and the key service read it. */
    public NightModeManager getController() {
        return NightModeManager.Companion.getInstance(this.context);
    }

    /** Marks an overlay as open; it becomes the top one. */
    public synchronized void pushPanel(PanelType type) {
        this.overlays.remove(type);
        this.overlays.add(type);
    }

    /** Marks an overlay as closed. */
    public synchronized void removePanel(PanelType type) {
        this.overlays.remove(type);
    }

    /**
     * The newest open overlay that takes keys (panel, dialog, dialpad or cursor), leaving out
     * {@code exclude}; null when none is open.
     */
    public synchronized PanelType findTopPanel(PanelType exclude) {
        for (int i = this.overlays.size() - 1; i >= 0; i--) {
            PanelType type = this.overlays.get(i);
            if (type == exclude) {
                continue;
            }
            if (type == PanelType.PANEL || type == PanelType.DIALOG || type == PanelType.DIALPAD
                    || type == PanelType.CURSOR) {
                return type;
            }
        }
        return null;
    }

    /** Whether the action panel is open and its view (when it has one) is shown. */
    public synchronized boolean isPanelVisible() {
        return this.overlays.contains(PanelType.PANEL)
                && (this.panelView == null || this.panelView.getVisibility() == View.VISIBLE);
    }

    private void removeWindow(View view) {
        if (view == null || this.windowManager == null) {
            return;
        }
        try {
            this.windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Takes the panel's view off the screen; the panel stays open when keepState is true. */
    public void removePanelView(boolean keepState) {
        removeWindow(this.panelView);
        this.panelView = null;
        if (!keepState) {
            removePanel(PanelType.PANEL);
        }
    }

    /** Closes the action panel and forgets what it showed. */
    public void hidePanel(boolean keepState) {
        removePanelView(keepState);
        this.menuShown = false;
        this.infoShown = false;
        this.actionShown = false;
        this.quickMenuShown = false;
        this.panelStyle = null;
        this.panelVisible = false;
    }

    /**
     * Opens the media panel with the given control type (1 media keys, 2 key codes), or closes it
     * when it is already open.
     */
    public void togglePanel(int controlType) {
        if (this.actionShown) {
            hidePanel(false);
            return;
        }
        this.actionShown = true;
        this.panelAction = controlType;
        pushPanel(PanelType.PANEL);
    }

    /**
     * Opens the saved menu with this uid (the "menu" action's packageName) over the current app,
     * read off the main thread.
     */
    public void showMenu(String uid, KeyAccessibilityService service) {
        new Thread(() -> {
            MenuEntity menu = AppDatabase.getInstance(this.context).menuActionController().findMenuFlow(uid);
            if (menu != null) {
                new Handler(Looper.getMainLooper()).post(() -> showMenu(menu, service));
            }
        }).start();
    }

    /**
     * Shows a menu's actions (MenuAdapter; its last two arguments are the rows' focus animations).
     * A key panel (type 0) is a window that takes no focus: the key service hands each d-pad key to
     * it and runs the action saved on that key (KeyHandler.handleMediaKey, quick menu). A list menu
     * (type above 0) is a dialog: the keys go into it and a click runs the chosen action
     * (DialogActionHandler).
     */
    public void showMenu(MenuEntity menu, KeyAccessibilityService service) {
        hidePanel(false);
        dismissDialog();
        Context themed = new ContextThemeWrapper(this.context, R.style.AppTheme);
        RecyclerView list = new RecyclerView(themed);
        list.setLayoutManager(new LinearLayoutManager(themed));
        list.setAdapter(new MenuAdapter(menu, themed, R.layout.menu_panel_item,
                new DialogActionHandler(menu, this, this.context, service), R.anim.focus_in, R.anim.focus_out));
        if (menu.getType() > 0) {
            Dialog menuDialog = new Dialog(themed);
            menuDialog.setContentView(list);
            if (menuDialog.getWindow() != null) {
                menuDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            menuDialog.setOnDismissListener(new DismissListener(this, 0));
            this.dialog = menuDialog;
            this.dialogPending = true;
            this.dialogShown = true;
            pushPanel(PanelType.DIALOG);
            menuDialog.show();
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = menu.getPosition();
        this.panelView = list;
        this.panelStyle = menu;
        this.quickMenuShown = true;
        this.windowManager.addView(list, params);
        pushPanel(PanelType.PANEL);
    }

    public void dismissDialog() {
        Dialog current = this.dialog;
        this.dialog = null;
        if (current != null) {
            try {
                current.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialogPending = false;
        this.dialogShown = false;
        this.dialogPinned = false;
        removePanel(PanelType.DIALOG);
    }

    public void dismissDialpad() {
        Dialog current = this.dialpadDialog;
        this.dialpadDialog = null;
        if (current != null) {
            try {
                current.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialpadShown = false;
        this.dialpadOpen = false;
        removePanel(PanelType.DIALPAD);
    }

    /** Hides the mouse cursor. */
    public void hideCursor() {
        if (this.cursorLayout != null) {
            this.cursorLayout.setVisibility(View.GONE);
        }
        this.cursorShown = false;
        removePanel(PanelType.CURSOR);
    }

    /** Redraws the cursor after a layer above or below it changed. */
    public void refreshCursor() {
        if (this.cursorLayout != null && this.cursorShown) {
            this.cursorLayout.invalidate();
        }
    }

    /**
     * Puts the clock and weather widget over other apps where the settings place it (clock_position;
     * the state value "overlay.clock" reads overlayAdded), or takes it off when it is shown.
     */
    public void toggleClock() {
        if (this.overlayAdded) {
            removeWindow(this.clockView);
            this.clockView = null;
            this.overlayAdded = false;
            return;
        }
        WindowManager.LayoutParams params = dev.talbera.meldalin.util.TvActionUtils.createOverlayLayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = dev.talbera.meldalin.AppSettings.getInstance(this.context).clockPosition;
        this.clockView = new app.touch.WeatherWidget(this.context);
        this.windowManager.addView(this.clockView, params);
        this.overlayAdded = true;
    }

    /** Shows the pin overlay for the locked app the settings name. */
    public void show() {
        this.pinOverlayShown = true;
        // The PIN screen itself, as the lock check (DispatchTask kind 10) starts it.
        Intent lock = new Intent(this.context, dev.talbera.meldalin.LockActivity.class).addFlags(335544320);
        this.context.startActivity(lock);
    }

    /** Leaves a locked app: the pin overlay goes and the home screen comes up. */
    public void goHome() {
        removeWindow(this.lockView);
        this.lockView = null;
        this.pinOverlayShown = false;
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(home);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hands out the one controller of the process, creating it on first use. */
    public static final class Helper {
        public OverlayController getInstance(Context context) {
            OverlayController controller = instance;
            if (controller == null) {
                synchronized (this) {
                    controller = instance;
                    if (controller == null) {
                        controller = new OverlayController(context.getApplicationContext());
                        instance = controller;
                    }
                }
            }
            return controller;
        }

        public OverlayController obtain(Context context) {
            return getInstance(context);
        }
    }
}
