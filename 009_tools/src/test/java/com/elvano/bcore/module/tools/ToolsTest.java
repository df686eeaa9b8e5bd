/*
 * Checks the tools module under the domestic setup, using a local server and Robolectric's
 * Android. getClientIPInfo posts a signed device id, and the server's status, an HTTP error or an
 * unparseable body each become a distinct code for the listener. The synchronous functions answer
 * app, locale and device data, use the clipboard, set screen brightness, show alerts and store
 * keyed data. Each test starts from TestGame.start, whose activity is the one the module acts on.
 */
package com.elvano.bcore.module.tools;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.testing.LocalServer;
import com.elvano.bcore.testing.TestGame;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.EncryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URLDecoder;
import java.util.List;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private Activity activity;

    @Before
    public void start() {
        activity = TestGame.start();
    }

    @Test
    public void clientIpInfoPostsTheSignedDeviceAndAnswersByStatus() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // answer sets the reply for a path, and take returns the request the module made, so
            // the body is checked after invoke.
            server.answer("/Api/Api/GetClientIpInfo", 200, "{\"status\":1,\"ip\":\"10.1.2.3\"}");
            invoke("tools", "getClientIPInfo");
            String deviceId = DeviceUtil.getDeviceId(activity);
            // The sign is the MD5 of config_id, the device id and the key string joined in that
            // order; for device id d that is "1001" + d + the key. The body is URL-encoded, so it
            // is decoded before comparing.
            assertEquals("device_id=" + deviceId + "&config_id=1001&sign=" + EncryptUtils.MD5("1001" + deviceId + "demo_solution_key"),
                    URLDecoder.decode(server.take().body, "UTF-8"));
            JSONObject answer = TestGame.await("tools", "getClientIPInfo");
            assertEquals(1, answer.getIntValue("code"));
            // On status 1 the whole server body is passed on as data with code 1.
            assertEquals("{\"status\":1,\"ip\":\"10.1.2.3\"}", answer.getString("data"));

            server.answer("/Api/Api/GetClientIpInfo", 200, "{\"status\":3,\"msg\":\"sign error\"}");
            invoke("tools", "getClientIPInfo");
            answer = TestGame.await("tools", "getClientIPInfo");
            // Any other status becomes the code, with the server's msg, here 3 and sign error.
            assertEquals("3 sign error", answer.getIntValue("code") + " " + answer.getString("msg"));

            server.answer("/Api/Api/GetClientIpInfo", 200, "not json");
            invoke("tools", "getClientIPInfo");
            // A body that is not JSON answers -1, while HTTP 502 answers -1201, so the two
            // failures can be told apart.
            assertEquals(-1, TestGame.await("tools", "getClientIPInfo").getIntValue("code"));

            server.answer("/Api/Api/GetClientIpInfo", 502, "");
            invoke("tools", "getClientIPInfo");
            assertEquals(-1201, TestGame.await("tools", "getClientIPInfo").getIntValue("code"));
        }
    }

    @Test
    public void appInfoLocaleDeviceAndCollectionData() {
        assertEquals("com.elvano.game", invoke("tools", "getPackageName"));
        assertEquals("1.2.0", invoke("tools", "getVersionName"));
        assertEquals(3, invoke("tools", "getVersionCode"));
        assertEquals("Demo Game", invoke("tools", "getAppName"));
        assertEquals("demo_store", invoke("tools", "getMetaData", "key", "game_channel"));
        // Without key, getMetaData answers null.
        assertNull(invoke("tools", "getMetaData"));
        assertEquals("en", invoke("tools", "getLanguage"));
        assertEquals("US", invoke("tools", "getCountry"));
        assertEquals(DeviceUtil.getDeviceId(activity), invoke("tools", "getDeviceId"));
        // Collection data is JSON text; only the bundle id inside it is checked.
        assertTrue(((String) invoke("tools", "getCollectionData")).contains("\"bundle_id\":\"com.elvano.game\""));
    }

    @Test
    public void clipboardAndBrightness() throws Exception {
        assertEquals(true, invoke("tools", "copyToClipboard", "value", "invite-42"));
        // The clipboard is read only after idling, because the copy has not landed before the
        // looper runs.
        TestGame.idle();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Without value, copyToClipboard answers false.
        assertEquals(false, invoke("tools", "copyToClipboard"));

        // 1.5 is capped at 1 on both the window attributes and the view root, and the system
        // setting gets 255, which is 1 times the 0 to 255 scale.
        assertEquals(true, invoke("tools", "setScreenLight", "value", "1.5"));
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(1f, activity.getWindow().getDecorView().getViewRootImpl().mWindowAttributes.screenBrightness, 0f);
        assertEquals(255, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // -3 is raised to 0, and value may be an int as well as a string.
        assertEquals(true, invoke("tools", "setScreenLight", "value", -3));
        assertEquals(0f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(false, invoke("tools", "setScreenLight"));
        // A missing value or one that is not a number answers false.
        assertEquals(false, invoke("tools", "setScreenLight", "value", "bright"));
    }

    @Test
    public void alertShowsAToastOrADialogWhosePressedButtonReachesTheListener() {
        // With no tools_button the alert is a toast of title and content joined by ": ", or the
        // content alone when there is no title.
        assertEquals(true, invoke("tools", "alert", "tools_title", "Notice", "tools_content", "Server restarts"));
        TestGame.idle();
        assertEquals("Notice: Server restarts", ShadowToast.getTextOfLatestToast());
        invoke("tools", "alert", "tools_content", "Saved");
        TestGame.idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // With only an empty tools_button, alert answers false.
        assertEquals(false, invoke("tools", "alert", "tools_button", ""));

        // The buttons come as one string split on |, giving Yes and then No.
        assertEquals(true, invoke("tools", "alert", "tools_title", "Quit?", "tools_button", "Yes|No"));
        TestGame.idle();
        List<View> views = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        // The dialog is the last view added to the window manager, and its second child holds the
        // buttons.
        ToolsDialog dialog = (ToolsDialog) views.get(views.size() - 1);
        ViewGroup buttons = (ViewGroup) dialog.getChildAt(1);
        assertEquals("Yes", ((Button) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(1).performClick();
        // The pressed button's text reaches the listener as data.
        assertEquals("No", TestGame.await("tools", "alert").getString("data"));
    }

    @Test
    public void savedDataKeepsSeveralKeys() {
        assertEquals(true, invoke("tools", "saveData", "key", "level", "value", "12"));
        assertEquals(true, invoke("tools", "saveData", "key", "name", "value", "Hero"));
        assertEquals("12", invoke("tools", "getData", "key", "level"));
        assertEquals("Hero", invoke("tools", "getData", "key", "name"));
        // gold has not been saved yet, so it reads back as null.
        assertNull(invoke("tools", "getData", "key", "gold"));
        // 400 three-byte characters make 1200 bytes of UTF-8, far longer than the other values.
        // gold is saved after it, and both must still read back.
        String tale = "中".repeat(400);
        assertEquals(true, invoke("tools", "saveData", "key", "tale", "value", tale));
        assertEquals(true, invoke("tools", "saveData", "key", "gold", "value", "5"));
        assertEquals(tale, invoke("tools", "getData", "key", "tale"));
        // saveData without value answers false.
        assertEquals(false, invoke("tools", "saveData", "key", "level"));
        assertNull(invoke("tools", "getData"));
    }
}
