/*
 * Forwards a TIMCallBack outcome unchanged to an optional V2TIMCallback; the code and description
 * pass through as given, and with a null callback both results are dropped.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMCallBack;

class V2TIMManagerImpl$10
  implements TIMCallBack
{
  final V2TIMManagerImpl manager;
  final V2TIMCallback callback;
  
  V2TIMManagerImpl$10(V2TIMManagerImpl manager, V2TIMCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }
  
  public void onError(int code, String desc)
  {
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
