package tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TCP command action's send step (SendMessageCoroutine): the line reaches a TCP server that
 * the test starts on 127.0.0.1, and the connection stays pooled under its host:port key.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessageCoroutineTest {
    @Test
    public void sendsTheLineToHostAndPort() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(5000);
            int port = server.getLocalPort();
            String key = "127.0.0.1:" + port;
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SendMessageCoroutine(key, "127.0.0.1", port, "POWER_ON", null));
            try (Socket accepted = server.accept()) {
                accepted.setSoTimeout(5000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(accepted.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("POWER_ON", reader.readLine());
                assertTrue(SocketPool.sockets.containsKey(key));
            } finally {
                SocketHolder holder = (SocketHolder) SocketPool.sockets.remove(key);
                if (holder != null) {
                    holder.socket.close();
                }
            }
        }
    }
}
