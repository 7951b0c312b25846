/*
 * Reports a send to several users: either success, or an error code, a description and batch
 * details.
 */
package com.tencent.imsdk.ext.message;

public interface TIMSendMsgToMultiUserCallback {
    public void onSuccess();
    public void onError(int code, String desc, TIMBatchOprDetailInfo TIMBatchOprError);
}
