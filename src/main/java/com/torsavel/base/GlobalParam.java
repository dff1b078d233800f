package com.torsavel.base;

/**
 * Settings of the Google channel. The game sets GoogleServerClientId to its own server client id
 * before Google init; init fails while it is empty.
 */
public class GlobalParam {
  // The request code of the Google sign-in activity.
  public static final int Google_RC_SIGN_IN = 9001;

  public static String GoogleServerClientId = "YOUR_GOOGLE_SERVER_CLIENT_ID";
}
