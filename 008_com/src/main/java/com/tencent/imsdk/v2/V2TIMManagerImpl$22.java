/*
 * After a group's type is resolved, reports that the logged-in user itself joined. A one-element
 * member list is built from the user's own profile. For a "Private" group it goes to the group
 * listener's onMemberInvited with the operator, and otherwise to onMemberEnter.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.group.GroupBaseManager;

import java.util.ArrayList;
import java.util.List;

class V2TIMManagerImpl$22
  implements GroupBaseManager.GroupTypeCallback
{
  final V2TIMManagerImpl manager;
  final String groupID;
  final V2TIMGroupMemberInfo opGroupMemberInfo;
  
  V2TIMManagerImpl$22(V2TIMManagerImpl manager, String groupID, V2TIMGroupMemberInfo opGroupMemberInfo)
  {
    this.manager = manager;
    this.groupID = groupID;
    this.opGroupMemberInfo = opGroupMemberInfo;
  }
  
  public void onGetGroupType(String groupType)
  {
    V2TIMGroupMemberInfo memberInfo = new V2TIMGroupMemberInfo();
    TIMUserProfile profile = TIMFriendshipManager.getInstance().querySelfProfile();
    // querySelfProfile may return null; then a bare TIMUserProfile holding only the login user ID
    // is used, so the listener still receives a member with the right ID.
    if (profile == null)
    {
      profile = new TIMUserProfile();
      profile.setIdentifier(TIMManager.getInstance().getLoginUser());
    }
    memberInfo.setTimUserProfile(profile);
    List<V2TIMGroupMemberInfo> memberInfoList = new ArrayList<V2TIMGroupMemberInfo>();
    memberInfoList.add(memberInfo);
    if ("Private".equals(groupType))
    {
      if (this.manager.mV2TIMGroupListener != null) {
        this.manager.mV2TIMGroupListener.onMemberInvited(this.groupID, this.opGroupMemberInfo, memberInfoList);
      }
    }
    else if (this.manager.mV2TIMGroupListener != null) {
      this.manager.mV2TIMGroupListener.onMemberEnter(this.groupID, memberInfoList);
    }
  }
}
