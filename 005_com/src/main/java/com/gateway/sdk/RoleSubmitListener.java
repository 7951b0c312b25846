/*
 * Receives the outcome of a role submission and forwards the message to the SDK through both
 * onResult and onSubmitRole. Success uses code 9 and failure uses code 10.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277SDK;

public final class RoleSubmitListener
  implements ResultCallback
{
    final SdkDelegate delegate;

    public RoleSubmitListener(SdkDelegate delegate) {
       this.delegate = delegate;
	}

    public final void onSuccess(String msg)
    {
       N7277SDK.getInstance().onResult(9, msg);
       N7277SDK.getInstance().onSubmitRole(9, msg);
    }

    public final void onFailed(String msg) {
       N7277SDK.getInstance().onResult(10, msg);
       N7277SDK.getInstance().onSubmitRole(10, msg);
       // Only the failure path also shows the message through ErrorLog.
       ErrorLog.show(msg);
     }
  }
