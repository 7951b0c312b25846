/*
 * Relays a revoked message to every V2TIMAdvancedMsgListener in V2TIMMessageManagerImpl, reducing
 * the TIMMessageLocator to its message ID.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.Iterator;

class V2TIMManagerImpl$18
  implements TIMMessageRevokedListener
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$18(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public void onMessageRevoked(TIMMessageLocator locator)
  {
    synchronized (V2TIMMessageManagerImpl.getInstance())
    {
      // The ID is read once, under the same lock that guards listener iteration, and all listeners
      // receive that single string.
      String msgID = locator.getMsgID();
      Iterator<V2TIMAdvancedMsgListener> iterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
      while (iterator.hasNext()) {
        iterator.next().onRecvMessageRevoked(msgID);
      }
    }
  }
}
