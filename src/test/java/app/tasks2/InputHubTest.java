package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.parcel.assets.KeyEvent2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Forwarding input over TCP: with the hub joined to a peer on 127.0.0.1 (TcpClient), a key that the
 * helper server dispatches (ReleaseDeviceJob, IServer transaction 13) arrives at the peer as its
 * press and release lines, and KeyRepeatJob's repeats of a held key arrive there too. A peer that can't be reached leaves input on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class InputHubTest {
    @After
    public void tearDown() {
        InputHub.disconnect();
    }

    @Test
    public void dispatchedKeyArrivesAtTcpPeer() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            assertTrue(InputHub.connect("127.0.0.1:" + peer.getLocalPort()));
            try (Socket socket = peer.accept()) {
                socket.setSoTimeout(5000);
                // KeyEvent2's default action (mask bit 4): a press and release of DPAD_CENTER.
                KeyEvent2 ev = new KeyEvent2(null, 0, KeyEvent.KEYCODE_DPAD_CENTER, 0, 0, 0, 0, 4 | 1 | 512);
                new ReleaseDeviceJob(ev, null).invokeSuspend(kotlin.Unit.INSTANCE);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("0keycode=23&action=0&meta=0&repeat=0&scancode=0&source=257", in.readLine());
                assertEquals("0keycode=23&action=1&meta=0&repeat=0&scancode=0&source=257", in.readLine());
            }
        }
    }

    /** A held key forwarded while KeyRepeatJob repeats it: one repeat (limit 1), then its release. */
    @Test
    public void heldKeyRepeatsArriveAtTcpPeer() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            assertTrue(InputHub.connect("127.0.0.1:" + peer.getLocalPort()));
            try (Socket socket = peer.accept()) {
                socket.setSoTimeout(5000);
                long now = SystemClock.uptimeMillis();
                KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0, 0, -1, 0, 0, 257);
                InputHub.keyRepeatStopRequested.set(true);
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> KeyRepeatJob.INSTANCE.run(scope, 10L, 10L, 1L, now, down, continuation));
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("0keycode=19&action=0&meta=268435456&repeat=1&scancode=0&source=257", in.readLine());
                assertEquals("0keycode=19&action=1&meta=0&repeat=0&scancode=0&source=257", in.readLine());
                assertFalse(InputHub.keyRepeatStopRequested.get());
                assertFalse(InputHub.keyRepeating.get());
            }
        }
    }

    @Test
    public void unreachablePeerKeepsInputLocal() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        assertFalse(InputHub.connect("127.0.0.1:" + port));
        assertNull(InputHub.client);
    }
}
