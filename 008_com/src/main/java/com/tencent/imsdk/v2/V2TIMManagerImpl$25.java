/*
 * Receives a friend info lookup made while handling a SNS system element. All resulting
 * V2TIMFriendInfo objects, in order, go to the friendship listener, and the captured subType picks
 * the event. Errors are only logged together with that subType.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.log.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class V2TIMManagerImpl$25
  implements V2TIMValueCallback<List<V2TIMFriendInfoResult>>
{
  final V2TIMManagerImpl manager;
  final int subType;
  
  V2TIMManagerImpl$25(V2TIMManagerImpl manager, int subType)
  {
    this.manager = manager;
    this.subType = subType;
  }
  
  public void onError(int code, String desc)
  {
    QLog.e("V2TIMManagerImpl", "processSNSSystemElem, subType = " + this.subType + ", getFriendsInfo error code = " + code + ", desc = " + desc);
  }
  
  public void onSuccess(List<V2TIMFriendInfoResult> resultList)
  {
    List<V2TIMFriendInfo> friendInfoList = new ArrayList<V2TIMFriendInfo>();
    Iterator<V2TIMFriendInfoResult> iterator = resultList.iterator();
    while (iterator.hasNext()) {
      friendInfoList.add(iterator.next().getFriendInfo());
    }
    // subType 1 reports the list as added friends and subType 8 reports it as changed friend info.
    // Any other value, or a missing listener, drops the list after it has been built.
    if (this.subType == 1)
    {
      if (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) {
        V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onFriendListAdded(friendInfoList);
      }
    }
    else if ((this.subType == 8) && (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null)) {
      V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onFriendInfoChanged(friendInfoList);
    }
  }
}
