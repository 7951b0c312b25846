/*
 * Attaches the applicants' profiles to pending friend applications before reporting them. Each
 * V2TIMFriendApplication whose user ID equals a profile identifier gets that profile. The full
 * application list then goes to onFriendApplicationListAdded.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.log.QLog;

import java.util.Iterator;
import java.util.List;

class V2TIMManagerImpl$27
  implements TIMValueCallBack<List<TIMUserProfile>>
{
  final V2TIMManagerImpl manager;
  final List applicationList;
  
  V2TIMManagerImpl$27(V2TIMManagerImpl manager, List applicationList)
  {
    this.manager = manager;
    this.applicationList = applicationList;
  }
  
  public void onError(int code, String desc)
  {
    QLog.e("V2TIMManagerImpl", "TIM_SNS_SYSTEM_ADD_FRIEND_REQ->GetUsersProfile error = " + code + ", desc = " + desc);
    // A failed profile fetch still reports the applications, only without profile data.
    if (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) {
      V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onFriendApplicationListAdded(this.applicationList);
    }
  }
  
  public void onSuccess(List<TIMUserProfile> profileList)
  {
    Iterator applicationIterator = this.applicationList.iterator();
    while (applicationIterator.hasNext())
    {
      V2TIMFriendApplication application = (V2TIMFriendApplication)applicationIterator.next();
      // Every profile is compared with every application, so n applications and m profiles cost n
      // times m comparisons. If two profiles share an identifier, the later one in profileList
      // wins, and unmatched applications keep what they had.
      Iterator<TIMUserProfile> profileIterator = profileList.iterator();
      while (profileIterator.hasNext())
      {
        TIMUserProfile profile = profileIterator.next();
        if (application.getUserID().equals(profile.getIdentifier())) {
          application.setTIMUserProfile(profile);
        }
      }
    }
    if (V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener != null) {
      V2TIMFriendshipManagerImpl.getInstance().mV2TIMFriendshipListener.onFriendApplicationListAdded(this.applicationList);
    }
  }
}
