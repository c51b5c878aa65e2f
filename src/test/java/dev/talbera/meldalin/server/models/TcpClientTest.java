package dev.talbera.meldalin.server.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TCP client's send path: sendMessage queues the line with its newline and the client's own
 * sender thread (runSendLoop) writes it to the server that the test starts on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpClientTest {
    @Test
    public void sendMessageReachesTheServerThroughTheSenderThread() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(5000);
            TcpClient client = TcpClient.Companion.getOrUpdateInstance("127.0.0.1:" + server.getLocalPort());
            assertNotNull(client);
            try (Socket accepted = server.accept()) {
                accepted.setSoTimeout(5000);
                client.sendMessage("POWER_ON");
                BufferedReader reader = new BufferedReader(new InputStreamReader(accepted.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("POWER_ON", reader.readLine());
            } finally {
                client.destroy();
            }
        }
    }

    /**
     * A write that fails (here the connection's output is shut) costs only that message: the next
     * sendMessage connects again and the sender thread writes it to the new connection.
     */
    @Test
    public void sendMessageAfterAFailedWriteGoesOutOnANewConnection() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(5000);
            TcpClient client = TcpClient.Companion.getOrUpdateInstance("127.0.0.1:" + server.getLocalPort());
            assertNotNull(client);
            try (Socket first = server.accept()) {
                client.getSocket().shutdownOutput();
                client.sendMessage("POWER_ON");
                for (int i = 0; i < 500 && !client.getSocket().isClosed(); i++) {
                    Thread.sleep(10);
                }
                client.sendMessage("POWER_OFF");
                try (Socket second = server.accept()) {
                    second.setSoTimeout(5000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(second.getInputStream(), StandardCharsets.UTF_8));
                    assertEquals("POWER_OFF", reader.readLine());
                }
            } finally {
                client.destroy();
            }
        }
    }
}
