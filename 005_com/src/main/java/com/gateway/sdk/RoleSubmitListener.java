package com.gateway.sdk;

import com.n7277p.sdk.open.N7277SDK;

public final class RoleSubmitListener
  implements ResultCallback
{
    final SdkDelegate delegate;

    public RoleSubmitListener(SdkDelegate paramSdkDelegate) {
       delegate = paramSdkDelegate;
	}

    public final void onSuccess(String paramString)
    {
       N7277SDK.getInstance().onResult(9, paramString);
       N7277SDK.getInstance().onSubmitRole(9, paramString);
    }

    public final void onFailed(String paramString) {
       N7277SDK.getInstance().onResult(10, paramString);
       N7277SDK.getInstance().onSubmitRole(10, paramString);
       ErrorLog.show(paramString);
     }
  }
