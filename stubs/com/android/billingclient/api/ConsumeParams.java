package com.android.billingclient.api;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call.
 */
public class ConsumeParams {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setPurchaseToken(final String purchaseToken) {
      m_purchaseToken = purchaseToken;
      return this;
    }

    public ConsumeParams build() {
      return new ConsumeParams(m_purchaseToken);
    }

    private String m_purchaseToken;
  }

  public String getPurchaseToken() {
    return m_purchaseToken;
  }

  private ConsumeParams(final String purchaseToken) {
    m_purchaseToken = purchaseToken;
  }

  private final String m_purchaseToken;
}
