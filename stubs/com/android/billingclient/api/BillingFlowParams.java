package com.android.billingclient.api;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call.
 */
public class BillingFlowParams {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setSkuDetails(final SkuDetails skuDetails) {
      return this;
    }

    public BillingFlowParams build() {
      return new BillingFlowParams();
    }
  }
}
