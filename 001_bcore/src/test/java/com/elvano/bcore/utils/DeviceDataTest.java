/*
 * Checks the device and app values that DeviceUtil and AppUtils derive, on a started game with
 * ANDROID_ID fixed to "aid42". The network helper swaps Robolectric's active NetworkInfo so each
 * type check sees one kind of connection, and the telephony shadow supplies the IMEI and
 * subscriber id. App data is read from the game's assets, so the expected channel, config prefix
 * and plugin versions follow from those assets.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.testing.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {

    private Activity activity;

    @Before
    public void start() {
        activity = TestGame.start();
        // Set after start, so every id assertion below sees this value as its middle part.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid42");
    }

    /**
     * A negative type means no active network, which sets a null NetworkInfo.
     */
    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        if (info != null) {
            // The type name is set by reflection because ShadowNetworkInfo.newInstance takes none:
            // "WIFI" for Wi-Fi, "MOBILE" for anything else.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void idsComeFromTheTelephonyAndAndroidIds() {
        // The id joins IMEI, ANDROID_ID and "0" with underscores; before any IMEI is set, the
        // first part is "0".
        assertEquals("0_aid42_0", DeviceUtil.getDeviceId(activity));
        // Without an IMEI this returns ANDROID_ID; once the IMEI is set below it returns the IMEI.
        assertEquals("aid42", DeviceUtil.getNewDeviceID(activity));
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860001");
        shadowOf(tm).setSubscriberId("46001123");
        assertEquals("860001_aid42_0", DeviceUtil.getDeviceId(activity));
        assertEquals("860001", DeviceUtil.getNewDeviceID(activity));
        assertEquals("860001", DeviceUtil.getDeviceIdImei(activity));
        assertEquals("46001123", DeviceUtil.getIMSIValue(activity));
        // The operator name follows from the subscriber id, and changing the id below changes the
        // name.
        assertEquals("chinaUnicom", DeviceUtil.getNetOperator(activity));
        shadowOf(tm).setSubscriberId("46020");
        assertEquals("chinaTietong", DeviceUtil.getNetOperator(activity));
        String pseudo = DeviceUtil.getUniquePsuedoID();
        // Thirty-six hex digits and dashes, the length of a UUID string; this value takes the
        // IMEI's place in getDeviceIDNew.
        assertTrue(pseudo.matches("[0-9a-f-]{36}"));
        assertEquals(pseudo + "_aid42_0", DeviceUtil.getDeviceIDNew(activity));
    }

    @Test
    public void networkTypeAndConnection() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        // Wi-Fi reports its type name.
        assertEquals("WIFI", DeviceUtil.getNetworkType(activity));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // For mobile connections the subtype picks the generation: LTE gives 4G, EDGE 2G, UMTS 3G.
        assertEquals("4G", DeviceUtil.getNetworkType(activity));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", DeviceUtil.getNetworkType(activity));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals("3G", DeviceUtil.getNetworkType(activity));
        assertTrue(DeviceUtil.isNetworkConnected(activity));
        network(-1, 0);
        // With no active network the type is this fixed string and isNetworkConnected is false.
        assertEquals("NETWORK UNAVAILABLE", DeviceUtil.getNetworkType(activity));
        assertFalse(DeviceUtil.isNetworkConnected(activity));
        // Reported as width*height, from an Activity or from the application Context alike.
        assertTrue(DeviceUtil.getResolution(activity).matches("\\d+\\*\\d+"));
        assertTrue(DeviceUtil.getResolution(activity.getApplicationContext()).matches("\\d+\\*\\d+"));
    }

    @Test
    public void appDataComesFromTheGamesAssetsAndTheDevice() {
        // Taken from the game's assets; the overload given null returns the same value.
        assertEquals("demo_cps_88", AppUtils.getChannelId());
        assertEquals("demo_cps_88", AppUtils.getChannelId(null));
        assertTrue(AppUtils.readFileToString(activity, "bcore_config.json").startsWith("{  \"osdk_conf_id\": \"1001\","));
        // A missing asset yields an empty string, not an exception.
        assertEquals("", AppUtils.readFileToString(activity, "no_such_file"));

        JSONObject device = JsonUtils.parseObject(AppUtils.getDeviceData());
        assertEquals("0_aid42_0", device.getString("device_id"));
        assertEquals("android", device.getString("os"));
        assertEquals("plugin_login(2.0)|plugin_pay(2.1)|plugin_pay2(2.2)", device.getString("plugin_version"));
        // The game reports "-1" for mobile under Robolectric.
        assertEquals("-1", device.getString("mobile"));

        JSONObject collected = JsonUtils.parseObject(AppUtils.getCollectingData());
        assertEquals("com.elvano.game", collected.getString("bundle_id"));
        // idfv carries the channel id, and idfa is "0".
        assertEquals("demo_cps_88", collected.getString("idfv"));
        assertEquals("0", collected.getString("idfa"));
    }
}
