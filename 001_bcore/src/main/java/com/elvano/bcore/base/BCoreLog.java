/*
 * Provides a static logging facade over android.util.Log with one switch per level; only warn and
 * error are on by default. initClientLog reads a control string from a content provider, and
 * setDebugLog uses it to enable levels, "up" mode and a caller-class tag format. Once that control
 * is applied, setOpenLog can no longer change the info switch. Each message is tagged "bcore" plus
 * the caller's location taken from the stack trace, and the p variants also log the frame one
 * level higher. In "up" mode, verbose and debug messages are written at info level and gated by
 * the info switch.
 */
package com.elvano.bcore.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class BCoreLog {

  private static final String PROVIDER_COL = "bcore_log";
  private static final String PROVIDER_URI = "content://com.elvano.bcore.control/info/1";
  private static final String TAG = "bcore";

  /**
   * Set once provider config is applied; it switches tags to class.method form and makes
   * setOpenLog a no-op.
   */
  private static boolean isControl = false;
  /**
   * When true, v, d, vp, dp and the tagged v and d log at info level and depend on allowI instead
   * of their own switches.
   */
  private static boolean isLogUp = false;
  private static boolean allowV = false,
      allowD = false,
      allowI = false,
      allowW = true,
      allowE = true;

  /**
   * A failed query is logged and treated as no config. Only the first row's bcore_log column is
   * read, and an empty cursor or empty value keeps the defaults and leaves isControl false.
   */
  public static void initClientLog(Context context) {
    ContentResolver cr = context.getContentResolver();
    Cursor cursor = null;
    try {
      cursor = cr.query(Uri.parse(PROVIDER_URI), null, null, null, null);
    } catch (Exception e) {
      w("init client log Exception: " + e.toString());
    }
    String value = null;
    if (cursor != null && cursor.getCount() > 0) {
      if (cursor.moveToNext()) {
        value = cursor.getString(cursor.getColumnIndex(PROVIDER_COL));
      }
      cursor.close();
    } else {
      if (cursor != null) {
        cursor.close();
      }
      return;
    }
    i("client logcontrol info: " + value);
    if (TextUtils.isEmpty(value)) {
      return;
    } else {
      setDebugLog(value);
    }
  }

  /**
   * Neither this nor internalRevert touches isControl or isLogUp. internalRevert restores the
   * default level switches.
   */
  public static void internalOpen() {
    allowV = allowD = allowI = allowW = allowE = true;
  }

  public static void internalRevert() {
    allowV = allowD = allowI = false;
    allowW = allowE = true;
  }

  /**
   * Matches single letters anywhere in the string and only turns switches on. For example, "dh"
   * enables debug and also selects URL type 1. isControl becomes true even when nothing else
   * matched.
   */
  private static void setDebugLog(String value) {
    if (value.contains("all")) {
      allowV = allowD = allowI = allowW = allowE = true;
    } else {
      if (value.contains("v")) {
        allowV = true;
      }
      if (value.contains("d")) {
        allowD = true;
      }
      if (value.contains("i")) {
        allowI = true;
      }
      if (value.contains("w")) {
        allowW = true;
      }
      if (value.contains("e")) {
        allowE = true;
      }
    }
    if (value.contains("up")) {
      isLogUp = true;
    }
    isControl = true;
    // "dh" is checked first, so a value containing both "dh" and "jh" selects type 1.
    if (value.contains("dh")) {
      BCoreUrls.getInstance().mUrlType = 1;
    } else if (value.contains("jh")) {
      BCoreUrls.getInstance().mUrlType = 2;
    }
  }

  /**
   * Toggles only the info level, and only before provider control has been applied.
   */
  public static void setOpenLog(boolean openLog) {
    if (isControl) {
      return;
    }
    allowI = openLog;
  }

  /**
   * A null msg is replaced with "msg is empty" so Log never receives null text.
   */
  public static void v(String msg) {
    if (isLogUp) {
      if (allowI) {
        Log.i(genTag(), msg == null ? "msg is empty" : msg);
      }
      return;
    }
    if (allowV) {
      Log.v(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  public static void d(String msg) {
    if (isLogUp) {
      if (allowI) {
        Log.i(genTag(), msg == null ? "msg is empty" : msg);
      }
      return;
    }
    if (allowD) {
      Log.d(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  public static void i(String msg) {
    if (allowI) {
      Log.i(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  public static void w(String msg) {
    if (allowW) {
      Log.w(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  public static void e(String msg) {
    if (allowE) {
      Log.e(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  /**
   * Logs the same message twice: once tagged with the caller's caller from genTagPre, then with
   * the direct caller.
   */
  public static void vp(String msg) {
    if (isLogUp) {
      if (allowI) {
        Log.i(genTagPre(), msg == null ? "msg is empty" : msg);
        Log.i(genTag(), msg == null ? "msg is empty" : msg);
      }
      return;
    }
    if (allowV) {
      Log.v(genTagPre(), msg == null ? "msg is empty" : msg);
      Log.v(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  public static void dp(String msg) {
    if (isLogUp) {
      if (allowI) {
        Log.i(genTagPre(), msg == null ? "msg is empty" : msg);
        Log.i(genTag(), msg == null ? "msg is empty" : msg);
      }
      return;
    }
    if (allowD) {
      Log.d(genTagPre(), msg == null ? "msg is empty" : msg);
      Log.d(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  public static void ip(String msg) {
    if (allowI) {
      Log.i(genTagPre(), msg == null ? "msg is empty" : msg);
      Log.i(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  public static void wp(String msg) {
    if (allowW) {
      Log.w(genTagPre(), msg == null ? "msg is empty" : msg);
      Log.w(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  public static void ep(String msg) {
    if (allowE) {
      Log.e(genTagPre(), msg == null ? "msg is empty" : msg);
      Log.e(genTag(), msg == null ? "msg is empty" : msg);
    }
  }

  /**
   * The tagged variants append ": tag" after the caller location. They follow the same level and
   * up-mode rules as the untagged ones.
   */
  @Deprecated
  public static void v(String tag, String msg) {
    if (isLogUp) {
      if (allowI) {
        Log.i(genTag(tag), msg == null ? "msg is empty" : msg);
      }
      return;
    }
    if (allowV) {
      Log.v(genTag(tag), msg == null ? "msg is empty" : msg);
    }
  }

  @Deprecated
  public static void d(String tag, String msg) {
    if (isLogUp) {
      if (allowI) {
        Log.i(genTag(tag), msg == null ? "msg is empty" : msg);
      }
      return;
    }
    if (allowD) {
      Log.d(genTag(tag), msg == null ? "msg is empty" : msg);
    }
  }

  @Deprecated
  public static void i(String tag, String msg) {
    if (allowI) {
      Log.i(genTag(tag), msg == null ? "msg is empty" : msg);
    }
  }

  @Deprecated
  public static void w(String tag, String msg) {
    if (allowW) {
      Log.w(genTag(tag), msg == null ? "msg is empty" : msg);
    }
  }

  @Deprecated
  public static void e(String tag, String msg) {
    if (allowE) {
      Log.e(genTag(tag), msg == null ? "msg is empty" : msg);
    }
  }

  // stack index 4 is the caller of the public log method
  private static String genTag() {
    // The fixed index assumes genTag is called directly from a public log method; adding another
    // helper frame between them would tag the wrong location.
    StackTraceElement ele = Thread.currentThread().getStackTrace()[4];
    StringBuffer sb = new StringBuffer(TAG);
    control(sb, ele);
    return sb.toString();
  }

  /**
   * Reads one frame higher than genTag. Stacks shorter than six frames get "bcore: no previous"
   * instead of an index error.
   */
  private static String genTagPre() {
    StackTraceElement[] eles = Thread.currentThread().getStackTrace();
    if (eles.length < 6) {
      return TAG + ": no previous";
    }
    StackTraceElement ele = Thread.currentThread().getStackTrace()[5];
    StringBuffer sb = new StringBuffer(TAG);
    control(sb, ele);
    return sb.toString();
  }

  private static String genTag(String tag) {
    StackTraceElement ele = Thread.currentThread().getStackTrace()[4];
    StringBuffer sb = new StringBuffer(TAG);
    control(sb, ele);
    sb.append(": " + tag);
    return sb.toString();
  }

  /**
   * Under provider control the tag looks like "bcore: pkg.Foo.bar(L:42)", otherwise "bcore:
   * Foo.java(L:42)". A null frame appends "no ele" directly, giving "bcoreno ele".
   */
  private static void control(StringBuffer sb, StackTraceElement ele) {
    if (ele == null) {
      sb.append("no ele");
      return;
    }
    if (isControl) {
      sb.append(": " + ele.getClassName());
      sb.append("." + ele.getMethodName());
      sb.append("(L:" + ele.getLineNumber() + ")");
    } else {
      sb.append(": " + ele.getFileName());
      sb.append("(L:" + ele.getLineNumber() + ")");
    }
  }
}
