/*
 * Adds only a constructor, which logs and tags the instance with the XIAOMIGUANWANG channel;
 * requests go to GameSDK's code.
 */
package com.torsavel.base.sdk.xiaomiguanwang;

import com.muxing.base.PLog;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;

public class XiaoMiGuanWangSDK extends GameSDK {
  private static final String TAG = "CatDog" + XiaoMiGuanWangSDK.class.getSimpleName();

  public XiaoMiGuanWangSDK() {
    PLog.d(TAG, "初始化XIAOMIGUANWANG SDK...");
    setChannel(EPlatformChannel.XIAOMIGUANWANG);
  }
}
