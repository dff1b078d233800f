package com.android.billingclient.api;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call.
 */
public interface ConsumeResponseListener {
  void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
