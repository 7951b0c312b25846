/*
 * Ignores the outcome of a Result<Object> request; the base class still toasts failures.
 */
package com.zenrotor.sdkcore.domain;

/**
 * log日志回调
 *
 */
public class LogServerCallback<T> extends BaseServerCallback<T> {

    @Override
    public void onError(int errorCode, String msg) {

    }

    @Override
    public void onSuccess(T log, String msg) {

    }
}
