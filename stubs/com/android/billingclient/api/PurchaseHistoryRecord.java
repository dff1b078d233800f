package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call.
 */
public class PurchaseHistoryRecord {
  public PurchaseHistoryRecord(final String jsonPurchaseInfo, final String signature) throws JSONException {
    m_originalJson = jsonPurchaseInfo;
    m_json = new JSONObject(jsonPurchaseInfo);
  }

  public String getOriginalJson() {
    return m_originalJson;
  }

  public String getPurchaseToken() {
    return m_json.optString("purchaseToken");
  }

  private final String m_originalJson;
  private final JSONObject m_json;
}
