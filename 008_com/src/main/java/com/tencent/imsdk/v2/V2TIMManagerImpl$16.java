/*
 * Maps connection events onto mV2TIMSDKListener, turning onConnected into onConnectSuccess and
 * onDisconnected into onConnectFailed with the same code and description.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMConnListener;

class V2TIMManagerImpl$16
  implements TIMConnListener
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$16(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public void onConnected()
  {
    if (this.manager.mV2TIMSDKListener != null) {
      this.manager.mV2TIMSDKListener.onConnectSuccess();
    }
  }
  
  public void onDisconnected(int code, String desc)
  {
    if (this.manager.mV2TIMSDKListener != null) {
      this.manager.mV2TIMSDKListener.onConnectFailed(code, desc);
    }
  }
  
  /**
   * Wifi authentication events have no V2 counterpart and are ignored.
   */
  public void onWifiNeedAuth(String name) {}
}
