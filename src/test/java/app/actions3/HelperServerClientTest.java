package app.actions3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import features.requests.config.HttpHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The helper-server client: HttpHolder.isEnabled() tells whether the server answers, and a request
 * to /status gets its answer. The test's own server on 127.0.0.1 stands for it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperServerClientTest {
    @Test
    public void clientGetsStatusFromLocalServer() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            ActionHelper.serverHost = "127.0.0.1";
            ActionHelper.serverPort = server.getLocalPort();
            Thread thread = new Thread(() -> {
                try {
                    for (int i = 0; i < 2; i++) {
                        try (Socket socket = server.accept()) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                            String line = in.readLine();
                            if (line == null) {
                                continue;
                            }
                            while ((line = in.readLine()) != null && !line.isEmpty()) {
                                // headers
                            }
                            byte[] body = "{\"status\":\"running\"}".getBytes(StandardCharsets.UTF_8);
                            OutputStream out = socket.getOutputStream();
                            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                            out.write(body);
                            out.flush();
                        }
                    }
                } catch (Exception ignored) {
                }
            });
            thread.start();
            assertTrue(HttpHolder.isEnabled());
            String answer = ActionHelper.sendHttpRequest("http://127.0.0.1:" + server.getLocalPort() + "/status");
            assertEquals("{\"status\":\"running\"}", answer);
            thread.join(5000);
        }
        assertFalse(HttpHolder.isEnabled());
    }
}
