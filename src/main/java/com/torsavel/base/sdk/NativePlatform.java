/*
 * Base of the channel platforms: subclasses override the lifecycle hooks and request methods they
 * need, and every one left alone answers with an empty value. A request arrives as a message
 * string; the value methods answer at once, while the callback methods take a NativeCallback to
 * answer later. Each instance also keeps state that subclasses reach through accessors: the
 * channel, and three flags for init, a login in progress and a payment in progress.
 */
package com.torsavel.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The platform that PlatformManager forwards to. The lifecycle hooks and callback methods do
 * nothing here, and the value methods return 0, false or "". onCreate leaves m_activity alone:
 * a channel that needs the activity keeps it itself.
 */
public class NativePlatform {
  /**
   * Every hook receives the activity on each call, so an override can use it without keeping it.
   */
  public void onCreate(final Activity activity) {
  }

  public void onStart(final Activity activity) {
  }

  public void onStop(final Activity activity) {
  }

  public void onResume(final Activity activity) {
  }

  public void onPause(final Activity activity) {
  }

  public void onRestart(final Activity activity) {
  }

  public void onDestroy(final Activity activity) {
  }

  public void onNewIntent(final Activity activity, final Intent intent) {
  }

  public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
  }

  public void onBackPressed(final Activity activity) {
  }

  public void onConfigurationChanged(final Activity activity, final Configuration newConfig) {
  }

  public void onSaveInstanceState(final Activity activity, final Bundle outState) {
  }

  /**
   * These defaults never read message, and each value method answers synchronously.
   */
  public void VoidMethod(final String message) {
  }

  public int IntMethod(final String message) {
    return 0;
  }

  public long LongMethod(final String message) {
    return 0;
  }

  public boolean BoolMethod(final String message) {
    return false;
  }

  public String StringMethod(final String message) {
    return "";
  }

  /**
   * None of these defaults calls callback, so a request that ends here gets no answer.
   */
  public void VoidCallbackMethod(final String message, final NativeCallback callback) {
  }

  public void IntCallbackMethod(final String message, final NativeCallback callback) {
  }

  public void BoolCallbackMethod(final String message, final NativeCallback callback) {
  }

  public void StringCallbackMethod(final String message, final NativeCallback callback) {
  }

  /**
   * Null until setChannel is called.
   */
  public EPlatformChannel getChannel() {
    return m_channel;
  }

  public void setChannel(final EPlatformChannel channel) {
    m_channel = channel;
  }

  public boolean getInited() {
    return m_inited;
  }

  public void setInited(final boolean inited) {
    m_inited = inited;
  }

  public boolean getIsLogining() {
    return m_isLogining;
  }

  public void setIsLogining(final boolean isLogining) {
    m_isLogining = isLogining;
  }

  public boolean getIsPaying() {
    return m_isPaying;
  }

  public void setIsPaying(final boolean isPaying) {
    m_isPaying = isPaying;
  }

  protected Activity m_activity;

  // The callback of the last request that answers later, such as init, login or pay.
  protected NativeCallback nativeCallback;

  /**
   * The three flags start false and, being private, change only through their setters.
   */
  private EPlatformChannel m_channel;
  private boolean m_inited = false;
  private boolean m_isLogining = false;
  private boolean m_isPaying = false;
}
