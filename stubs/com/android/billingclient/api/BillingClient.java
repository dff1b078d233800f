package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call. There is no store behind it: the connection sets up
 * OK, a SKU query answers each id asked with its type and no price, a billing flow always ends
 * unpaid (USER_CANCELED, no purchase), owned purchases and history are empty and a consume answers
 * OK. After endConnection every call answers SERVICE_DISCONNECTED.
 */
public class BillingClient {
  public @interface BillingResponseCode {
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int USER_CANCELED = 1;
    int ERROR = 6;
    int ITEM_ALREADY_OWNED = 7;
  }

  public @interface SkuType {
    String INAPP = "inapp";
  }

  public static Builder newBuilder(final Context context) {
    return new Builder();
  }

  public static final class Builder {
    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder setListener(final PurchasesUpdatedListener listener) {
      m_listener = listener;
      return this;
    }

    public BillingClient build() {
      return new BillingClient(m_listener);
    }

    private PurchasesUpdatedListener m_listener;
  }

  public void startConnection(final BillingClientStateListener listener) {
    m_connected = true;
    listener.onBillingSetupFinished(connectionResult());
  }

  public void endConnection() {
    m_connected = false;
  }

  public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
    List<SkuDetails> skuDetailsList = null;
    if (m_connected) {
      skuDetailsList = new ArrayList<SkuDetails>();
      try {
        for (String sku : params.getSkusList()) {
          skuDetailsList.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType()).toString()));
        }
      } catch (JSONException e) {
        throw new IllegalArgumentException(e);
      }
    }
    listener.onSkuDetailsResponse(connectionResult(), skuDetailsList);
  }

  public BillingResult launchBillingFlow(final Activity activity, final BillingFlowParams params) {
    if (m_connected) {
      m_listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED).build(), null);
    }
    return connectionResult();
  }

  public Purchase.PurchasesResult queryPurchases(final String skuType) {
    return new Purchase.PurchasesResult(connectionResult(), new ArrayList<Purchase>());
  }

  public void queryPurchaseHistoryAsync(final String skuType, final PurchaseHistoryResponseListener listener) {
    listener.onPurchaseHistoryResponse(connectionResult(), new ArrayList<PurchaseHistoryRecord>());
  }

  public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
    listener.onConsumeResponse(connectionResult(), params.getPurchaseToken());
  }

  private BillingClient(final PurchasesUpdatedListener listener) {
    m_listener = listener;
  }

  private BillingResult connectionResult() {
    return BillingResult.newBuilder().setResponseCode(
        m_connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED).build();
  }

  private final PurchasesUpdatedListener m_listener;
  private boolean m_connected = false;
}
