package com.google.android.gms.auth.api.signin;

import android.os.Bundle;

/**
 * Stand-in for Google's sign-in library (Play services auth), which no registry here serves: only
 * the members that GoogleSDK calls. The account is the extras of the sign-in result
 * Intent: "id", "displayName", "givenName", "familyName" and "email".
 */
public class GoogleSignInAccount {
  GoogleSignInAccount(final Bundle extras) {
    m_extras = extras;
  }

  public String getId() {
    return m_extras.getString("id");
  }

  public String getDisplayName() {
    return m_extras.getString("displayName");
  }

  public String getGivenName() {
    return m_extras.getString("givenName");
  }

  public String getFamilyName() {
    return m_extras.getString("familyName");
  }

  public String getEmail() {
    return m_extras.getString("email");
  }

  private final Bundle m_extras;
}
