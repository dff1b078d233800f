/*
 * Builds result messages for native calls and sends them to a NativeCallback as JSON text. Each
 * Callback method fills a new CallbackBaseInfo with the same three keys, errorCode, errorMessage
 * and msg_channel, then serialises it and hands the string to the callback. The methods differ
 * only in the code they write: 0 success, 1 app uninstalled, 2 failed, 3 cancelled, 4 not
 * supported, 5 bad parameter. msg_channel comes from getChannel() of the NativePlatform base, so a
 * subclass reporting GOOGLE sends "215".
 */
package com.torsavel.base.sdk;

import android.app.Activity;

import com.muxing.base.PLog;

import java.util.Map;

public class GameSDK extends NativePlatform {
  private static final String TAG = "CatDog" + GameSDK.class.getSimpleName();


  @Override
  public void onCreate(final Activity activity) {
    PLog.d(TAG, "GameSDK onCreate...");
    super.onCreate(activity);
  }

  /**
   * The message is built even when callback is null; a null callback only means nothing is sent.
   */
  public void CallbackSuccess(final String message, final NativeCallback callback) {
    CallbackBaseInfo callbackBaseInfo = new CallbackBaseInfo();
    callbackBaseInfo.AddMessage("errorCode", String.valueOf(0));
    callbackBaseInfo.AddMessage("errorMessage", message);
    callbackBaseInfo.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));

    if(callback != null) {
      callback.CallbackWithString(callbackBaseInfo.ToJsonString());
    }
  }


  /**
   * infoMap must not be null, since its entries are iterated without a check. Its pairs are added
   * after the three standard keys, so extra fields travel in the same JSON object as the code and
   * channel.
   */
  public void CallbackSuccess(final String errorMessage, final NativeCallback nativeCallBack, final Map<String, String> infoMap) {
    CallbackBaseInfo callbackBaseInfo = new CallbackBaseInfo();
    callbackBaseInfo.AddMessage("errorCode", String.valueOf(0));
    callbackBaseInfo.AddMessage("errorMessage", errorMessage);
    callbackBaseInfo.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));

    for (Map.Entry<String, String> entry : infoMap.entrySet()) {
      callbackBaseInfo.AddMessage(entry.getKey(), entry.getValue());
    }

    if(nativeCallBack != null) {
      nativeCallBack.CallbackWithString(callbackBaseInfo.ToJsonString());
    }
  }

  /**
   * Code 1 reuses the errorMessage key to carry the package name of the app rather than a text
   * message.
   */
  public void CallbackAppUninstalled(final String pkgName, final NativeCallback callback) {
    CallbackBaseInfo callbackBaseInfo = new CallbackBaseInfo();
    callbackBaseInfo.AddMessage("errorCode", String.valueOf(1));
    callbackBaseInfo.AddMessage("errorMessage", pkgName);
    callbackBaseInfo.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));

    if(callback != null) {
      callback.CallbackWithString(callbackBaseInfo.ToJsonString());
    }
  }

  /**
   * Code 2 marks a failure, and errorMsg is passed through unchanged as errorMessage.
   */
  public void CallbackFailed(final String errorMsg, final NativeCallback callback) {
    CallbackBaseInfo callbackBaseInfo = new CallbackBaseInfo();
    callbackBaseInfo.AddMessage("errorCode", String.valueOf(2));
    callbackBaseInfo.AddMessage("errorMessage", errorMsg);
    callbackBaseInfo.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));

    if(callback != null) {
      callback.CallbackWithString(callbackBaseInfo.ToJsonString());
    }
  }

  /**
   * Code 3 lets the receiver tell a cancel apart from a failure, which uses code 2.
   */
  public void CallbackCancel(final String errorMsg, final NativeCallback callback) {
    CallbackBaseInfo callbackBaseInfo = new CallbackBaseInfo();
    callbackBaseInfo.AddMessage("errorCode", String.valueOf(3));
    callbackBaseInfo.AddMessage("errorMessage", errorMsg);
    callbackBaseInfo.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));

    if(callback != null) {
      callback.CallbackWithString(callbackBaseInfo.ToJsonString());
    }
  }

  public void CallbackNotSupport(final String errorMsg, final NativeCallback callback) {
    CallbackBaseInfo callbackBaseInfo = new CallbackBaseInfo();
    callbackBaseInfo.AddMessage("errorCode", String.valueOf(4));
    callbackBaseInfo.AddMessage("errorMessage", errorMsg);
    callbackBaseInfo.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));

    if(callback != null) {
      callback.CallbackWithString(callbackBaseInfo.ToJsonString());
    }
  }

  /**
   * Code 5 follows the same layout as every other method here, so a receiver can parse all of them
   * with one reader.
   */
  public void CallbackErrorParam(final String errorMsg, final NativeCallback callback) {
    CallbackBaseInfo callbackBaseInfo = new CallbackBaseInfo();
    callbackBaseInfo.AddMessage("errorCode", String.valueOf(5));
    callbackBaseInfo.AddMessage("errorMessage", errorMsg);
    callbackBaseInfo.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));

    if(callback != null) {
      callback.CallbackWithString(callbackBaseInfo.ToJsonString());
    }
  }


}
