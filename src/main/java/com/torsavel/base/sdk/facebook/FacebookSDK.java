/*
 * Adds only a constructor, which logs and tags the instance with the Facebook channel; requests go
 * to GameSDK's code.
 */
package com.torsavel.base.sdk.facebook;

import com.muxing.base.PLog;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;

public class FacebookSDK extends GameSDK {
  private static final String TAG = "CatDog" + FacebookSDK.class.getSimpleName();

  public FacebookSDK() {
    PLog.d(TAG, "初始化FACEBOOK SDK...");
    setChannel(EPlatformChannel.Facebook);
  }
}
