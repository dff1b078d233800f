package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google's sign-in library (Play services auth), which no registry here serves: only
 * the members that GoogleSDK calls.
 */
public class GoogleSignIn {
  // The status code of a sign-in that was cancelled.
  private static final int SIGN_IN_CANCELLED = 12501;

  public static GoogleSignInClient getClient(final Activity activity, final GoogleSignInOptions options) {
    return new GoogleSignInClient();
  }

  /**
   * The account that the result Intent carries in its extras; without an "id" extra the task fails
   * with ApiException.
   */
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(final Intent data) {
    if (data == null || data.getStringExtra("id") == null) {
      return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_CANCELLED));
    }
    return new Task<GoogleSignInAccount>(new GoogleSignInAccount(data.getExtras()), null);
  }
}
