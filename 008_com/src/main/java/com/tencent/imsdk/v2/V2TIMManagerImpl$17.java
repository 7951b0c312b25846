/*
 * Converts each incoming TIMMessageReceipt into a V2TIMMessageReceipt. The whole converted list,
 * in arrival order, goes to every V2TIMAdvancedMsgListener in V2TIMMessageManagerImpl as C2C read
 * receipts.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class V2TIMManagerImpl$17
  implements TIMMessageReceiptListener
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$17(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public void onRecvReceipt(List<TIMMessageReceipt> receiptList)
  {
    List<V2TIMMessageReceipt> v2ReceiptList = new ArrayList<V2TIMMessageReceipt>();
    Iterator<TIMMessageReceipt> receiptIterator = receiptList.iterator();
    while (receiptIterator.hasNext())
    {
      TIMMessageReceipt receipt = receiptIterator.next();
      V2TIMMessageReceipt v2Receipt = new V2TIMMessageReceipt();
      v2Receipt.setTimMessageReceipt(receipt);
      v2ReceiptList.add(v2Receipt);
    }
    // The list is built before the lock is taken, so conversion does not happen while holding it.
    // Every listener receives the same list instance, so a listener that changes it affects the
    // ones after it.
    synchronized (V2TIMMessageManagerImpl.getInstance())
    {
      Iterator<V2TIMAdvancedMsgListener> listenerIterator = V2TIMMessageManagerImpl.getInstance().mV2TIMMsgListenerList.iterator();
      while (listenerIterator.hasNext())
      {
        listenerIterator.next().onRecvC2CReadReceipt(v2ReceiptList);
      }
    }
  }
}
