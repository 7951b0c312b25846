package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;

/**
 * Adapts TIM new-message events to the V2 manager.
 */
class V2TIMManagerImpl$13
  implements TIMMessageListener
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$13(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public boolean onNewMessages(List<TIMMessage> messageList)
  {
    // An empty batch is ignored. Only element 0 is wrapped and passed on.
    if (messageList.size() > 0)
    {
      TIMMessage timMessage = messageList.get(0);
      V2TIMMessage v2Message = new V2TIMMessage();
      v2Message.setTIMMessage(timMessage);
      // The signaling check runs before the manager's own handling.
      V2TIMSignalingManagerImpl.getInstance().checkIsSignalingMessage(v2Message);
      this.manager.onRecvNewMessage(v2Message);
    }
    return false;
  }
}
