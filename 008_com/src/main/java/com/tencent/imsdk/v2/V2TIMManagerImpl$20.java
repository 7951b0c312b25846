/*
 * Once a group type is resolved, delivers the captured V2TIMMessage to every
 * V2TIMAdvancedMsgListener in V2TIMMessageManagerImpl. The resolved type itself is not used.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.group.GroupBaseManager;

import java.util.Iterator;

class V2TIMManagerImpl$20
  implements GroupBaseManager.GroupTypeCallback
{
  final V2TIMManagerImpl manager;
  final V2TIMMessage message;
  
  V2TIMManagerImpl$20(V2TIMManagerImpl manager, V2TIMMessage message)
  {
    this.manager = manager;
    this.message = message;
  }
  
  public void onGetGroupType(String groupType)
  {
    Iterator<V2TIMAdvancedMsgListener> iterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
    while (iterator.hasNext()) {
      iterator.next().onRecvNewMessage(this.message);
    }
  }
}
