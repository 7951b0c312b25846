/*
 * Receives the result of fetching the logged-in user's own profile and passes the first entry to
 * mV2TIMSDKListener.onSelfInfoUpdated; failures are only logged.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.log.QLog;

import java.util.List;

class V2TIMManagerImpl$23
  implements V2TIMValueCallback<List<V2TIMUserFullInfo>>
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$23(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public void onError(int code, String desc)
  {
    QLog.e("V2TIMManagerImpl", "TIMProfileSystemElem, callback get self profile error code = " + code + ", desc = " + desc);
  }
  
  public void onSuccess(List<V2TIMUserFullInfo> infoList)
  {
    // An empty result produces no update, and entries after the first are ignored.
    if (infoList.size() > 0)
    {
      V2TIMUserFullInfo selfInfo = infoList.get(0);
      if (this.manager.mV2TIMSDKListener != null) {
        this.manager.mV2TIMSDKListener.onSelfInfoUpdated(selfInfo);
      }
    }
  }
}
