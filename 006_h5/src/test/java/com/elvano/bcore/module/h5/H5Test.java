/*
 * Drives the h5sdk module end to end under Robolectric. openH5View starts a WebActivity whose
 * WebView loads the given URL with the user info as query parameters. The page's JavaScript bridge
 * sends pay, common and close back to the game's listener, and the game's answers are evaluated as
 * JavaScript in the page. openPage is the shared setup: it invokes openH5View, runs the main
 * looper, then builds the activity from the intent the game activity tried to start. Lifecycle
 * calls made on the module manager must reach the open WebView.
 */
package com.elvano.bcore.module.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.testing.TestGame;
import com.elvano.h5sdklib.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5Test {

    /**
     * Holds the activity returned by TestGame.start; its shadow records the intents the module
     * starts.
     */
    private Activity game;

    @Before
    public void start() {
        game = TestGame.start();
    }

    /** Opens the page the way the game asks for it and starts it. */
    private WebActivity openPage() {
        // level is passed as an int while every other value is a string, yet the URL still carries
        // it as 12.
        invoke("h5sdk", "openH5View", "h5url", "https://h5.example.com/game", "ticket", "t1", "server_id", "s1",
                "server_name", "North", "role_id", "r1", "role_name", "Hero", "level", 12, "vip_grade", "3", "opid", "77",
                "mobAppKey", "k", "mobAppSecret", "sec", "extend", "x");
        // The activity start is only recorded after the looper runs, so the intent is read after
        // idling.
        TestGame.idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // setup runs the activity through create and resume, so the WebView exists and has loaded
        // its URL before the tests read it.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static ShadowWebView page(WebActivity activity) {
        // Assumes the WebView is the first child of the content view; the casts fail if the layout
        // puts anything before it.
        return shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void openH5ViewOpensThePageWithTheUserInfo() {
        WebActivity activity = openPage();
        Uri url = Uri.parse(page(activity).getLastLoadedUrl());
        // Host and path are compared apart from the query, so the order of the parameters does not
        // matter.
        assertEquals("h5.example.com/game", url.getHost() + url.getPath());
        // gameId 3001 is not among the arguments, so the module adds it itself. The other values
        // map one to one, for example vip_grade 3 becomes vipGrade=3 and opid 77 becomes opId=77.
        assertEquals("t1 3001 s1 North r1 Hero 12 3 77 k sec x", url.getQueryParameter("ticket") + " "
                + url.getQueryParameter("gameId") + " " + url.getQueryParameter("serverId") + " "
                + url.getQueryParameter("serverName") + " " + url.getQueryParameter("roleId") + " "
                + url.getQueryParameter("roleName") + " " + url.getQueryParameter("level") + " "
                + url.getQueryParameter("vipGrade") + " " + url.getQueryParameter("opId") + " "
                + url.getQueryParameter("mobAppKey") + " " + url.getQueryParameter("mobAppSecret") + " "
                + url.getQueryParameter("extend"));

        // Without h5url no activity is started, so the next started intent is null.
        invoke("h5sdk", "openH5View", "ticket", "t1");
        TestGame.idle();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void thePagesPayCommonAndCloseReachTheListener() {
        WebActivity activity = openPage();
        // The bridge is registered under the JavaScript name H5SDK.
        WebActivity.Bridge bridge = (WebActivity.Bridge) page(activity).getJavascriptInterface("H5SDK");
        bridge.pay("gem_pack");
        bridge.common("{\"action\":\"share\"}");
        bridge.close();
        assertEquals("gem_pack", TestGame.await("h5sdk", "callNativeAPIForPay").getString("data"));
        assertEquals("{\"action\":\"share\"}", TestGame.await("h5sdk", "callNativeAPIForCommon").getString("data"));
        // Closing reports code 1 to the listener and also finishes the activity.
        assertEquals(1, TestGame.await("h5sdk", "H5ViewDidClose").getIntValue("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGamesAnswersReachThePage() {
        WebActivity activity = openPage();
        invoke("h5sdk", "callH5APIForOderID", "orderId", "o-1");
        assertEquals("getOrderIdSuccess(\"o-1\")", page(activity).getLastEvaluatedJavascript());
        // An empty orderId evaluates nothing, so the last script is still the one sent for o-1.
        invoke("h5sdk", "callH5APIForOderID", "orderId", "");
        assertEquals("getOrderIdSuccess(\"o-1\")", page(activity).getLastEvaluatedJavascript());
        // The empty parameter is left out of the JSON, which reaches the page as an escaped string
        // argument holding only result.
        invoke("h5sdk", "callH5APIForCommon", "result", "ok", "empty", "");
        assertEquals("commonProtocolCallback(\"{\\\"result\\\":\\\"ok\\\"}\")", page(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void lifecycleCallsReachThePage() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.EXTRA_URL, "https://h5.example.com/game")).setup();
        BCoreModuleManager.getInstance().onPause();
        BCoreModuleManager.getInstance().onResume();
        BCoreModuleManager.getInstance().onActivityResult(5, 6, null);
        assertTrue(page(controller.get()).wasOnPauseCalled());
        assertTrue(page(controller.get()).wasOnResumeCalled());
        // onActivityResult is only logged under tag H5SDK, as the request code and the result code
        // after the method name.
        assertTrue(ShadowLog.getLogsForTag("H5SDK").stream().anyMatch(log -> log.msg.equals("onActivityResult 5 6")));
    }
}
