/*
 * Relays a TIMCallBack success or error, with the same code and description, to an optional
 * V2TIMCallback; with a null callback both outcomes are ignored.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMCallBack;

class V2TIMManagerImpl$12
  implements TIMCallBack
{
  final V2TIMManagerImpl manager;
  final V2TIMCallback callback;
  
  V2TIMManagerImpl$12(V2TIMManagerImpl manager, V2TIMCallback callback)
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
