/*
 * Static pass-throughs in which each of d, i, w and e hands its tag and message unchanged to the
 * matching android.util.Log level, with no formatting or filtering.
 */
package com.muxing.base;

import android.util.Log;

/**
 * The library's log calls, written onto android.util.Log.
 */
public class PLog {
  public static void d(final String tag, final String message) {
    Log.d(tag, message);
  }

  public static void i(final String tag, final String message) {
    Log.i(tag, message);
  }

  public static void w(final String tag, final String message) {
    Log.w(tag, message);
  }

  public static void e(final String tag, final String message) {
    Log.e(tag, message);
  }
}
