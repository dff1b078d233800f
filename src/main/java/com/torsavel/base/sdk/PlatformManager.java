/*
 * Holds the one NativePlatform chosen for this app build and forwards lifecycle events and
 * string-keyed method calls to it. Init must run first: it reads the integer meta-data
 * NATIVE_PLATFORM_CHANNEL from the activity, maps it through EPlatformChannel.valueOf, creates
 * PuppetsSDK, GoogleSDK, FacebookSDK or XiaoMiGuanWangSDK, and then passes onCreate to it. Until a
 * platform exists, every forwarding method does nothing: value methods return 0, false or an empty
 * string, and callback methods never call their callback. The activity and platform live on the
 * single shared instance.
 */
package com.torsavel.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.muxing.base.PLog;
import com.muxing.base.Util;
import com.torsavel.base.sdk.facebook.FacebookSDK;
import com.torsavel.base.sdk.google.GoogleSDK;
import com.torsavel.base.sdk.puppets.PuppetsSDK;
import com.torsavel.base.sdk.xiaomiguanwang.XiaoMiGuanWangSDK;

public class PlatformManager {
  public static final String TAG = "CatDog" + PlatformManager.class.getSimpleName();

  /**
   * Holder class: the instance is created when getInstance first touches this class, and the JVM's
   * class initialisation makes that creation happen once even across threads.
   */
  private static class SingletonClassInstance {
    private static final PlatformManager instance = new PlatformManager();
  }
  public static PlatformManager getInstance() {
    return SingletonClassInstance.instance;
  }



  /**
   * Null before a successful Init, and still null when the first Init meets a channel with no SDK
   * here.
   */
  public NativePlatform getPlatform(){
       return m_platform;
  }

  /**
   * Returns true only when a platform object exists after the switch; a null activity returns
   * false before anything is stored.
   */
  public boolean Init(final Activity activity) {
    if(activity == null) {
      PLog.e(TAG, "activity 为空！");
      return false;
    }
    m_activity = activity;

    // A missing meta-data entry gives 0, which selects PuppetsSDK. Numbers with no enum case also
    // fall back to TORSAVEL through valueOf.
    int channel = Util.getMetaInt(m_activity, "NATIVE_PLATFORM_CHANNEL", 0);
    EPlatformChannel ePlatformChannel = EPlatformChannel.valueOf(channel);
    // Only four channels have an SDK here. Values such as 100 (XIAOMI) or 338 (JINRITOUTIAO) map
    // to real enum constants but reach default, which only logs.
    switch(ePlatformChannel) {

      case TORSAVEL: {
         m_platform  = new PuppetsSDK();
         break;
      }

      case GOOGLE: {
        m_platform  = new GoogleSDK();
        break;
      }

      case Facebook: {
          m_platform  = new FacebookSDK();
          break;
      }

      case XIAOMIGUANWANG: {
        m_platform  = new XiaoMiGuanWangSDK();
        break;
      }


      // Reached only by enum constants other than the four above, for example 100 giving XIAOMI.
      // An unknown number like 999 never gets here, because valueOf turns it into TORSAVEL and so
      // into PuppetsSDK.
      default: {
        PLog.e(TAG, "渠道尚未定义:"+ channel);
      }
    }

    if(m_platform != null) {
      // The new SDK receives its onCreate during Init, with the same activity that was passed in.
      onCreate(activity);
      return true;
    }

    return false;
  }

  /**
   * Prefers the channel the created platform reports. Without a platform it re-reads the
   * meta-data, so it relies on m_activity having been set by an earlier Init call.
   */
  public  int getCurrentChannel(){

      if (m_platform != null){
          return m_platform.getChannel().getValue();
      }

      return  Util.getMetaInt(m_activity, "NATIVE_PLATFORM_CHANNEL", 0);
  }



  /**
   * This and each lifecycle method below pass the event straight to the platform with the same
   * arguments, and do nothing before Init creates one.
   */
  public void onCreate(final Activity activity) {
    if(m_platform != null) {
      m_platform.onCreate(activity);
    }
  }

  public void onStart(final Activity activity) {
    if(m_platform != null) {
      m_platform.onStart(activity);
    }
  }

  public void onStop(final Activity activity) {
    if(m_platform != null) {
      m_platform.onStop(activity);
    }
  }

  public void onResume(final Activity activity) {
    if(m_platform != null) {
      m_platform.onResume(activity);
    }
  }

  public void onPause(final Activity activity) {
    if(m_platform != null) {
      m_platform.onPause(activity);
    }
  }

  public void onRestart(final Activity activity) {
    if(m_platform != null) {
      m_platform.onRestart(activity);
    }
  }

  public void onDestroy(final Activity activity) {
    if(m_platform != null) {
      m_platform.onDestroy(activity);
    }
  }

  public void onNewIntent(final Activity activity, final Intent intent) {
    if(m_platform != null) {
      m_platform.onNewIntent(activity, intent);
    }
  }

  public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
    if(m_platform != null) {
      m_platform.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void onBackPressed(final Activity activity) {
    if(m_platform != null) {
      m_platform.onBackPressed(activity);
    }
  }

  public void onConfigurationChanged(final Activity activity, final Configuration newConfig) {
    if(m_platform != null) {
      m_platform.onConfigurationChanged(activity, newConfig);
    }
  }

  public void onSaveInstanceState(final Activity activity, final Bundle outState) {
    if(m_platform != null) {
      m_platform.onSaveInstanceState(activity, outState);
    }
  }

  /**
   * The message string is handed to the platform unchanged; what it names is decided by the
   * NativePlatform subclass.
   */
  public void VoidMethod(final String message) {
    if(m_platform != null) {
      m_platform.VoidMethod(message);
    }
  }

  /**
   * The values 0, 0, false and "" in these methods are the results when no platform exists, and a
   * caller cannot tell them from a real platform returning the same value.
   */
  public int IntMethod(final String message) {
    if(m_platform != null) {
      return m_platform.IntMethod(message);
    }

    return 0;
  }

  public long LongMethod(final String message) {
    if(m_platform != null) {
      return m_platform.LongMethod(message);
    }

    return 0;
  }

  public boolean BoolMethod(final String message) {
    if(m_platform != null) {
      return m_platform.BoolMethod(message);
    }

    return false;
  }

  public String StringMethod(final String message) {
    if(m_platform != null) {
      return m_platform.StringMethod(message);
    }

    return "";
  }

  /**
   * With no platform the callback is dropped, so code waiting on it gets no reply at all, not even
   * a failure message.
   */
  public void VoidCallbackMethod(final String message, final NativeCallback callback) {
    if(m_platform != null) {
      m_platform.VoidCallbackMethod(message, callback);
    }
  }

  public void IntCallbackMethod(final String message, final NativeCallback callback) {
    if(m_platform != null) {
      m_platform.IntCallbackMethod(message, callback);
    }
  }

  public void BoolCallbackMethod(final String message, final NativeCallback callback) {
    if(m_platform != null) {
      m_platform.BoolCallbackMethod(message, callback);
    }
  }

  public void StringCallbackMethod(final String message, final NativeCallback callback) {
    if(m_platform != null) {
      m_platform.StringCallbackMethod(message, callback);
    }
  }
  /**
   * Set by Init only after the null check, and read by getCurrentChannel when no platform exists.
   */
  protected Activity m_activity;

  /**
   * Written only in Init's switch; every forwarding method checks it for null first.
   */
  protected NativePlatform m_platform;


  /**
   * Private, so getInstance is the only way to obtain the manager.
   */
  private PlatformManager() {

  }
}
