package app.dispatch2;

import android.view.KeyEvent;

import java.util.List;

import app.entity.ActionEntity;
import app.model.ActionConfig;
import dev.talbera.meldalin.AppSettings;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Runs a remapped key on KeyHandler's key scope, one key event at a time, telling single, double
 * and long presses apart: a press that is held for the long-click latency runs the long-press
 * action; a release starts the double-click window when the key has a double-press action, and a
 * second press inside it runs that action; otherwise (or when the window ends) the single-press
 * action runs. The release of a press that ran a long or double action runs nothing.
 */
public final class QueueKeyTask extends KeyJob {
    public final KeyHandler owner;
    public final int identity;
    public final KeyEvent event;
    public final int action;
    public final String deviceDescriptor;

    public QueueKeyTask(KeyHandler owner, int identity, KeyEvent event, int action, String deviceDescriptor,
            Continuation continuation) {
        super(continuation);
        this.owner = owner;
        this.identity = identity;
        this.event = event;
        this.action = action;
        this.deviceDescriptor = deviceDescriptor;
    }

    @Override
    protected KeyJob copy(Continuation continuation) {
        return new QueueKeyTask(this.owner, this.identity, this.event, this.action, this.deviceDescriptor, continuation);
    }

    /**
     * The enabled single-key entry for this key: same key identity, scan code -1 (any) or the
     * event's, the event's remote when the entry names remotes, and its constraints met.
     */
    public static ActionEntity findEntry(KeyHandler owner, int identity, int scanCode, String deviceDescriptor) {
        ActionEntity wildcard = null;
        for (Object item : owner.listeners) {
            ActionEntity entry = (ActionEntity) item;
            if (entry.getKeycode() != identity || !entry.isEnabled() || entry.getTriggerMode() == 1
                    || entry.getTriggerMode() == 2) {
                continue;
            }
            if (entry.getScancode() != -1 && entry.getScancode() != scanCode) {
                continue;
            }
            List<String> devices = StateCollector.remoteDevices(entry);
            if (devices != null && !devices.contains(deviceDescriptor)) {
                continue;
            }
            // HDMI-input and playback constraints too; the remotes were checked above, so "" lets
            // meetsPlaybackConstraints' remote-control group pass.
            if (!ForegroundMonitor.matchesConstraints(entry)
                    || !ForegroundMonitor.meetsPlaybackConstraints(owner.context, entry, "")) {
                continue;
            }
            // An entry for this exact scan code wins over one for any scan code.
            if (entry.getScancode() == scanCode) {
                return entry;
            }
            if (wildcard == null) {
                wildcard = entry;
            }
        }
        return wildcard;
    }

    @Override
    protected void run() {
        KeyHandler handler = this.owner;
        ActionEntity entry = findEntry(handler, this.identity, this.event.getScanCode(), this.deviceDescriptor);
        if (entry == null) {
            return;
        }
        ActionConfig config = entry.toActionConfig();
        if (config.state == 2) {
            // Button emulation acts on the press and the release themselves (KeyHandler.sendAction state 2).
            if (this.event.getRepeatCount() == 0) {
                handler.sendAction(config, 0, this.action);
            }
            return;
        }
        int key = this.identity;
        String tag = String.valueOf(key);
        AppSettings settings = handler.settings();
        // A button switched on in the media panel's button list (by uid) opens or closes the media
        // panel on its single press instead of running its action (KeyHandler.handleDpad).
        boolean panel = settings.mediaControlActive && settings.panelButtonsMap != null
                && Boolean.TRUE.equals(settings.panelButtonsMap.get(entry.getUid()));
        if (this.action == KeyEvent.ACTION_DOWN) {
            if (this.event.getRepeatCount() > 0) {
                return;
            }
            handler.lastKeyTime = this.event.getEventTime();
            if (handler.pendingAction == 2 && handler.repeatCount == key) {
                // Second press inside the double-click window.
                handler.delayedRunner.cancel(tag);
                handler.pendingAction = 0;
                handler.longPressActive = true;
                handler.dialogAction = config;
                handler.sendAction(config, 0, 1);
                return;
            }
            if (handler.pendingAction == 2) {
                // Another key ends the window of the previous one: its single press runs now.
                handler.delayedRunner.cancel(String.valueOf(handler.repeatCount));
                ActionConfig previous = handler.dialogAction;
                handler.pendingAction = 0;
                if (previous != null) {
                    // Through handleDpad as every single press: a panel button opens the panel.
                    ActionEntity before = findEntry(handler, handler.repeatCount, previous.scanCode, this.deviceDescriptor);
                    new DeferredCall(handler, previous, handler.repeatCount, before != null && settings.mediaControlActive
                            && settings.panelButtonsMap != null && Boolean.TRUE.equals(settings.panelButtonsMap.get(before.getUid())), 1).invoke();
                }
            }
            handler.repeatCount = key;
            handler.pendingAction = 1;
            handler.longPressActive = false;
            handler.dialogAction = config;
            if (config.longClickAction != null) {
                handler.delayedRunner.schedule(tag, Math.max(1, settings.longClickLatency), () -> {
                    if (handler.pendingAction == 1 && handler.repeatCount == key) {
                        handler.pendingAction = 0;
                        handler.longPressActive = true;
                        handler.sendAction(config, 0, 2);
                    }
                    return Unit.INSTANCE;
                });
            }
        } else if (this.action == KeyEvent.ACTION_UP) {
            if (handler.repeatCount != key) {
                return;
            }
            if (handler.longPressActive) {
                // The long or double action already ran for this press.
                handler.longPressActive = false;
                return;
            }
            if (handler.pendingAction != 1) {
                return;
            }
            handler.delayedRunner.cancel(tag);
            if (config.doubleClickAction != null) {
                handler.pendingAction = 2;
                handler.delayedRunner.schedule(tag, Math.max(1, settings.doubleClickLatency), () -> {
                    if (handler.pendingAction == 2 && handler.repeatCount == key) {
                        handler.pendingAction = 0;
                        new DeferredCall(handler, config, key, panel, 1).invoke();
                    }
                    return Unit.INSTANCE;
                });
            } else {
                handler.pendingAction = 0;
                new DeferredCall(handler, config, key, panel, 1).invoke();
            }
        }
    }
}
