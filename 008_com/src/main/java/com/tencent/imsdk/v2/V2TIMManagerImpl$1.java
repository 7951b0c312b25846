/*
 * Adapts a login result from TIMCallBack to an optional V2TIMCallback. It keeps the user ID and
 * signature so that error code 6208 starts a new manager.login with the same arguments and
 * callback instead of reporting the error.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.log.QLog;

class V2TIMManagerImpl$1
  implements TIMCallBack
{
  final V2TIMManagerImpl manager;
  final String userID;
  final String userSig;
  final V2TIMCallback callback;
  
  V2TIMManagerImpl$1(V2TIMManagerImpl manager, String userID, String userSig, V2TIMCallback callback)
  {
    this.manager = manager;
    this.userID = userID;
    this.userSig = userSig;
    this.callback = callback;
  }
  
  public void onError(int code, String desc)
  {
    // 6208: kicked offline by another login, so log in again
    if (code == 6208)
    {
      QLog.i("V2TIMManagerImpl", "offline kicked by other, login again");
      // Returning here means the callback gets no onError for this 6208; it hears only what the
      // repeated login reports to it.
      this.manager.login(this.userID, this.userSig, this.callback);
      return;
    }
    if (this.callback != null) {
      this.callback.onError(code, desc);
    }
  }
  
  public void onSuccess()
  {
    if (this.callback != null) {
      this.callback.onSuccess();
    }
  }
}
