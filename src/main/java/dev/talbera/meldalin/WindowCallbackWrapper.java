/*
 * Window.Callback decorator that AppLifecycleCallbacks installs on an activity's window when the
 * activity is created. Every method forwards to the window's original callback, and only
 * dispatchKeyEvent changes its input first. That method rebuilds arrow-key events with action 0
 * that arrive while an EditText has focus and lack the 513 source bits, adding those bits. It then
 * hands the event, rebuilt or not, to the same original callback, so the activity and its views
 * receive the added source.
 */
package dev.talbera.meldalin;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class WindowCallbackWrapper implements Window.Callback {
    /**
     * delegate and callback are both set to the constructor's callback, so key events and every
     * other call reach the same object.
     */
    public final Window.Callback delegate;
    public final Activity activity;
    public final Window.Callback callback;

    public WindowCallbackWrapper(Window.Callback callback2, App app, Activity activity) {
        this.delegate = callback2;
        this.activity = activity;
        this.callback = callback2;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        FirebaseAnalytics analytics = App.analytics;
        // arrow keys pressed while a text field has focus are re-sent marked as D-pad input
        if (keyEvent.getAction() == 0 && (keyEvent.getSource() & 513) != 513 && this.activity.getCurrentFocus() instanceof EditText) {
            // Only key codes 19 to 22 are rebuilt; any other key typed into a focused EditText
            // passes through exactly as received.
            switch (keyEvent.getKeyCode()) {
                case 19:
                case 20:
                case 21:
                case 22:
                    // A new event is built with every field copied, and the source is ORed with
                    // 513, so the bits it already had are kept. Example: a source of 257 becomes
                    // 257 | 513 = 769.
                    keyEvent = new KeyEvent(keyEvent.getDownTime(), keyEvent.getEventTime(), keyEvent.getAction(), keyEvent.getKeyCode(), keyEvent.getRepeatCount(), keyEvent.getMetaState(), keyEvent.getDeviceId(), keyEvent.getScanCode(), keyEvent.getFlags(), keyEvent.getSource() | 513);
                    break;
                default:
                    break;
            }
        }
        // Rebuilt or not, the event goes to the original callback, whose return value tells the
        // window whether the event was handled.
        return this.delegate.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onSearchRequested() {
        // The remaining methods forward unchanged to the original callback and return its result.
        return this.callback.onSearchRequested();
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback2) {
        return this.callback.onWindowStartingActionMode(callback2);
    }

    @Override
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return this.callback.onSearchRequested(searchEvent);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback2, int i) {
        return this.callback.onWindowStartingActionMode(callback2, i);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        // Touch, trackball and generic motion events pass through unaltered, so only key input is
        // changed by this wrapper.
        return this.callback.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.callback.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.callback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return this.callback.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.callback.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public final void onActionModeFinished(ActionMode actionMode) {
        this.callback.onActionModeFinished(actionMode);
    }

    @Override
    public final void onActionModeStarted(ActionMode actionMode) {
        this.callback.onActionModeStarted(actionMode);
    }

    @Override
    public final void onAttachedToWindow() {
        this.callback.onAttachedToWindow();
    }

    @Override
    public final void onContentChanged() {
        this.callback.onContentChanged();
    }

    @Override
    public final boolean onCreatePanelMenu(int i, Menu menu) {
        return this.callback.onCreatePanelMenu(i, menu);
    }

    @Override
    public final View onCreatePanelView(int i) {
        return this.callback.onCreatePanelView(i);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.callback.onDetachedFromWindow();
    }

    @Override
    public final boolean onMenuItemSelected(int i, MenuItem menuItem) {
        return this.callback.onMenuItemSelected(i, menuItem);
    }

    @Override
    public final boolean onMenuOpened(int i, Menu menu) {
        return this.callback.onMenuOpened(i, menu);
    }

    @Override
    public final void onPanelClosed(int i, Menu menu) {
        this.callback.onPanelClosed(i, menu);
    }

    @Override
    public final boolean onPreparePanel(int i, View view, Menu menu) {
        return this.callback.onPreparePanel(i, view, menu);
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.callback.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        this.callback.onWindowFocusChanged(z);
    }
}
