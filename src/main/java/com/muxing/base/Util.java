/*
 * Android helpers: an integer lookup in the application's manifest meta-data through
 * PackageManager, and a null-or-empty string test.
 */
package com.muxing.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {
  private static final String TAG = "CatDog" + Util.class.getSimpleName();

  /**
   * Reads an int from the application's meta-data. Without a context, meta-data or that entry,
   * defaultValue is returned.
   */
  public static int getMetaInt(final Context context, final String name, final int defaultValue) {
    if(context == null) {
      return defaultValue;
    }
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(
          context.getPackageName(), PackageManager.GET_META_DATA);
      if(info.metaData != null) {
        // Bundle.getInt also gives defaultValue when the entry is absent or is not an int.
        return info.metaData.getInt(name, defaultValue);
      }
    } catch (PackageManager.NameNotFoundException e) {
      // A failed package-name lookup is only logged, and control falls through to the default
      // below.
      PLog.e(TAG, "meta-data 读取错误：" + e.getMessage());
    }
    return defaultValue;
  }

  public static boolean stringIsNullOrEmpty(final String value) {
    return value == null || value.isEmpty();
  }
}
