package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google's Play Billing Library (SkuDetails era), which no registry here serves: only
 * the members that BillingManager and GoogleSDK call.
 */
public class SkuDetailsParams {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setSkusList(final List<String> skusList) {
      m_skusList = skusList;
      return this;
    }

    public Builder setType(final String skuType) {
      m_skuType = skuType;
      return this;
    }

    public SkuDetailsParams build() {
      return new SkuDetailsParams(m_skusList, m_skuType);
    }

    private List<String> m_skusList;
    private String m_skuType;
  }

  public List<String> getSkusList() {
    return m_skusList;
  }

  public String getSkuType() {
    return m_skuType;
  }

  private SkuDetailsParams(final List<String> skusList, final String skuType) {
    m_skusList = skusList;
    m_skuType = skuType;
  }

  private final List<String> m_skusList;
  private final String m_skuType;
}
