/*
 * Runnable that calls login on the delegate's user adapter, which must be non-null when run
 * executes.
 */
package com.gateway.sdk;

public final class LoginTask implements Runnable
{
    final SdkDelegate delegate;

    public LoginTask(SdkDelegate paramSdkDelegate) {
       delegate = paramSdkDelegate;
     }

    public final void run()
    {
       delegate.userAdapter.login();
     }
  }
