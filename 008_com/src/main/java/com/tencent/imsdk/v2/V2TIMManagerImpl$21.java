/*
 * After a group's type is resolved, reports joining members to the manager's group listener,
 * leaving out the logged-in user. For a "Private" group the list goes to onMemberInvited together
 * with the operator. For any other type it goes to onMemberEnter.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.group.GroupBaseManager;

import java.util.List;

class V2TIMManagerImpl$21
  implements GroupBaseManager.GroupTypeCallback
{
  final V2TIMManagerImpl manager;
  final List changeMemberInfoList;
  final String groupID;
  final V2TIMGroupMemberInfo opUserMemberInfo;
  
  V2TIMManagerImpl$21(V2TIMManagerImpl manager, List changeMemberInfoList, String groupID, V2TIMGroupMemberInfo opUserMemberInfo)
  {
    this.manager = manager;
    this.changeMemberInfoList = changeMemberInfoList;
    this.groupID = groupID;
    this.opUserMemberInfo = opUserMemberInfo;
  }
  
  public void onGetGroupType(String groupType)
  {
    // the logged-in user is left out of the reported member changes
    int i = 0;
    while (i < this.changeMemberInfoList.size())
    {
      if (((V2TIMGroupMemberInfo)this.changeMemberInfoList.get(i)).getUserID().equals(TIMManager.getInstance().getLoginUser()))
      {
        // Only the first entry matching the login user is removed, and the captured list is
        // changed in place; for example [u1, self, u2] becomes [u1, u2].
        this.changeMemberInfoList.remove(i);
        break;
      }
      i += 1;
    }
    // If the logged-in user was the only member in the list, nothing is reported.
    if (this.changeMemberInfoList.size() == 0) {
      return;
    }
    if ("Private".equals(groupType))
    {
      if (this.manager.mV2TIMGroupListener != null) {
        this.manager.mV2TIMGroupListener.onMemberInvited(this.groupID, this.opUserMemberInfo, this.changeMemberInfoList);
      }
    }
    else if (this.manager.mV2TIMGroupListener != null) {
      this.manager.mV2TIMGroupListener.onMemberEnter(this.groupID, this.changeMemberInfoList);
    }
  }
}
