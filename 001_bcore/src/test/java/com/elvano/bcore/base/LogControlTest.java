/*
 * Checks BCoreLog's levels, first with no control provider and then with a provider under
 * authority com.elvano.bcore.control. initClientLog queries that provider, and its one-row
 * bcore_log value can change the log levels, the tag format and BCoreUrls.mUrlType. The test calls
 * initClientLog again each time it changes the value.
 */
package com.elvano.bcore.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogControlTest {

    /** The other app's provider, as it answers content://com.elvano.bcore.control/info/1. */
    public static class ControlProvider extends ContentProvider {
        /**
         * This field is static so the test can change the answer between initClientLog calls,
         * while Robolectric owns the provider instance.
         */
        static String value;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"bcore_log"});
            cursor.addRow(new Object[] {value});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The messages logged since the last call. */
    private static List<String> logged() {
        // ShadowLog keeps every Log call in the process. Clearing after each read makes every
        // assertion see only the new messages.
        List<String> messages = ShadowLog.getLogs().stream().map(log -> log.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return messages;
    }

    /**
     * This wrapper only adds a stack frame between the test method and BCoreLog.d, and the tag
     * assertion below depends on that frame.
     */
    private static void debug(String msg) {
        BCoreLog.d(msg);
    }

    @Test
    public void theProviderWidensTheLevelsAndTakesControl() {
        // no provider: warn and error only, and setOpenLog switches info
        BCoreLog.initClientLog(RuntimeEnvironment.getApplication());
        // This clear drops whatever initClientLog itself logged, so the first assertion sees only
        // the four calls.
        ShadowLog.clear();
        BCoreLog.d("debug 1");
        BCoreLog.i("info 1");
        BCoreLog.w("warn 1");
        BCoreLog.e("error 1");
        assertEquals(Arrays.asList("warn 1", "error 1"), logged());
        BCoreLog.setOpenLog(true);
        BCoreLog.i("info 2");
        assertEquals(Arrays.asList("info 2"), logged());
        // Info is switched back off so that the empty-value check below starts from the default
        // levels.
        BCoreLog.setOpenLog(false);

        // an empty value changes nothing
        Robolectric.buildContentProvider(ControlProvider.class).create("com.elvano.bcore.control");
        ControlProvider.value = "";
        BCoreLog.initClientLog(RuntimeEnvironment.getApplication());
        BCoreLog.i("info 3");
        assertEquals(Arrays.asList(), logged());

        ControlProvider.value = "i up jh";
        BCoreLog.initClientLog(RuntimeEnvironment.getApplication());
        assertEquals(BCoreUrls.URL_TYPE_JH, BCoreUrls.getInstance().mUrlType);
        // The debug line below still comes out at INFO after setOpenLog(false), which shows that
        // this call does not undo the levels the provider set.
        BCoreLog.setOpenLog(false);
        debug("debug 2");
        ShadowLog.LogItem item = ShadowLog.getLogs().get(0);
        // "up" sends debug to info; the tag now names class and method. The JVM's stack lacks the
        // VM frame that Android's has, so the tag names the caller of debug()
        assertEquals(android.util.Log.INFO, item.type);
        assertTrue(item.tag, item.tag.startsWith("bcore: " + getClass().getName() + ".theProviderWidensTheLevelsAndTakesControl(L:"));
        ShadowLog.clear();

        ControlProvider.value = "all dh";
        BCoreLog.initClientLog(RuntimeEnvironment.getApplication());
        // A later initClientLog replaces the URL type that an earlier value had set.
        assertEquals(BCoreUrls.URL_TYPE_DH, BCoreUrls.getInstance().mUrlType);
    }
}
