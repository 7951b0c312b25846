/*
 * Stand-in for the cloud-game message client's callback (see ZlMsgClient).
 */
package com.zl.lib.msg.callback;

public interface SDKCallBack {
    void invoke(String message);
}
