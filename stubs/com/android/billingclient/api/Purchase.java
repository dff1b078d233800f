package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call. A purchase is read from the store's JSON.
 */
public class Purchase {
  public @interface PurchaseState {
    int PURCHASED = 1;
    int PENDING = 2;
  }

  public static class PurchasesResult {
    public PurchasesResult(final BillingResult billingResult, final List<Purchase> purchasesList) {
      m_billingResult = billingResult;
      m_purchasesList = purchasesList;
    }

    public int getResponseCode() {
      return m_billingResult.getResponseCode();
    }

    public List<Purchase> getPurchasesList() {
      return m_purchasesList;
    }

    private final BillingResult m_billingResult;
    private final List<Purchase> m_purchasesList;
  }

  public Purchase(final String jsonPurchaseInfo, final String signature) throws JSONException {
    m_json = new JSONObject(jsonPurchaseInfo);
  }

  public String getOrderId() {
    return m_json.optString("orderId");
  }

  public String getSku() {
    return m_json.optString("productId");
  }

  public String getPurchaseToken() {
    return m_json.optString("purchaseToken");
  }

  // The store's JSON gives 4 for a pending purchase and 0 for a purchased one.
  public int getPurchaseState() {
    return m_json.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
  }

  private final JSONObject m_json;
}
