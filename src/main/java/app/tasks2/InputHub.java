package app.tasks2;

import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import app.parcel.assets.KeyEvent2;
import app.server.InputServer;
import dev.talbera.meldalin.server.models.TcpClient;
import timber.log.Timber;

/**
 * The helper server's input hub: it holds the input target that keys go to and sends them there.
 * While {@link #client} holds a TCP peer (another device, joined with {@link #connect}; port 19005
 * unless the address names another), each key is forwarded to it as one line, in the form of
 * InputDispatcher's pointer lines ("1x=..", "2x=..") with type 0 for a key:
 * {@code 0keycode=K&action=A&meta=M&repeat=R&scancode=S&source=SRC}. Otherwise the key goes into this
 * device's input (InputManager.injectInputEvent, which the helper server's shell user may call).
 * app.server.InputServer's static input calls hand on to it.
 */
public final class InputHub {
    /** True while KeyRepeatJob repeats a held key; clearing it ends the repeats. */
    public static final AtomicBoolean keyRepeating = new AtomicBoolean(false);
    /** Set to have KeyRepeatJob send the held key's ACTION_UP once as it ends. */
    public static final AtomicBoolean keyRepeatStopRequested = new AtomicBoolean(false);
    /** The helper server's input server. */
    public static final InputServer server = InputServer.INSTANCE;
    /** The TCP peer that input is forwarded to; null while input stays on this device. */
    public static volatile TcpClient client;

    private InputHub() {
    }

    /**
     * Forwards input to the peer at ipWithPort ("host" or "host:port"). False when the peer can't
     * be reached: input then stays on this device.
     */
    public static synchronized boolean connect(String ipWithPort) {
        try {
            client = TcpClient.Companion.getOrUpdateInstance(ipWithPort);
        } catch (IOException e) {
            Timber.w(e, "TCP peer %s not reached", ipWithPort);
            client = null;
        }
        return client != null;
    }

    /** Ends forwarding: input goes to this device again. */
    public static synchronized void disconnect() {
        TcpClient peer = client;
        client = null;
        if (peer != null) {
            peer.destroy();
        }
    }

    /**
     * Sends one key event to the peer when forwarding, else injects it here with the given
     * InputManager injection mode. False when it could not be sent.
     */
    public static boolean injectEvent(KeyEvent event, int mode) {
        TcpClient peer = client;
        if (peer != null) {
            try {
                peer.sendMessage("0keycode=" + event.getKeyCode() + "&action=" + event.getAction()
                        + "&meta=" + event.getMetaState() + "&repeat=" + event.getRepeatCount()
                        + "&scancode=" + event.getScanCode() + "&source=" + event.getSource());
                Socket socket = peer.getSocket();
                return socket != null && !socket.isClosed();
            } catch (IOException e) {
                Timber.w(e, "key not forwarded");
                return false;
            }
        }
        try {
            return InputManager.getInstance().injectInputEvent(event, mode);
        } catch (RuntimeException e) {
            Timber.w(e, "key not injected");
            return false;
        }
    }

    /**
     * One key from the app (IServer transaction 13, run by ReleaseDeviceJob): action 0 presses it,
     * 1 releases it, any other action (KeyEvent2's default, 2) presses and releases it. A held
     * key's repeats are KeyRepeatJob's.
     */
    public static void dispatchKeyEvent(KeyEvent2 ev) {
        long now = SystemClock.uptimeMillis();
        int source = ev.source != null ? ev.source : InputDevice.SOURCE_KEYBOARD;
        if (ev.action != KeyEvent.ACTION_UP) {
            injectEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, ev.keyCode, 0, ev.meta, ev.deviceId,
                    ev.scancode, ev.flags, source), 0);
        }
        if (ev.action != KeyEvent.ACTION_DOWN) {
            injectEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, ev.keyCode, 0,
                    ev.meta, ev.deviceId, ev.scancode, ev.flags, source), 0);
        }
    }
}
