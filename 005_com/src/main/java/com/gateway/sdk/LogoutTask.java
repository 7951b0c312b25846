/*
 * Runnable that logs out through the user adapter when it reports supporting "logout". Otherwise
 * it reports logout straight to the SDK: result code 5 with a success message, then onLogout.
 * Because isMethodSupported is false when no adapter is set, the fallback also covers that case.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277SDK;

public final class LogoutTask implements Runnable
{
    final SdkDelegate delegate;

    public LogoutTask(SdkDelegate paramSdkDelegate) {
       delegate = paramSdkDelegate;
	}

    public final void run()
    {
       if (delegate.isMethodSupported("logout"))
       {
         delegate.userAdapter.logout();
       }else
       {
         N7277SDK.getInstance().onResult(5, "logout success!");
         N7277SDK.getInstance().onLogout();
       }
     }
  }
