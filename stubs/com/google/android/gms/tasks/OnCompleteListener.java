package com.google.android.gms.tasks;

/**
 * Stand-in for Google's sign-in library (Play services auth), which no registry here serves: only
 * the members that GoogleSDK calls.
 */
public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
