/*
 * Runnable that submits role data through the delegate's user adapter. When the adapter returns
 * false, it logs a fixed message and shows it through ErrorLog; the message asks the integrator to
 * check the channel SDK's role data upload interface.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277RoleInfo;

public final class RoleSubmitTask implements Runnable
{
    final SdkDelegate delegate;
    final N7277RoleInfo roleInfo;

    public RoleSubmitTask(SdkDelegate paramSdkDelegate, N7277RoleInfo paramRoleInfo) {
       delegate = paramSdkDelegate;
       roleInfo = paramRoleInfo;
  	}

    public final void run()
    {
       boolean success = delegate.userAdapter.submitExtraData(roleInfo);
       if (!success)
       {
         N7277Log.eLog("角色数据上传有误", "请检查接入sdk的角色数据上传接口是否正确！");
         ErrorLog.show("角色数据上传有误请检查接入sdk的角色数据上传接口是否正确！");
       }
     }
  }
