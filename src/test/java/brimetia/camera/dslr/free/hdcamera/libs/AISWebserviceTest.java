/*
 * Starts the JDK's HttpServer on a loopback port, and its /api handler echoes the method, raw
 * query, body and X-Key header. Each response therefore shows how AISWebservice encoded the
 * request data and headers. An atomic counter of handled calls shows that a request with an
 * unknown method never reaches the server.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import static org.junit.Assert.*;

import android.app.Activity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AISWebserviceTest {

    @Test
    public void getAndPostReachTheServer() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                calls.incrementAndGet();
                String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                // The reply has the form "METHOD\nquery body key", where absent parts print as
                // null. The expected strings have no newline, so the returned text comes back with
                // that line break removed.
                byte[] reply = (exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getRawQuery() + " " + body
                        + " " + exchange.getRequestHeaders().getFirst("X-Key")).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
            // Only a created activity is needed as the context, so setup() is skipped.
            AISWebservice webservice = new AISWebservice(Robolectric.buildActivity(Activity.class).get());
            HashMap<String, String> data = new HashMap<>();
            data.put("q", "red car");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Key", "k1");

            // GET puts the data into the query, form-encoded with the space as "+", and sends an
            // empty body, which is why two spaces appear. POST sends the same data as the body and
            // no query.
            assertEquals("GETq=red+car  k1", webservice.callHTTPRequest(url, AISWebservice.HTTPGET, data, headers, 2000));
            // Without headers the server sees no X-Key, so the reply ends in null.
            assertEquals("POSTnull q=red+car null", webservice.callHTTPRequest(url, AISWebservice.HTTPPOST, data, null, 2000));
            assertEquals("POSTnull q=red+car k1", webservice.callHTTPRequest(url, AISWebservice.HTTPPOST, data, headers, 2000));
            assertEquals(3, calls.get());

            // An empty map gives an empty query rather than null, so the GET URL still ends with
            // "?".
            assertEquals("GET  null", webservice.callHTTPRequest(url, AISWebservice.HTTPGET, new HashMap<String, String>(), null, 2000));
            assertEquals("POSTnull  null", webservice.callHTTPRequest(url, AISWebservice.HTTPPOST, null, null, 2000));
            // An unknown method code returns null, and the counter stays at 3+2 = 5, so no request
            // was sent.
            assertNull(webservice.callHTTPRequest(url, 7, data, null, 2000));
            assertEquals(5, calls.get());
        } finally {
            // stop(0) frees the port at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
