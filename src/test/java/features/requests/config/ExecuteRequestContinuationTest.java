package features.requests.config;

import static org.junit.Assert.assertEquals;

import app.entity.RequestEntity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HTTP request action's run step (ExecuteRequestContinuation, through ResponseWriter and
 * HttpHolder's queue): a stored POST with a header and a body reaches an HTTP server that the test
 * starts on 127.0.0.1; the URL without a scheme gets http:// (ActionHelper.normalizeUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class ExecuteRequestContinuationTest {
    @Test
    public void sendsTheStoredRequest() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Key") + " " + body);
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            String url = "127.0.0.1:" + server.getAddress().getPort() + "/tv/on";
            RequestEntity request = new RequestEntity(null, "Power", "", url, HttpMethod.POST, "power=1", false, "X-Key: abc", "uid-1");
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ExecuteRequestContinuation(request, null));
            assertEquals("POST /tv/on abc power=1", received.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
