package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google's sign-in library (Play services auth), which no registry here serves: only
 * the members that GoogleSDK calls.
 */
public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

  public static final class Builder {
    public Builder(final GoogleSignInOptions options) {
    }

    public Builder requestEmail() {
      return this;
    }

    public Builder requestIdToken(final String serverClientId) {
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions();
    }
  }
}
