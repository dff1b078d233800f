/*
 * Robolectric tests that drive the PlatformManager singleton end to end. Each test picks a channel
 * through the NATIVE_PLATFORM_CHANNEL meta-data and calls Init, then sends JSON requests keyed by
 * msg_id through StringCallbackMethod and reads the JSON answers gathered by one callback. Google
 * tests run against the BillingClient shown here, whose connected billing flow always ends in
 * USER_CANCELED, so a paid purchase is handed straight to BillingManager.onPurchasesUpdated.
 * Private state of GoogleSDK is read by reflection.
 */
package com.torsavel.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.torsavel.base.GlobalParam;
import com.torsavel.base.sdk.facebook.FacebookSDK;
import com.torsavel.base.sdk.google.BillingManager;
import com.torsavel.base.sdk.google.GoogleSDK;
import com.torsavel.base.sdk.puppets.PuppetsSDK;
import com.torsavel.base.sdk.xiaomiguanwang.XiaoMiGuanWangSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {
  /**
   * The same instance serves every test, so setUp has to clear it.
   */
  private final PlatformManager manager = PlatformManager.getInstance();
  /**
   * Holds every answer in arrival order; request clears it before each call.
   */
  private final List<String> answers = new ArrayList<String>();
  private final NativeCallback callback = new NativeCallback() {
    @Override
    public void CallbackWithString(final String message) {
      answers.add(message);
    }
  };
  private Activity activity;

  // The singleton lives on between tests in one sandbox.
  @Before
  public void setUp() {
    // With both cleared, each test starts with no platform, which
    // withoutPlatform_valuesAreEmptyAndNoCallback depends on.
    manager.m_platform = null;
    manager.m_activity = null;
  }

  /**
   * Starts a fresh activity and returns Init's result; a null channel leaves the application
   * without meta-data, which ends on channel 0 with PuppetsSDK.
   */
  private boolean initOnChannel(final Integer channel) {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    Bundle metaData = null;
    if (channel != null) {
      metaData = new Bundle();
      metaData.putInt("NATIVE_PLATFORM_CHANNEL", channel);
    }
    // The meta-data must be in the shadowed package info before Init is called.
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    return manager.Init(activity);
  }

  // Sends one request and returns the last answer, or null when none came.
  private JSONObject request(final String json) throws Exception {
    answers.clear();
    manager.StringCallbackMethod(json, callback);
    // Null means the request got no synchronous answer, as with a login still waiting on sign-in.
    return answers.isEmpty() ? null : new JSONObject(answers.get(answers.size() - 1));
  }

  /**
   * Channel 215 gives GoogleSDK; init has to answer errorCode 0 before the cast.
   */
  private GoogleSDK initGoogle() throws Exception {
    initOnChannel(215);
    assertEquals("0", request("{\"msg_id\":\"1\"}").getString("errorCode"));
    return (GoogleSDK) manager.getPlatform();
  }

  /**
   * getDeclaredField searches only the runtime class, so the field must be declared there and not
   * in a superclass.
   */
  private static Object field(final Object owner, final String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  // Pays for "gem" as order "cp1": the stand-in store cancels, then the test hands in a paid
  // purchase itself, as Google would report one.
  private JSONObject payAndHandInPurchase(final GoogleSDK sdk) throws Exception {
    // The billing client shown reports USER_CANCELED for every connected flow, so the pay request
    // answers errorCode 2.
    JSONObject canceled = request("{\"msg_id\":\"4\",\"cpOrderId\":\"cp1\",\"productId\":\"gem\"}");
    assertEquals("2", canceled.getString("errorCode"));
    assertEquals("USER_CANCELED", canceled.getString("errorMessage"));
    // A paid purchase in Play's JSON form, with order GPA.1, token tok1 and an empty signature.
    Purchase purchase = new Purchase(
        "{\"orderId\":\"GPA.1\",\"productId\":\"gem\",\"purchaseToken\":\"tok1\",\"purchaseState\":0}", "");
    // Cleared so the answer to the handed-in purchase is entry 0.
    answers.clear();
    ((BillingManager) field(sdk, "mBillingManager")).onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
        Collections.singletonList(purchase));
    return new JSONObject(answers.get(0));
  }

  @Test
  public void init_picksTheChannelClassFromMetaData() {
    // 215, 216 and 335 give the Google, Facebook and XiaoMi classes; no meta-data or the unmapped
    // 999 falls back to PuppetsSDK.
    assertTrue(initOnChannel(215));
    assertTrue(manager.getPlatform() instanceof GoogleSDK);
    assertEquals(215, manager.getCurrentChannel());
    assertTrue(initOnChannel(216));
    assertTrue(manager.getPlatform() instanceof FacebookSDK);
    assertTrue(initOnChannel(335));
    assertTrue(manager.getPlatform() instanceof XiaoMiGuanWangSDK);
    assertEquals(335, manager.getCurrentChannel());
    assertTrue(initOnChannel(null));
    assertTrue(manager.getPlatform() instanceof PuppetsSDK);
    assertEquals(0, manager.getCurrentChannel());
    assertTrue(initOnChannel(999));
    assertTrue(manager.getPlatform() instanceof PuppetsSDK);

    // With the platform cleared, channel 100 makes Init fail while still recording the channel,
    // and a null activity fails as well.
    manager.m_platform = null;
    assertFalse(initOnChannel(100));
    assertEquals(100, manager.getCurrentChannel());
    assertFalse(manager.Init(null));
  }

  @Test
  public void withoutPlatform_valuesAreEmptyAndNoCallback() throws Exception {
    // After setUp no platform exists, so each value method returns its empty value and a callback
    // request gets no answer.
    assertEquals(0, manager.getCurrentChannel());
    assertEquals(0, manager.IntMethod("x"));
    assertEquals(0, manager.LongMethod("x"));
    assertFalse(manager.BoolMethod("x"));
    assertEquals("", manager.StringMethod("x"));
    assertNull(request("{\"msg_id\":\"1\"}"));
  }

  @Test
  public void lifecycle_isForwardedToGoogle() throws Exception {
    GoogleSDK sdk = initGoogle();
    // Set by hand so that onResume's reset can be seen.
    sdk.setIsPaying(true);
    manager.onResume(activity);
    assertFalse("onResume queries purchases again", sdk.getIsPaying());

    answers.clear();
    // Any other request code must not be taken as a sign-in result.
    manager.onActivityResult(activity, GlobalParam.Google_RC_SIGN_IN + 1, Activity.RESULT_OK, null);
    assertTrue("only the sign-in request code reaches sign-in", answers.isEmpty());

    manager.onDestroy(activity);
    assertEquals("2", request("{\"msg_id\":\"6\",\"pIdList\":\"a\"}").getString("errorCode"));
  }

  @Test
  public void googleInit_answersOnceBillingIsSetUp() throws Exception {
    initGoogle();
    // A second init answers success again and names channel 215 in msg_channel.
    JSONObject again = request("{\"msg_id\":\"1\"}");
    assertEquals("0", again.getString("errorCode"));
    assertEquals("215", again.getString("msg_channel"));

    String serverClientId = GlobalParam.GoogleServerClientId;
    // An empty server client id must make Google init fail; the finally block restores the static
    // so later tests in the same sandbox can still init.
    GlobalParam.GoogleServerClientId = "";
    try {
      initOnChannel(215);
      assertEquals("2", request("{\"msg_id\":\"1\"}").getString("errorCode"));
    } finally {
      GlobalParam.GoogleServerClientId = serverClientId;
    }
  }

  @Test
  public void googleLogin_startsSignInAndAnswersWithTheAccount() throws Exception {
    initOnChannel(215);
    // Login before init answers errorCode 2 at once.
    assertEquals("2", request("{\"msg_id\":\"2\"}").getString("errorCode"));

    initGoogle();
    // After init, login answers nothing yet: it starts the sign-in activity, and the answer comes
    // from onActivityResult.
    assertNull(request("{\"msg_id\":\"2\"}"));
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(GlobalParam.Google_RC_SIGN_IN, started.requestCode);
    // A result carrying an id extra answers success with that id as account.
    manager.onActivityResult(activity, GlobalParam.Google_RC_SIGN_IN, Activity.RESULT_OK,
        new Intent().putExtra("id", "u1").putExtra("email", "u1@example.com"));
    JSONObject signedIn = new JSONObject(answers.get(0));
    assertEquals("0", signedIn.getString("errorCode"));
    assertEquals("u1", signedIn.getString("account"));

    // A second login whose result lacks the id answers errorCode 2; request cleared the answers,
    // so entry 0 is that result.
    request("{\"msg_id\":\"2\"}");
    manager.onActivityResult(activity, GlobalParam.Google_RC_SIGN_IN, Activity.RESULT_OK, new Intent());
    assertEquals("2", new JSONObject(answers.get(0)).getString("errorCode"));
  }

  @Test
  public void googleLogout_answersSuccess() throws Exception {
    initGoogle();
    assertEquals("0", request("{\"msg_id\":\"3\"}").getString("errorCode"));
  }

  @Test
  public void googlePay_answersThePaidOrderAndKeepsIt() throws Exception {
    GoogleSDK sdk = initGoogle();
    // A pay request without productId answers errorCode 5.
    assertEquals("5", request("{\"msg_id\":\"4\",\"cpOrderId\":\"cp0\"}").getString("errorCode"));

    JSONObject paid = payAndHandInPurchase(sdk);
    assertEquals("0", paid.getString("errorCode"));
    assertEquals("cp1", paid.getString("cpOrderId"));
    assertEquals("gem", paid.getString("productId"));
    assertEquals("GPA.1", paid.getString("sdkOrderId"));
    assertEquals("tok1", paid.getString("token"));
    // The paid order is also saved in the PayedOrder preferences, keyed by the Google order id,
    // with the game's order id as its value.
    assertEquals("cp1", activity.getSharedPreferences("PayedOrder", Activity.MODE_PRIVATE).getString("GPA.1", null));
  }

  @Test
  public void googleConsume_consumesThePaidOrder() throws Exception {
    GoogleSDK sdk = initGoogle();
    payAndHandInPurchase(sdk);
    // Paying leaves exactly one purchase waiting to be consumed.
    assertEquals(1, ((List<?>) field(sdk, "mNeedConsumePurchase")).size());

    // Consuming by the game's order id clears both the waiting purchase and the saved order.
    request("{\"msg_id\":\"5\",\"cpOrderId\":\"cp1\"}");
    assertTrue(((List<?>) field(sdk, "mNeedConsumePurchase")).isEmpty());
    assertFalse(((Map<?, ?>) field(sdk, "mPayedOrder")).containsKey("GPA.1"));
  }

  @Test
  public void googleQuerySkuDetails_answersEachProduct() throws Exception {
    initOnChannel(215);
    // Before init the query answers errorCode 2.
    assertEquals("2", request("{\"msg_id\":\"6\",\"pIdList\":\"a,b\"}").getString("errorCode"));

    initGoogle();
    // pIdList is comma separated; each id comes back as a key whose value is that product's JSON.
    JSONObject details = request("{\"msg_id\":\"6\",\"pIdList\":\"a,b\"}");
    assertEquals("0", details.getString("errorCode"));
    assertEquals("a", new JSONObject(details.getString("a")).getString("productId"));
    assertEquals("b", new JSONObject(details.getString("b")).getString("productId"));
  }

  @Test
  public void googleQueryPurchaseHistory_answersAfterInit() throws Exception {
    initOnChannel(215);
    assertEquals("2", request("{\"msg_id\":\"7\"}").getString("errorCode"));

    initGoogle();
    assertEquals("0", request("{\"msg_id\":\"7\"}").getString("errorCode"));
  }

  @Test
  public void googleRequest_withUnknownOrMissingMsgId() throws Exception {
    // Only initOnChannel runs here, so these codes come before any init: msg_id 99 answers 4 and a
    // missing msg_id answers 5.
    initOnChannel(215);
    assertEquals("4", request("{\"msg_id\":\"99\"}").getString("errorCode"));
    assertEquals("5", request("{}").getString("errorCode"));
  }
}
