package dev.talbera.meldalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.model.ActionItem;
import app.shared.RegexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The screensaver, started as a mapped key runs it: the "open_screensaver" entry of the action
 * chooser's system list, run through TvActionUtils.runAction, asks the helper server (the test's own
 * server on 127.0.0.1, at the helper server's port 15000) for /dream (StartScreensaverTask); a
 * refusal (500) shows the failure toast (StartScreensaverCoroutine).
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensaverTaskTest {
    @Test
    public void screensaverActionAsksTheHelperServerToDream() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<String> request = new AtomicReference<>();
        try (ServerSocket server = new ServerSocket()) {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 15000));
            Thread thread = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String first = in.readLine();
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // headers
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    request.set(first);
                } catch (Exception ignored) {
                }
            });
            thread.start();

            ActionItem screensaver = null;
            for (ActionItem item : RegexUtils.buildActionList(app)) {
                if ("open_screensaver".equals(item.key)) {
                    screensaver = item;
                }
            }
            if (screensaver == null) {
                fail("The system list offers no open_screensaver");
            }
            TvActionUtils.runAction(app, TvActionUtils.toActionModel(screensaver), null);

            for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            thread.join(5000);
        }
        assertTrue(String.valueOf(request.get()), String.valueOf(request.get()).startsWith("GET /dream "));
        assertEquals("Failed to start screensaver", ShadowToast.getTextOfLatestToast());
    }
}
