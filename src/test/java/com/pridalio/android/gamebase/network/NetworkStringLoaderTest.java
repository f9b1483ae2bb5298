/*
 * Tests NetworkStringLoader.loadString against a local MockWebServer. It should return the body on
 * success and null for an error status, a malformed URL or an unreachable server, and it should
 * leave the connection reusable after an error response. Each test gets a fresh server that is
 * shut down afterward.
 */
package com.pridalio.android.gamebase.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStringLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NetworkStringLoader loader = new NetworkStringLoader();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Binding to loopback with port 0 lets the system pick a free port, so parallel or
        // repeated runs don't collide.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loadsTheBodyOnSuccess() {
        server.enqueue(new MockResponse().setBody("{\"hello\":\"world\"}"));
        assertEquals("{\"hello\":\"world\"}", loader.loadString(context, server.url("/strings.json").toString(), true));
    }

    @Test
    public void givesNullForErrorStatusMalformedUrlAndClosedPort() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        assertNull(loader.loadString(context, server.url("/strings.json").toString(), true));
        assertNull(loader.loadString(context, "not a url", true));

        String url = server.url("/strings.json").toString();
        // The URL is taken before shutdown, so the next call targets a port with nothing listening
        // and exercises a refused connection.
        server.shutdown();
        assertNull(loader.loadString(context, url, false));
    }

    @Test
    public void freesTheConnectionAfterAnErrorStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        server.enqueue(new MockResponse().setBody("found"));
        String url = server.url("/strings.json").toString();
        assertNull(loader.loadString(context, url, true));
        assertEquals("found", loader.loadString(context, url, true));

        // The first takeRequest discards the 404 request. MockWebServer numbers requests per
        // connection, so a sequence number of 1 shows that the second request reused the 404's
        // connection. That requires the error response to have been read or closed so the
        // connection could be used again.
        server.takeRequest();
        assertEquals(1, server.takeRequest().getSequenceNumber());
    }
}
