package com.torsavel.base.sdk;

/**
 * The game hands this in with each callback request, and gets the JSON answer through it.
 */
public interface NativeCallback {
  void CallbackWithString(final String message);
}
