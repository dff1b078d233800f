/*
 * Adds only a constructor, which logs and tags the instance with the TORSAVEL channel; requests go
 * to GameSDK's code.
 */
package com.torsavel.base.sdk.puppets;

import com.muxing.base.PLog;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;

public class PuppetsSDK extends GameSDK {
  private static final String TAG = "CatDog" + PuppetsSDK.class.getSimpleName();

  public PuppetsSDK() {
    PLog.d(TAG, "初始化PUPPETS SDK...");
    setChannel(EPlatformChannel.TORSAVEL);
  }
}
