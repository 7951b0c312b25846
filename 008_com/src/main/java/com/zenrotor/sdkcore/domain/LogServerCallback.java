/*
 * Ignores the outcome of a Result<Object> request; the base class still toasts failures.
 */
package com.zenrotor.sdkcore.domain;

/**
 * log日志回调
 *
 */
public class LogServerCallback extends BaseServerCallback<Object> {

    @Override
    public void onError(int errorCode, String msg) {

    }

    @Override
    public void onSuccess(Object log, String msg) {

    }
}
