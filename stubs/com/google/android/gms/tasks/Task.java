package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Google's sign-in library (Play services auth), which no registry here serves: only
 * the members that GoogleSDK calls. A task here is already complete, with a result or
 * an exception.
 */
public class Task<TResult> {
  public Task(final TResult result, final Exception exception) {
    m_result = result;
    m_exception = exception;
  }

  public <X extends Throwable> TResult getResult(final Class<X> exceptionType) throws X {
    if (exceptionType.isInstance(m_exception)) {
      throw exceptionType.cast(m_exception);
    }
    return m_result;
  }

  public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
    listener.onComplete(this);
    return this;
  }

  private final TResult m_result;
  private final Exception m_exception;
}
