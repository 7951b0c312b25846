/*
 * Runnable that V2TIMManagerImpl$14 posts to the main thread to deliver one group tips TIMMessage
 * to every V2TIMAdvancedMsgListener registered in V2TIMMessageManagerImpl.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMMessage;

import java.util.Iterator;

class V2TIMManagerImpl$14$1
  implements Runnable
{
  final V2TIMManagerImpl$14 owner;
  final TIMMessage timMessage;
  
  V2TIMManagerImpl$14$1(V2TIMManagerImpl$14 owner, TIMMessage timMessage)
  {
    this.owner = owner;
    this.timMessage = timMessage;
  }
  
  public void run()
  {
    // Locking the V2TIMMessageManagerImpl instance guards iteration of mV2TIMMsgListenerList
    // against other code locking the same instance; each listener gets its own V2TIMMessage
    // wrapper around the shared TIMMessage.
    synchronized (V2TIMMessageManagerImpl.getInstance())
    {
      Iterator<V2TIMAdvancedMsgListener> iterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
      while (iterator.hasNext())
      {
        V2TIMAdvancedMsgListener listener = iterator.next();
        V2TIMMessage message = new V2TIMMessage();
        message.setTIMMessage(this.timMessage);
        listener.onRecvNewMessage(message);
      }
    }
  }
}
