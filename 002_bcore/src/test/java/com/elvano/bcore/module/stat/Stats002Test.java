/*
 * Exercises the earlier core's stats module: external error, custom and debug calls, their
 * StatsInternal counterparts, the open switch on each side, and uploads to a changed URL. Records
 * are read back from the log collector's JSON lines under the LogCollector tag. Uploads are caught
 * by a local HttpServer on a free port that queues each request body. Each test starts game002 and
 * clears the log first, so it sees only its own records.
 */
package com.elvano.bcore.module.stat;

import com.elvano.bcore.common.BCoreConst;
import com.elvano.bcore.common.Game002;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.elvano.bcore.common.Game002.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Stats002Test {

    @Before
    public void start() {
        Game002.start();
        // Drops the collector's start-up messages so saved() returns only records made by the
        // test.
        ShadowLog.clear();
    }

    /** The records the log collector saved since the last look. */
    private static java.util.List<JSONObject> saved() throws Exception {
        java.util.List<JSONObject> records = new java.util.ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogCollector")) {
            // Only lines starting with "{" are records; other collector messages are skipped.
            if (item.msg.startsWith("{")) {
                records.add(new JSONObject(item.msg));
            }
        }
        // Clears the log so the next saved() call returns only newer records.
        ShadowLog.clear();
        return records;
    }

    @Test
    public void errorCustomAndDebugSaveARecordOfTheirFields() throws Exception {
        // Each parameter ends up in a record field: event_id as event, config_id as description,
        // event_detail as detail, and level inside extra.
        assertEquals(true, invoke("stats", "error", "event_id", "pay_failed", "config_id", "c1", "event_detail", "dt",
                "account", "acc", "role_id", "r1", "role_name", "hero", "server_id", "s9", "level", "3"));
        JSONObject error = saved().get(0);
        assertEquals("externalError pay_failed c1 dt acc r1 hero s9 3", error.getString("type") + " " + error.getString("event")
                + " " + error.getString("description") + " " + error.getString("detail") + " " + error.getString("account")
                + " " + error.getString("role_id") + " " + error.getString("role_name") + " " + error.getString("server_id")
                + " " + error.getJSONObject("extra").getString("level"));

        // The two calls produce two records, in call order.
        assertEquals(true, invoke("stats", BCoreConst.stats.FUNC_CUSTOMS, "event_id", "level_up", "event_desc", "d"));
        assertEquals(true, invoke("stats", BCoreConst.stats.FUNC_DEBUG, "event_id", "boot"));
        java.util.List<JSONObject> records = saved();
        assertEquals("externalNormal level_up d", records.get(0).getString("type") + " " + records.get(0).getString("event")
                + " " + records.get(0).getString("description"));
        assertEquals("externalDebug boot", records.get(1).getString("type") + " " + records.get(1).getString("event"));

        // While closed, the external calls return false and save nothing; the empty saved() after
        // reopening confirms it.
        StatsExternal.getInstance().open(false);
        assertEquals(false, invoke("stats", "error", "event_id", "pay_failed"));
        assertEquals(false, invoke("stats", "custom", "event_id", "level_up"));
        assertEquals(false, invoke("stats", "debug", "event_id", "boot"));
        StatsExternal.getInstance().open(true);
        assertTrue(saved().isEmpty());
    }

    @Test
    public void internalReportsAndUploadsAfterChangeUrl() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Length -1 sends a response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // changeUrl is called on the external side, yet the internal uploads below also reach
            // this server.
            StatsExternal.getInstance().changeUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
            invoke("stats", "custom", "event_id", "level_up");
            // poll waits up to 10 s; a null result would make the JSONObject constructor throw and
            // fail the test.
            assertEquals("level_up", new JSONObject(bodies.poll(10, TimeUnit.SECONDS)).getString("event"));
            // Drains the log so the internal records below start at index 0.
            saved();

            StatsInternal stats = StatsInternal.getInstance();
            stats.error("e1", Collections.singletonMap("account", "acc"));
            stats.custom("c1", null);
            stats.debug("d1", null);
            // This record's event is empty, which gives the double space in the expected string;
            // the map is saved under extra.
            stats.log(com.elvano.sdk.log.LogInfo.internalNormal("x"), null, Collections.singletonMap("k", "v"));
            java.util.List<JSONObject> records = saved();
            assertEquals("internalError e1 acc", records.get(0).getString("type") + " " + records.get(0).getString("event")
                    + " " + records.get(0).getString("account"));
            assertEquals("internalNormal c1", records.get(1).getString("type") + " " + records.get(1).getString("event"));
            assertEquals("internalDebug d1", records.get(2).getString("type") + " " + records.get(2).getString("event"));
            assertEquals("internalNormal  v", records.get(3).getString("type") + " " + records.get(3).getString("event")
                    + " " + records.get(3).getJSONObject("extra").getString("k"));
            // Each of the four internal calls uploads one body, whose JSON begins with an internal
            // type.
            for (int i = 0; i < 4; i++) {
                assertTrue(bodies.poll(10, TimeUnit.SECONDS).startsWith("{\"type\":\"internal"));
            }

            // closed, the internal side neither saves nor moves uploads
            stats.open(false);
            // Made while closed, this URL change is not applied, so the later upload still reaches
            // the local server.
            stats.changeUrl("http://127.0.0.1:1/elsewhere");
            stats.error("e2", null);
            stats.open(true);
            assertTrue(saved().isEmpty());
            stats.custom("c2", null);
            // Once reopened, custom uploads again to the server set by changeUrl above.
            assertEquals("c2", new JSONObject(bodies.poll(10, TimeUnit.SECONDS)).getString("event"));
        } finally {
            server.stop(0);
            // Runs after the server stops, whatever the assertions did, and replaces the local URL
            // on the shared instance.
            StatsExternal.getInstance().changeUrl(null);
        }
    }
}
