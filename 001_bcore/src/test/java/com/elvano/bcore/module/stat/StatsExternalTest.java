/*
 * Checks the stats module's external calls through invoke. The reports are read back as the JSON
 * lines logged under tag AnalysisSDK, filtered by their type. The tests cover which parameters are
 * passed on, when nothing is sent, how extra data and the game id are merged, network reports, and
 * the answers httpDNSParse gives to the listener.
 */
package com.elvano.bcore.module.stat;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.testing.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsExternalTest {

    @Before
    public void start() {
        TestGame.start();
        // Starting the game already logs an init line, so clearing here leaves only this test's
        // reports.
        ShadowLog.clear();
    }

    private static List<org.json.JSONObject> reports(String type) {
        List<org.json.JSONObject> lines = TestGame.logLines("AnalysisSDK");
        // Only lines whose type matches are kept, for example "event" or "custom".
        lines.removeIf(line -> !type.equals(line.optString("type")));
        return lines;
    }

    @Test
    public void reportSendsTheEventWithDescStackAndExtra() throws Exception {
        // The unknown key "other" is ignored. The int extra 5 comes back as "5" in the line.
        invoke("stats", "report", "event_id", "login", "event_label", "game", "desc", "d", "stack", "s",
                "extra", 5, "other", "ignored");
        org.json.JSONObject event = reports("event").get(0);
        assertEquals("login game d s 5", event.getString("event_id") + " " + event.getString("event_label") + " "
                + event.getString("desc") + " " + event.getString("stack") + " " + event.getString("extra"));

        invoke("stats", "report", "event_id", "login");
        invoke("stats", "report", "event_label", "game");
        // A report with only an id or only a label sends nothing, so the count stays at 1.
        assertEquals(1, reports("event").size());
    }

    @Test
    public void reportCustomDataFlattensExtraAndPutsTheGameIdLast() throws Exception {
        invoke("stats", "reportCustomData", "event_id", "buy", "event_label", "shop",
                "extra", "{\"game_id\":\"7\",\"item\":{\"id\":1}}");
        org.json.JSONObject extra = reports("custom").get(0).getJSONObject("extra");
        // A game_id passed in extra ("7") is replaced by the configured "3001". The nested item
        // stays as JSON text, not flattened keys.
        assertEquals("3001", extra.getString("game_id"));
        assertEquals("{\"id\":1}", extra.getString("item"));

        invoke("stats", "reportCustomData", "event_id", "buy", "event_label", "shop",
                "extra", new org.json.JSONObject().put("lv", "3"));
        JSONObject framework = new JSONObject();
        framework.put("vip", 2);
        invoke("stats", "reportCustomData", "event_id", "buy", "event_label", "shop", "extra", framework);
        invoke("stats", "reportCustomData", "event_id", "buy", "event_label", "shop");
        List<org.json.JSONObject> custom = reports("custom");
        // The indexes are 1, 2 and 3 because index 0 is the first call above. The extra can be an
        // org.json object, a framework object (vip 2 comes back as "2") or absent, which gives an
        // empty extra.
        assertEquals("3", custom.get(1).getJSONObject("extra").getString("lv"));
        assertEquals("2", custom.get(2).getJSONObject("extra").getString("vip"));
        assertEquals(0, custom.get(3).getJSONObject("extra").length());

        // nothing is sent for a null or unreadable extra, a missing id or label, or no game id
        invoke("stats", "reportCustomData", "event_id", "buy", "event_label", "shop", "extra", null);
        invoke("stats", "reportCustomData", "event_id", "buy", "event_label", "shop", "extra", "not json");
        invoke("stats", "reportCustomData", "event_label", "shop");
        invoke("stats", "reportCustomData", "event_id", "buy");
        // yz_game_id is removed from ConfigHandler's private map through reflection to check the
        // no-game-id case, then put back. The count stays at the 4 sent before this block.
        Field field = ConfigHandler.class.getDeclaredField("mBaseInfo");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> config = (Map<String, String>) field.get(ConfigHandler.getInstance());
        String gameId = config.remove("yz_game_id");
        invoke("stats", "reportCustomData", "event_id", "buy", "event_label", "shop");
        config.put("yz_game_id", gameId);
        assertEquals(4, reports("custom").size());
    }

    @Test
    public void closingStopsReportsOnly() {
        StatsExternal.getInstance().open(false);
        invoke("stats", "report", "event_id", "login", "event_label", "game");
        invoke("stats", "reportCustomData", "event_id", "buy", "event_label", "shop");
        StatsExternal.getInstance().open(true);
        assertTrue(reports("event").isEmpty() && reports("custom").isEmpty());
        // open(false) stops only the reports; getDeviceInfo still answers with the device fields.
        assertTrue(((String) invoke("stats", "getDeviceInfo")).contains("\"package_name\":\"com.elvano.game\""));
    }

    @Test
    public void reportNetworkInfoSendsTheTimeForSdkAndTheErrorOtherwise() throws Exception {
        invoke("stats", "reportNetworkInfo", "event_id", "sdk", "event_label", "net",
                "extra", "{\"host\":\"localhost\",\"op_id\":\"9\",\"timeInterval\":\"120\",\"error\":\"e\"}");
        // The network report is sent asynchronously, so the test idles until the line appears.
        TestGame.idleUntil(() -> reports("event").size() == 1);
        org.json.JSONObject extra = new org.json.JSONObject(reports("event").get(0).getString("extra"));
        // For event_id "sdk", timeInterval comes out as time_interval and host as net_host, and
        // error is dropped. For other ids, error is kept and time_interval is empty.
        assertEquals("3001 9 120 localhost false", extra.getString("game_id") + " " + extra.getString("op_id") + " "
                + extra.getString("time_interval") + " " + extra.getString("net_host") + " " + extra.has("error"));

        ShadowLog.clear();
        invoke("stats", "reportNetworkInfo", "event_id", "error", "event_label", "net",
                "extra", "{\"host\":\"localhost\",\"error\":\"timeout\"}");
        TestGame.idleUntil(() -> reports("event").size() == 1);
        extra = new org.json.JSONObject(reports("event").get(0).getString("extra"));
        assertEquals("timeout", extra.getString("error"));
        assertEquals("", extra.getString("time_interval"));
    }

    @Test
    public void httpDnsParseAnswersTheAddressesOrAFailure() {
        invoke("stats", "httpDNSParse", "host", "localhost");
        JSONObject found = TestGame.await("stats", "httpDNSParse");
        // Success gives an int code 1 with the host under data. An unresolvable host or a null
        // host gives the code "2", which is read back as text.
        assertEquals(1, found.getIntValue("code"));
        assertEquals("localhost", found.getJSONObject("data").getString("host"));

        invoke("stats", "httpDNSParse", "host", "no-such-host.invalid");
        assertEquals("2", TestGame.await("stats", "httpDNSParse").getString("code"));
        StatsExternal.getInstance().httpDNSParse(null);
        assertEquals("2", TestGame.await("stats", "httpDNSParse").getString("code"));
    }
}
