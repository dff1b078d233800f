package com.android.billingclient.api;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call.
 */
public class BillingResult {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setResponseCode(final int responseCode) {
      m_responseCode = responseCode;
      return this;
    }

    public BillingResult build() {
      return new BillingResult(m_responseCode);
    }

    private int m_responseCode;
  }

  public int getResponseCode() {
    return m_responseCode;
  }

  private BillingResult(final int responseCode) {
    m_responseCode = responseCode;
  }

  private final int m_responseCode;
}
