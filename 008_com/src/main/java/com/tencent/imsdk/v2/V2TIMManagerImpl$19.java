/*
 * Routes upload progress for a message being sent to its V2TIMSendCallback, found in
 * manager.mV2TIMSendCallbackMap by message ID; only the last int argument, progress, is used.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUploadProgressListener;

class V2TIMManagerImpl$19
  implements TIMUploadProgressListener
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$19(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public void onMessagesUpdate(TIMMessage message, int value1, int value2, int progress)
  {
    // Synchronizing on the manager guards the map lookup; a message with no registered callback
    // produces no progress report.
    synchronized (this.manager)
    {
      V2TIMSendCallback sendCallback = (V2TIMSendCallback)this.manager.mV2TIMSendCallbackMap.get(message.getMsgId());
      if (sendCallback != null) {
        sendCallback.onProgress(progress);
      }
      return;
    }
  }
}
