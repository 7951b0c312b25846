/*
 * Receives a friend info lookup and reports the first result's V2TIMFriendInfo to the friendship
 * listener as changed friend info, in a one-element list; errors are only logged.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.log.QLog;

import java.util.ArrayList;
import java.util.List;

class V2TIMManagerImpl$24
  implements V2TIMValueCallback<List<V2TIMFriendInfoResult>>
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$24(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public void onError(int code, String desc)
  {
    QLog.e("V2TIMManagerImpl", "TIMProfileSystemElem, callback getFriendsInfo error code = " + code + ", desc = " + desc);
  }
  
  public void onSuccess(List<V2TIMFriendInfoResult> resultList)
  {
    // Both the listener check and the size check must hold. With an empty result or no listener
    // nothing is reported, and results after the first are dropped.
    if ((V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) && (resultList.size() > 0))
    {
      V2TIMFriendInfo friendInfo = resultList.get(0).getFriendInfo();
      List<V2TIMFriendInfo> friendInfoList = new ArrayList<V2TIMFriendInfo>();
      friendInfoList.add(friendInfo);
      V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onFriendInfoChanged(friendInfoList);
    }
  }
}
