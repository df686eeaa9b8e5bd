/*
 * Checks the tools module under the overseas config. The three client IP functions post version
 * 2.0 to the foreign host, device check posts signed ids and turns status 0 into code 1, and a
 * missing URL config or key answers -1. The id, locale, app info, clipboard, alert, brightness,
 * saved data, store and settings functions answer from the device, the prefs files and the
 * installed APK. Each test uses the activity from TestGame.start, and HTTP calls go to a
 * LocalServer whose replies the test sets.
 */
package com.elvano.bcore.module.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.testing.LocalServer;
import com.elvano.bcore.testing.TestGame;
import com.elvano.bcore.utils.EncryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverseasToolsTest {

    private Activity activity;

    @Before
    public void start() {
        activity = TestGame.start();
    }

    @Test
    public void clientIpCallsPostVersion2ToTheForeignHostOfTheUrlConfig() throws Exception {
        // Confirms the foreign URLs and the 10000 timeout were selected before any request is
        // sent.
        assertTrue(BCoreUrls.getInstance().isForeign());
        assertEquals(10000, BCoreHttp.mTimeout);
        try (LocalServer server = new LocalServer()) {
            server.answer("/Api/Api/GetClientIpInfo", 200, "{\"status\":1,\"msg\":\"ok\",\"data\":{\"ip\":\"10.1.2.3\"}}");
            // All three functions post to the same path with the same body ending and answer the
            // server's data object, so one reply serves them all. The function name labels any
            // failing assertion.
            for (String function : new String[] {"getClientIPInfo", "getClientIP", "getClientIPInfoJson"}) {
                invoke("tools", function);
                assertTrue(URLDecoder.decode(server.take().body, "UTF-8").endsWith("&version=2.0"));
                JSONObject answer = TestGame.await("tools", function);
                assertEquals(function, "10.1.2.3", answer.getJSONObject("data").getString("ip"));
            }
            // A status other than 1 becomes the code, here 5, and HTTP 500 becomes -1201.
            server.answer("/Api/Api/GetClientIpInfo", 200, "{\"status\":5,\"msg\":\"denied\"}");
            invoke("tools", "getClientIPInfo");
            assertEquals(5, TestGame.await("tools", "getClientIPInfo").getIntValue("code"));
            server.answer("/Api/Api/GetClientIpInfo", 500, "");
            invoke("tools", "getClientIPInfo");
            assertEquals(-1201, TestGame.await("tools", "getClientIPInfo").getIntValue("code"));
        }
    }

    @Test
    public void deviceCheckPostsTheSignedIdsAndAnswersCode1ForStatus0() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Here status 0 is success and is mapped to code 1 with the server's data, unlike the
            // client IP call, where status 1 is success.
            server.answer("/api/device_check", 200, "{\"status\":0,\"message\":\"ok\",\"data\":\"trusted\"}");
            invoke("tools", "getDeviceCheckInfo");
            LocalServer.Request request = server.take();
            String body = URLDecoder.decode(request.body, "UTF-8");
            // The timestamp is cut out of the body so the expected sign can be rebuilt from it.
            String ts = body.replaceAll(".*&ts=(\\d+).*", "$1");
            assertTrue(body, body.startsWith("game_id=3001&gaid="));
            // The body ends with an empty idfa, the yzid from getElvanoId, ts, and then sign,
            // which is the MD5 of the key string followed by ts; for ts 12345 the key is followed
            // by "12345".
            assertTrue(body, body.endsWith("&idfa=&yzid=" + invoke("tools", "getElvanoId") + "&ts=" + ts
                    + "&sign=" + EncryptUtils.MD5("YOUR_DEVICE_CHECK_SIGN_KEY" + ts)));
            JSONObject answer = TestGame.await("tools", "getDeviceCheckInfo");
            assertEquals("1 trusted", answer.getIntValue("code") + " " + answer.getString("data"));

            server.answer("/api/device_check", 200, "{\"status\":2,\"message\":\"risky\"}");
            invoke("tools", "getDeviceCheckInfo");
            answer = TestGame.await("tools", "getDeviceCheckInfo");
            // Other statuses pass through as the code, with message as msg, here 2 and risky.
            assertEquals("2 risky", answer.getIntValue("code") + " " + answer.getString("msg"));
        }
    }

    @Test
    public void aMissingUrlConfigOrKeyAnswersCodeMinus1() throws Exception {
        // The handler keeps its URL config in the static field mToolsSDKObject. Reflection swaps
        // it and puts it back before the asserts, so a failing assert cannot leave it changed for
        // later tests.
        Field config = ToolsHandler.class.getDeclaredField("mToolsSDKObject");
        config.setAccessible(true);
        Object saved = config.get(null);
        // A config holding only clientIpChina lacks the foreign URL and the key, so both calls
        // answer -1.
        config.set(null, new org.json.JSONObject("{\"clientIpChina\":\"x\"}"));
        invoke("tools", "getClientIPInfo");
        invoke("tools", "getDeviceCheckInfo");
        // With no config at all, getClientIP also answers -1.
        config.set(null, null);
        invoke("tools", "getClientIP");
        config.set(null, saved);
        assertEquals(-1, TestGame.await("tools", "getClientIPInfo").getIntValue("code"));
        assertEquals(-1, TestGame.await("tools", "getDeviceCheckInfo").getIntValue("code"));
        assertEquals(-1, TestGame.await("tools", "getClientIP").getIntValue("code"));
    }

    @Test
    public void idsComeFromTheDeviceAndThePrefsTheCodeNames() throws Exception {
        // Seeds the android id, and the prefs files and keys the module reads each id from.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid7");
        activity.getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE).edit()
                .putString("shumei_id", "sm-1").putString("appsflyer_id", "af-1").putString("trace_id", "tr-1").commit();
        activity.getSharedPreferences("analysis_sp_name", Context.MODE_PRIVATE).edit().putString("google_ad_id", "gaid-1").commit();
        activity.getSharedPreferences("collect_sp_name", Context.MODE_PRIVATE).edit().putString("fingerprint_id", "fp-1").commit();
        assertEquals("aid7", invoke("tools", "getNewDeviceId"));
        // The device id ends with _aid7_0, built from the android id set above.
        assertTrue(((String) invoke("tools", "getDeviceId")).endsWith("_aid7_0"));
        assertEquals("0", invoke("tools", "getIMSIValue"));
        // getYzadid answers the google_ad_id saved in analysis_sp_name.
        assertEquals("sm-1 af-1 gaid-1", invoke("tools", "getShuMeiId") + " " + invoke("tools", "getAfId") + " " + invoke("tools", "getYzadid"));
        // getDeviceInfo gathers the same ids and the package name into one JSON object.
        JSONObject info = com.elvano.android.framework.JsonUtils.parseObject((String) invoke("tools", "getDeviceInfo"));
        assertEquals("gaid-1 sm-1 af-1 tr-1 fp-1 com.elvano.game", info.getString("google_id") + " " + info.getString("shumei_id") + " "
                + info.getString("appsflyer_id") + " " + info.getString("trace_id") + " " + info.getString("fingerprint_id") + " "
                + info.getString("package_name"));
        assertEquals(info.getString("elvano_id"), invoke("tools", "getElvanoId"));
        assertTrue(((String) invoke("tools", "getCollectionData")).contains("\"bundle_id\":\"com.elvano.game\""));
    }

    @Test
    public void localeTags() {
        // getLanguage gives the full tag here, unlike the domestic en, while getSingleLanguage
        // gives the language alone.
        assertEquals("en-US", invoke("tools", "getLanguage"));
        assertEquals("en", invoke("tools", "getSingleLanguage"));
        assertEquals("US", invoke("tools", "getCountry"));
        Locale.setDefault(Locale.TAIWAN);
        // TAIWAN is zh-TW with no script, so Hant is added; CHINA gets Hans; a tag that already
        // names Hant is kept as is.
        assertEquals("zh-Hant-TW", invoke("tools", "getLanguage"));
        Locale.setDefault(Locale.CHINA);
        assertEquals("zh-Hans-CN", invoke("tools", "getLanguage"));
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-HK"));
        assertEquals("zh-Hant-HK", invoke("tools", "getLanguage"));
        // The default locale is JVM-wide, so it is reset for the tests that follow.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void appInfoClipboardAlertBrightnessAndSavedData() {
        assertEquals("Demo Game 1.2.0 3 demo_store", invoke("tools", "getAppName") + " " + invoke("tools", "getVersionName") + " "
                + invoke("tools", "getVersionCode") + " " + invoke("tools", "getMetaData", "key", "game_channel"));
        assertEquals("com.elvano.game", invoke("tools", "getPackageName"));
        assertEquals(true, invoke("tools", "copyToClipboard", "value", "code-1"));
        assertEquals(false, invoke("tools", "copyToClipboard"));
        assertEquals(true, invoke("tools", "alert", "tools_title", "Hi"));
        assertEquals(false, invoke("tools", "alert"));
        assertEquals(true, invoke("tools", "setScreenLight", "value", 0.5));
        // 0.5 is inside the range and lands unchanged on the window's view root.
        assertEquals(0.5f, activity.getWindow().getDecorView().getViewRootImpl().mWindowAttributes.screenBrightness, 0f);
        assertEquals(true, invoke("tools", "saveData", "key", "a", "value", "1"));
        assertEquals(true, invoke("tools", "saveData", "key", "b", "value", "2"));
        assertEquals("1 2 null", invoke("tools", "getData", "key", "a") + " " + invoke("tools", "getData", "key", "b")
                + " " + invoke("tools", "getData", "key", "c"));
        // Saved data lives in the file bcore/data.cache under the cache dir.
        assertTrue(new File(activity.getCacheDir(), "bcore/data.cache").exists());
        String story = "中".repeat(400);
        assertEquals(true, invoke("tools", "saveData", "key", "story", "value", story));
        assertEquals(true, invoke("tools", "saveData", "key", "c", "value", "3"));
        // The long value, saved before c, must still read back whole.
        assertEquals(story, invoke("tools", "getData", "key", "story"));
    }

    @Test
    public void storeReviewAndSettingsScreens() {
        // Store review opens the package's Play Store page, and the intent is checked after idling
        // the looper.
        invoke("tools", "getAPPStoreReview");
        TestGame.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://play.google.com/store/apps/details?id=com.elvano.game",
                store.getAction() + " " + store.getDataString());
        // openSystemSetting opens the app details screen, and its intent is read without idling.
        invoke("tools", "openSystemSetting");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.elvano.game",
                settings.getAction() + " " + settings.getDataString());

        // the flow runs for real; with no Play Store on this device it ends in the store failure
        invoke("tools", "getStoreReview");
        JSONObject review = TestGame.await("tools", "getStoreReview");
        // The failure answers -1201 with a message containing the fixed store failure text.
        assertEquals(-1201, review.getIntValue("code"));
        assertTrue(review.getString("msg").contains("谷歌商店连接失败"));
    }

    @Test
    public void cpsIdIsReadFromTheInstalledApk() throws Exception {
        // With no cps_ entry in the APK the id is 0.
        assertEquals("0", invoke("tools", "getCpsId"));
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            // The id comes from the name of a META-INF entry after cps_, here 8808, so the entry
            // needs no content.
            zip.putNextEntry(new ZipEntry("META-INF/cps_8808"));
        }
        // Pointing sourceDir at the temporary zip makes the module read it as the installed APK.
        activity.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("8808", invoke("tools", "getCpsId"));
    }
}
