package com.google.android.gms.common.api;

/**
 * Stand-in for Google's sign-in library (Play services auth), which no registry here serves: only
 * the members that GoogleSDK calls.
 */
public class ApiException extends Exception {
  public ApiException(final int statusCode) {
    super(statusCode + ": sign-in failed");
    m_statusCode = statusCode;
  }

  public int getStatusCode() {
    return m_statusCode;
  }

  private final int m_statusCode;
}
