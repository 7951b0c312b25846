/*
 * Receives batches of new TIMMessage objects and wraps each in a V2TIMMessage. Each wrapped
 * message is checked by V2TIMSignalingManagerImpl and then handed to manager.onRecvNewMessage, in
 * list order.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;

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
    // An empty batch is ignored. Each element is wrapped and passed on.
    for (int i = 0; i < messageList.size(); i++)
    {
      TIMMessage timMessage = messageList.get(i);
      V2TIMMessage v2Message = new V2TIMMessage();
      v2Message.setTIMMessage(timMessage);
      // The signaling check runs before delivery for each message, so it sees every message before
      // the manager passes it on.
      V2TIMSignalingManagerImpl.getInstance().checkIsSignalingMessage(v2Message);
      this.manager.onRecvNewMessage(v2Message);
    }
    return false;
  }
}
