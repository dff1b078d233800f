package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call.
 */
public class SkuDetails {
  public SkuDetails(final String jsonSkuDetails) throws JSONException {
    m_originalJson = jsonSkuDetails;
    m_json = new JSONObject(jsonSkuDetails);
  }

  public String getOriginalJson() {
    return m_originalJson;
  }

  public String getSku() {
    return m_json.optString("productId");
  }

  public long getPriceAmountMicros() {
    return m_json.optLong("price_amount_micros");
  }

  public String getPriceCurrencyCode() {
    return m_json.optString("price_currency_code");
  }

  private final String m_originalJson;
  private final JSONObject m_json;
}
