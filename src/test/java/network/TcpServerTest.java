package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The TCP server for peers: a peer on 127.0.0.1 connects and sends one command a line; the accept
 * loop takes the client and its reader hands each line to the accessibility service, which runs the
 * named built-in action (here "back", the global back action). A blank line is dropped and the
 * client is removed when it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpServerTest {
    @Test
    public void peerLineRunsTheNamedAction() throws Exception {
        AppSettings.instance = null;
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        KeyAccessibilityService.instance = service;

        TcpServer server = new TcpServer(0);
        server.start(InetAddress.getByName("127.0.0.1"));
        try {
            try (Socket peer = new Socket(InetAddress.getByName("127.0.0.1"), server.serverSocket.getLocalPort())) {
                OutputStream out = peer.getOutputStream();
                out.write("\nback\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                for (int i = 0; i < 200 && shadowOf(service).getGlobalActionsPerformed().isEmpty(); i++) {
                    Thread.sleep(25);
                    ShadowLooper.idleMainLooper();
                }
                assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                        shadowOf(service).getGlobalActionsPerformed());
                assertEquals(1, server.clients.size());
            }
            for (int i = 0; i < 200 && !server.clients.isEmpty(); i++) {
                Thread.sleep(25);
            }
            assertTrue(server.clients.isEmpty());
        } finally {
            server.stop();
        }
    }
}
