/*
 * Maps TIMUserStatusListener events onto the manager's mV2TIMSDKListener: a forced offline becomes
 * onKickedOffline and an expired signature becomes onUserSigExpired; with no listener set, both
 * are dropped.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserStatusListener;

class V2TIMManagerImpl$15
  implements TIMUserStatusListener
{
  final V2TIMManagerImpl manager;
  
  V2TIMManagerImpl$15(V2TIMManagerImpl manager)
  {
    this.manager = manager;
  }
  
  public void onForceOffline()
  {
    if (this.manager.mV2TIMSDKListener != null) {
      this.manager.mV2TIMSDKListener.onKickedOffline();
    }
  }
  
  public void onUserSigExpired()
  {
    if (this.manager.mV2TIMSDKListener != null) {
      this.manager.mV2TIMSDKListener.onUserSigExpired();
    }
  }
}
