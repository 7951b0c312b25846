/*
 * Listens to internal group events from GroupBaseManager. A 0x38 tips Msg is converted to a
 * TIMMessage, accepted only if it holds a single TIMGroupTipsElem, and passed to
 * manager.processGroupTipsElem. When that tip is a ModifyGroupInfo with exactly one ModifyCustom
 * entry, the message is also posted to the main thread through V2TIMManagerImpl$14$1. Group
 * attribute changes go to the manager's group listener when one is set.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.IMBridge;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsElemGroupInfo;
import com.tencent.imsdk.TIMGroupTipsGroupInfoType;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.group.GroupBaseManager;

import java.util.Map;

class V2TIMManagerImpl$14
  implements GroupBaseManager.GroupInternalListener
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$14(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public void onRecvGroup0x38TipsMessage(Msg msg)
  {
    TIMMessage timMessage = IMBridge.convertMsgToTIMMessage(msg);
    // The two count tests together demand exactly one element, and a null conversion result also
    // ends processing here.
    if ((timMessage == null) || (timMessage.getElementCount() == 0) || (timMessage.getElementCount() > 1)) {
      return;
    }
    TIMElem elem = timMessage.getElement(0);
    if (!(elem instanceof TIMGroupTipsElem)) {
      return;
    }
    TIMGroupTipsElem tipsElem = (TIMGroupTipsElem)elem;
    this.manager.processGroupTipsElem(tipsElem);
    // a single custom group info change is also delivered to the message listeners
    if ((tipsElem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo) && (tipsElem.getGroupInfoList().size() != 0) && (tipsElem.getGroupInfoList().size() <= 1) && (((TIMGroupTipsElemGroupInfo)tipsElem.getGroupInfoList().get(0)).getType() == TIMGroupTipsGroupInfoType.ModifyCustom)) {
      IMContext.getInstance().runOnMainThread(new V2TIMManagerImpl$14$1(this, timMessage));
    }
  }
  
  public void onRecvGroupAttribute(String groupID, Map<String, String> attributeMap)
  {
    if (this.manager.mV2TIMGroupListener != null) {
      this.manager.mV2TIMGroupListener.onGroupAttributeChanged(groupID, attributeMap);
    }
  }
}
