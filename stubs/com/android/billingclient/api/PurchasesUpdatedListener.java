package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call.
 */
public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
