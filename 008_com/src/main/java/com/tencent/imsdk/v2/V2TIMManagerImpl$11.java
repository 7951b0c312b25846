/*
 * Converts a list of TIMUserProfile results into V2TIMUserFullInfo objects, one wrapper per
 * profile in the same order, for a V2TIMValueCallback; errors pass straight through.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class V2TIMManagerImpl$11
  implements TIMValueCallBack<List<TIMUserProfile>>
{
  final V2TIMManagerImpl manager;
  final V2TIMValueCallback callback;
  
  V2TIMManagerImpl$11(V2TIMManagerImpl manager, V2TIMValueCallback callback)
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
  
  public void onSuccess(List<TIMUserProfile> profileList)
  {
    // The conversion is skipped when no callback is set. profileList must not be null because it
    // is iterated directly, and an empty list yields an empty result list.
    if (this.callback != null)
    {
      ArrayList infoList = new ArrayList();
      Iterator<TIMUserProfile> iterator = profileList.iterator();
      while (iterator.hasNext())
      {
        TIMUserProfile profile = iterator.next();
        V2TIMUserFullInfo fullInfo = new V2TIMUserFullInfo();
        fullInfo.setTIMUserProfile(profile);
        infoList.add(fullInfo);
      }
      this.callback.onSuccess(infoList);
    }
  }
}
