/*
 * Completes a blacklist-add report for a SNS system element. Fetched user profiles are wrapped as
 * V2TIMFriendInfo and appended to the captured friendInfoList, which then goes to onBlackListAdd.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.log.QLog;

import java.util.Iterator;
import java.util.List;

class V2TIMManagerImpl$26
  implements V2TIMValueCallback<List<V2TIMUserFullInfo>>
{
  final V2TIMManagerImpl manager;
  final int subType;
  final List friendInfoList;
  
  V2TIMManagerImpl$26(V2TIMManagerImpl manager, int subType, List friendInfoList)
  {
    this.manager = manager;
    this.subType = subType;
    this.friendInfoList = friendInfoList;
  }
  
  public void onError(int code, String desc)
  {
    QLog.e("V2TIMManagerImpl", "processSNSSystemElem, subType = " + this.subType + ", getUsersInfo failed, code = " + code + ", desc = " + desc);
    // On failure the captured list is still reported, without entries from this lookup, so the
    // listener hears of the blacklist change either way.
    if (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) {
      V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onBlackListAdd(this.friendInfoList);
    }
  }
  
  public void onSuccess(List<V2TIMUserFullInfo> infoList)
  {
    Iterator<V2TIMUserFullInfo> iterator = infoList.iterator();
    while (iterator.hasNext())
    {
      V2TIMUserFullInfo userFullInfo = iterator.next();
      V2TIMFriendInfo friendInfo = new V2TIMFriendInfo();
      friendInfo.setV2TIMUserFullInfo(userFullInfo);
      // Appending changes the list the caller passed in, not a copy.
      this.friendInfoList.add(friendInfo);
    }
    if (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) {
      V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onBlackListAdd(this.friendInfoList);
    }
  }
}
