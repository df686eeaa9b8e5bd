/*
 * Drives BCoreHttp against LocalServer. The tests cover the signed POST body, GET query and
 * headers, the synchronous call, failover to the next URL, how failures are turned into local
 * statuses, and cancelling. Each asynchronous answer goes to one listener that stores the raw JSON
 * text. awaitResult idles the game's looper until that text appears, then parses it and clears it.
 */
package com.elvano.bcore.base;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreHttp.BCoreHttpMethod;
import com.elvano.bcore.testing.LocalServer;
import com.elvano.bcore.testing.TestGame;
import com.elvano.bcore.utils.EncryptUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private LocalServer server;
    /**
     * An AtomicReference lets whichever thread calls the listener set the answer while the test
     * thread reads it.
     */
    private final AtomicReference<String> result = new AtomicReference<String>();
    private final BCoreHttp.BCoreHttpListener listener = result::set;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private JSONObject awaitResult() {
        TestGame.idleUntil(() -> result.get() != null);
        // getAndSet(null) clears the slot, so the next awaitResult in the same test waits for a
        // new answer instead of returning the old one.
        return JsonUtils.parseObject(result.getAndSet(null));
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // A trailing key with no value is dropped. LinkedHashMap keeps the given order, and the
        // body assertion below depends on that order.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    @Test
    public void postIsSignedAndAnswersTheServersJson() throws Exception {
        server.answer("/Api/Order", 200, "{\"status\":1,\"msg\":\"ok\"}");
        // The host is never contacted: framework.http.base, set by LocalServer, sends the request
        // to the local server, which still sees the path /Api/Order.
        new BCoreHttp().send(BCoreHttpMethod.POST, "https://pay.example.com/Api/Order",
                params("b", "2", "sign_key", "KEY", "a", "1"), listener);
        LocalServer.Request request = server.take();
        assertEquals("POST", request.method);
        // The expected body shows the signing. sign_key is removed, the other params sorted by key
        // are joined as "a=1&b=2", and the key is appended to give "a=1&b=2KEY". Its MD5 goes out
        // as sign in sign_key's place, so the body keeps the order b, sign, a.
        assertEquals("b=2&sign=" + EncryptUtils.MD5("a=1&b=2KEY") + "&a=1", request.body);
        assertEquals(1, awaitResult().getIntValue("status"));
    }

    @Test
    public void getSendsQueryAndHeadersAndSyncAnswersToo() throws Exception {
        server.answer("/Api/Other", 200, "{\"status\":1}");
        new BCoreHttp().send(BCoreHttpMethod.GET, "https://h.example.com/Api/Other", params("X-Game", "demo"),
                params("role", "r1"), listener);
        LocalServer.Request request = server.take();
        assertEquals("GET", request.method);
        assertEquals("role=r1", request.query);
        // HttpServer's Headers normalise names to a capital first letter and lowercase after it,
        // so "X-Game" is looked up as "X-game".
        assertEquals("demo", request.headers.get("X-game").get(0));
        assertEquals(1, awaitResult().getIntValue("status"));

        // With no params the POST body is empty, and sendSync returns the server's JSON text
        // directly instead of calling a listener.
        String sync = new BCoreHttp().sendSync(BCoreHttpMethod.POST, "https://h.example.com/Api/Other", params());
        assertEquals("", server.take().body);
        assertEquals(1, JsonUtils.parseObject(sync).getIntValue("status"));
    }

    @Test
    public void aFailedUrlIsRetriedWithTheNext() throws Exception {
        server.answer("/down", 500, "");
        server.answer("/up", 200, "{\"status\":1}");
        new BCoreHttp().send(BCoreHttpMethod.POST, new String[] {"https://a.example.com/down", "https://b.example.com/up"},
                params("k", "v"), listener);
        // The 500 from the first URL makes the same request go to the second URL, in the given
        // order. Only the second URL's answer reaches the listener.
        assertEquals("/down", server.take().path);
        assertEquals("/up", server.take().path);
        assertEquals(1, awaitResult().getIntValue("status"));
    }

    @Test
    public void failuresReachTheListenerAsLocalStatuses() throws Exception {
        server.answer("/busy", 429, "");
        new BCoreHttp().send(BCoreHttpMethod.GET, "https://h.example.com/busy", params("k", "v"), listener);
        // A 429 keeps its own status, while the 500 below becomes -2, and that msg holds the full
        // URL with its query.
        assertEquals(429, awaitResult().getIntValue("status"));

        server.answer("/broken", 500, "");
        new BCoreHttp().send(BCoreHttpMethod.GET, "https://h.example.com/broken", params("k", "v"), listener);
        JSONObject failure = awaitResult();
        assertEquals(-2, failure.getIntValue("status"));
        assertTrue(failure.getString("msg").contains("https://h.example.com/broken?k=v"));

        // A null URL gives -2 through send but -3 through sendSync. An empty 200 body and a sync
        // call that hits a 500 both give -3.
        new BCoreHttp().send(BCoreHttpMethod.GET, (String) null, params("k", "v"), listener);
        assertEquals(-2, awaitResult().getIntValue("status"));
        assertEquals(-3, JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttpMethod.GET,
                (String) null, params("k", "v"))).getIntValue("status"));

        server.answer("/empty", 200, "");
        new BCoreHttp().send(BCoreHttpMethod.POST, "https://h.example.com/empty", params(), listener);
        assertEquals(-3, awaitResult().getIntValue("status"));
        assertEquals(-3, JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttpMethod.GET,
                "https://h.example.com/broken", params("k", "v"))).getIntValue("status"));
    }

    @Test
    public void cancelHttpStopsTheLastRequestsAnswer() throws Exception {
        server.answer("/slow", 200, "{\"status\":1}", 500L);
        BCoreHttp http = new BCoreHttp();
        http.send(BCoreHttpMethod.GET, "https://h.example.com/slow", params("k", "v"), listener);
        server.take();
        // Cancel runs after the server has the request but while it still holds the answer back
        // for 500 ms. The 800 ms sleep lets the answer arrive, and idle() runs anything posted, so
        // a null result shows the answer was dropped.
        http.cancelHttp();
        Thread.sleep(800);
        TestGame.idle();
        assertNull(result.get());
    }
}
